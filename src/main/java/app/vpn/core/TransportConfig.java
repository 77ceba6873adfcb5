/*
 * Gson-mapped description of a transport, with final fields: a name, plus ClassSpecs naming the
 * VpnTransport and the CredentialsSource to use, under the JSON keys "name", "transport" and
 * "credentials".
 */
package app.vpn.core;

import app.vpn.lib.VpnTransport;
import app.vpn.lib.connection.credentials.CredentialsSource;
import app.vpn.lib.connection.spec.ClassSpec;

import com.google.gson.annotations.SerializedName;

public class TransportConfig {

    @SerializedName("name")
    private final String name;

    @SerializedName("transport")
    private final ClassSpec<? extends VpnTransport> transport;

    @SerializedName("credentials")
    private final ClassSpec<? extends CredentialsSource> credentials;

    public TransportConfig(String name, ClassSpec<? extends VpnTransport> vpnTransportClassSpec, ClassSpec<? extends CredentialsSource> credentialsSourceClassSpec) {
        this.name = name;
        this.transport = vpnTransportClassSpec;
        this.credentials = credentialsSourceClassSpec;
    }

    public ClassSpec<? extends CredentialsSource> getCredentials() {
        return credentials;
    }

    public String getName() {
        return name;
    }

    public ClassSpec<? extends VpnTransport> getTransport() {
        return transport;
    }

    @Override
    public String toString() {
        // The labels here are the constructor parameter names, not the JSON keys, so log output
        // and serialized JSON name the two specs differently.
        return "TransportConfig{" +
                "name='" + name + '\'' +
                ", vpnTransportClassSpec=" + transport +
                ", credentialsSourceClassSpec=" + credentials +
                '}';
    }
}
