// Stand-in for the VPN SDK's completion callback: done, or failure with a VPN exception.
package e.a.l.m;

import e.a.l.p.o;

public interface c_2 {
    void b();

    void a(o error);
}
