// Stand-in for the ads SDK's native ad options: holds the video options given to its builder.
package e.e.b.b.a.h0;

import e.e.b.b.a.w;

public class c_2 {
    final w videoOptions;

    c_2(w videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a {
        private w videoOptions;

        public a g(w videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
