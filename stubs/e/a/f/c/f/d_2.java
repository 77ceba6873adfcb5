// Stand-in for the VPN SDK's backend country entry: a country code.
package e.a.f.c.f;

public class d_2 {
    private final String code;

    public d_2(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
