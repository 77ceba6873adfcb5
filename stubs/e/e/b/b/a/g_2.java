// Stand-in for the ads SDK's ad size: a width and height in dp.
package e.e.b.b.a;

public class g_2 {
    public static final g_2 m = new g_2(320, 50);

    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
