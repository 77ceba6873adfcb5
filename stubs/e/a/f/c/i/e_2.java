// Stand-in for the VPN SDK's backend remaining-traffic answer: the bytes used since login.
package e.a.f.c.i;

public class e_2 {
    public final long used;

    public e_2(long used) {
        this.used = used;
    }
}
