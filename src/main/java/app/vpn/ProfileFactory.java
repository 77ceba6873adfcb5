package app.vpn;

import com.northghost.caketube.CaketubeCredentialsSource;
import com.northghost.caketube.CaketubeTransportFactory;

import app.vpn.core.p6;
import e.a.l.y.a3.i_2;

/**
 * Creates the OpenVPN TCP and UDP transport configurations.
 */
public class ProfileFactory {

    /**
     * The TCP and UDP profiles differ only in their name string. Both use the same transport and
     * credentials classes.
     */
    public static p6 createOpenVpnTcpProfile() {
        return new p6(
                "openvpn_tcp",
                i_2.b(CaketubeTransportFactory.class),
                i_2.b(CaketubeCredentialsSource.class)
        );
    }

    public static p6 createOpenVpnUdpProfile() {
        return new p6(
                "openvpn_udp",
                i_2.b(CaketubeTransportFactory.class),
                i_2.b(CaketubeCredentialsSource.class)
        );
    }

}
