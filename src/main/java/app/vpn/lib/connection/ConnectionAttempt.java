/*
 * Pairs one session with the server hosts for a connection attempt. The host list is stored as
 * given and returned without copying; it may be empty, as one test uses.
 */
package app.vpn.lib.connection;

import app.vpn.lib.session.SessionInfo;

import java.util.List;

public class ConnectionAttempt {

    private final SessionInfo session;
    private final List<ServerHost> hosts;

    public ConnectionAttempt(SessionInfo session, List<ServerHost> hosts) {
        this.session = session;
        this.hosts = hosts;
    }

    public SessionInfo getSession() {
        return session;
    }

    public List<ServerHost> getHosts() {
        return hosts;
    }
}
