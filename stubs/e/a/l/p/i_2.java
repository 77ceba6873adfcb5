// Stand-in for the VPN SDK's exception: no network connection.
package e.a.l.p;

public class i_2 extends o {
    public i_2(String message) {
        super(message);
    }
}
