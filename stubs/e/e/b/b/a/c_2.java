// Stand-in for the ads SDK's ad listener: A() closed, D() failed to load, N() loaded.
package e.e.b.b.a;

public abstract class c_2 {
    public void A() {
    }

    public void D(o error) {
    }

    public void N() {
    }
}
