// Stand-in for the ads SDK's video controller: the stand-in's ads hold no video.
package e.e.b.b.a;

public class v {
    private a callbacks;

    // Has video: never, a plain ad holds none.
    public boolean a() {
        return false;
    }

    public void b(a callbacks) {
        this.callbacks = callbacks;
    }

    // Video lifecycle callbacks; a() video ended.
    public abstract static class a {
        public void a() {
        }
    }
}
