// Stand-in for the VPN SDK's non-null check helper.
package e.a.l.n;

public final class a {
    private a() {
    }

    public static <T> T a(T x) {
        if (x == null) {
            throw new NullPointerException();
        }
        return x;
    }
}
