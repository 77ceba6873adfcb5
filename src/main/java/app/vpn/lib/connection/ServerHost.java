/*
 * Immutable holder of one server's IP address string.
 */
package app.vpn.lib.connection;

public class ServerHost {

    private final String ip;

    public ServerHost(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
