/*
 * Returns a new TransportConfig on each call. The TCP and UDP variants differ only in their name
 * string and share the same Caketube transport factory and credentials source classes, passed as
 * ClassSpec references.
 */
package app.vpn;

import com.northghost.caketube.CaketubeCredentialsSource;
import com.northghost.caketube.CaketubeTransportFactory;

import app.vpn.core.TransportConfig;
import app.vpn.lib.connection.spec.ClassSpec;

/**
 * Creates the OpenVPN TCP and UDP transport configurations.
 */
public class ProfileFactory {

    public static TransportConfig createOpenVpnTcpProfile() {
        return new TransportConfig(
                "openvpn_tcp",
                ClassSpec.of(CaketubeTransportFactory.class),
                ClassSpec.of(CaketubeCredentialsSource.class)
        );
    }

    public static TransportConfig createOpenVpnUdpProfile() {
        return new TransportConfig(
                "openvpn_udp",
                ClassSpec.of(CaketubeTransportFactory.class),
                ClassSpec.of(CaketubeCredentialsSource.class)
        );
    }

}
