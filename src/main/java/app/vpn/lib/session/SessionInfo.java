/*
 * Immutable session data: an id string and two long timestamps. The tests expect the notes'
 * connection_time to be a result's connectionTime minus connectedAt (connectedAt 100 gives
 * connectionTime − 100), and connection_start_at to be connectionStartAt copied as it is (50).
 */
package app.vpn.lib.session;

public class SessionInfo {

    private final String caid;
    private final long connectedAt;
    private final long connectionStartAt;

    public SessionInfo(String caid, long connectedAt, long connectionStartAt) {
        this.caid = caid;
        this.connectedAt = connectedAt;
        this.connectionStartAt = connectionStartAt;
    }

    public String getCaid() {
        return caid;
    }

    public long getConnectedAt() {
        return connectedAt;
    }

    public long getConnectionStartAt() {
        return connectionStartAt;
    }
}
