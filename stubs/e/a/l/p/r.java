// Stand-in for the VPN SDK's exception: the user revoked the VPN permission.
package e.a.l.p;

public class r extends o {
    public r(String message) {
        super(message);
    }
}
