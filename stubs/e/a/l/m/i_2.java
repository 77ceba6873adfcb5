// Stand-in for the VPN SDK's state listener: a new VPN state, or a VPN error.
package e.a.l.m;

import e.a.l.p.o;
import e.a.l.y.r2;

public interface i_2 {
    void W0(r2 state);

    void X0(o error);
}
