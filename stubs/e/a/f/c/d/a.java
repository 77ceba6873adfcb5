// Stand-in for the VPN SDK's backend auth method; only anonymous auth is offered.
package e.a.f.c.d;

public final class a {
    private final String type;

    private a(String type) {
        this.type = type;
    }

    public static a a() {
        return new a("anonymous");
    }

    @Override
    public String toString() {
        return type;
    }
}
