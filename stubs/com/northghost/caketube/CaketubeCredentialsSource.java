// Stand-in for the VPN SDK's OpenVPN credentials source (the OpenVPN transport cannot run here).
package com.northghost.caketube;

import app.vpn.lib.connection.credentials.CredentialsSource;

public class CaketubeCredentialsSource implements CredentialsSource {
}
