// Stand-in for the VPN SDK's session config and its builder: what one VPN start asks for.
package com.anchorfree.sdk;

import e.a.i.j7.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    public final String reason;
    public final List<String> transports;
    public final String primaryTransport;
    public final String country;
    public final c_2 rule;

    private SessionConfig(b builder) {
        this.reason = builder.reason;
        this.transports = new ArrayList<>(builder.transports);
        this.primaryTransport = builder.primaryTransport;
        this.country = builder.country;
        this.rule = builder.rule;
    }

    public static class b {
        private String reason = "";
        private List<String> transports = new ArrayList<>();
        private String primaryTransport = "";
        private String country = "";
        private c_2 rule;

        public b t(String reason) {
            this.reason = reason;
            return this;
        }

        public b v(List<String> transports) {
            this.transports = new ArrayList<>(transports);
            return this;
        }

        public b u(String primaryTransport) {
            this.primaryTransport = primaryTransport;
            return this;
        }

        public b w(String country) {
            this.country = country;
            return this;
        }

        public b o(c_2 rule) {
            this.rule = rule;
            return this;
        }

        public SessionConfig p() {
            return new SessionConfig(this);
        }
    }
}
