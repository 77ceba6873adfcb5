// Stand-in for the VPN SDK's server credentials: the connected server's country and IP.
package app.vpn.core;

import java.net.InetAddress;

public class k6 {
    private final String country;

    public k6(String country) {
        this.country = country;
    }

    /** Country code of the server, lowercase. */
    public String c() {
        return country;
    }

    /** The stand-in's server is this machine. */
    public String b() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
