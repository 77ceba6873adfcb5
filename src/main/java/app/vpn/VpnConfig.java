package app.vpn;

import e.e.e.x.c_2;

public class VpnConfig {

    @c_2("config")
    public String config;

    @c_2("username")
    public String username;

    @c_2("password")
    public String password;

    @c_2("authFile")
    public String authFile;

    @c_2("apiVersion")
    public String apiVersion;

    /**
     * All five arguments are Strings, so passing them in the wrong order still compiles.
     */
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
