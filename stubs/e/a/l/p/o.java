// Stand-in for the VPN SDK's base VPN exception.
package e.a.l.p;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
