// Stand-in for the VPN SDK's result callback: success with a value, or failure with a VPN exception.
package e.a.l.m;

import e.a.l.p.o;

public interface b<T> {
    void b(T result);

    void a(o error);
}
