// Stand-in for the ads SDK's full-screen content callback: a() dismissed, b() failed to show, d() shown.
package e.e.b.b.a;

public abstract class m {
    public void a() {
    }

    public void b(a error) {
    }

    public void d() {
    }
}
