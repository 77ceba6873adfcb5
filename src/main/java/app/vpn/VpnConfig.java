/*
 * Data holder for a VPN configuration string, credentials, auth file and API version, which Gson
 * maps to and from JSON. The SerializedName values fix the JSON keys, so renaming a Java field
 * does not change the format. The constructor takes its values in field order.
 */
package app.vpn;

import com.google.gson.annotations.SerializedName;

public class VpnConfig {

    @SerializedName("config")
    public String config;

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    @SerializedName("authFile")
    public String authFile;

    @SerializedName("apiVersion")
    public String apiVersion;

    public VpnConfig(String config, String username, String password, String authFile, String apiVersion) {
        this.config = config;
        this.username = username;
        this.password = password;
        this.authFile = authFile;
        this.apiVersion = apiVersion;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAuthFile() {
        return authFile;
    }

    public String getConfig() {
        return config;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
