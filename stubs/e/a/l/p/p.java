// Stand-in for the VPN SDK's exception: the user cancelled the VPN permission request.
package e.a.l.p;

public class p extends o {
    public p(String message) {
        super(message);
    }
}
