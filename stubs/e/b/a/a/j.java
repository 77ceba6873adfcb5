// Stand-in for the billing library's product details query params: product ids and product type.
package e.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class j {
    final List<String> skus;
    final String type;

    j(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public a c(String type) {
            this.type = type;
            return this;
        }

        public j a() {
            return new j(skus, type);
        }
    }
}
