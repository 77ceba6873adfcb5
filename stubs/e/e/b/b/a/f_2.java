// Stand-in for the ads SDK's ad request: built by its builder, carries nothing.
package e.e.b.b.a;

public class f_2 {

    public static class a {
        public f_2 d() {
            return new f_2();
        }
    }
}
