// Stand-in for the VPN SDK's OpenVPN transport factory (the OpenVPN transport cannot run here).
package com.northghost.caketube;

import app.vpn.lib.VpnTransport;

public class CaketubeTransportFactory implements VpnTransport {
}
