// Stand-in for the VPN SDK's traffic listener: bytes sent and received in the last second.
package e.a.l.m;

public interface f_2 {
    void K(long up, long down);
}
