// Stand-in for the billing library's client state listener: a() setup finished, b() service disconnected.
package e.b.a.a;

public interface e_2 {
    void a(g_2 result);

    void b();
}
