// Stand-in for the ads SDK's video options: whether video starts muted.
package e.e.b.b.a;

public class w {
    final boolean startMuted;

    w(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a {
        private boolean startMuted = true;

        public a b(boolean muted) {
            this.startMuted = muted;
            return this;
        }

        public w a() {
            return new w(startMuted);
        }
    }
}
