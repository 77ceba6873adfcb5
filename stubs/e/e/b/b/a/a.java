// Stand-in for the ads SDK's ad error: a code and a message.
package e.e.b.b.a;

public class a {
    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ad error " + code + ": " + message;
    }
}
