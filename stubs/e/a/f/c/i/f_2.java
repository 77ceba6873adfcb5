// Stand-in for the VPN SDK's backend user answer: the logged-in user of a carrier.
package e.a.f.c.i;

public class f_2 {
    public final String carrierId;

    public f_2(String carrierId) {
        this.carrierId = carrierId;
    }
}
