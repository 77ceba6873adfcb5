// Stand-in for the VPN SDK's traffic rule: domains that bypass the VPN.
package e.a.i.j7.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private List<String> domains = new ArrayList<>();

    public static c_2 a() {
        return new c_2();
    }

    public c_2 b(List<String> domains) {
        this.domains = new ArrayList<>(domains);
        return this;
    }
}
