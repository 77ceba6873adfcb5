// Stand-in for the ads SDK's load error: an ad error reported when a request cannot be served.
package e.e.b.b.a;

public class o extends a {
    public o(int code, String message) {
        super(code, message);
    }
}
