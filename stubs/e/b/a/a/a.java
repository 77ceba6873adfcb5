// Stand-in for the billing library's acknowledge params: the purchase token to acknowledge.
package e.b.a.a;

public class a {
    final String token;

    a(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 b(String token) {
            this.token = token;
            return this;
        }

        public a a() {
            return new a(token);
        }
    }
}
