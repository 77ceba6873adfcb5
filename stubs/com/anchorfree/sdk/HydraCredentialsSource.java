// Stand-in for the VPN SDK's credentials source of its main transport; only its config-patching hook is used.
package com.anchorfree.sdk;

import app.vpn.api.client.model.SessionType;
import app.vpn.core.RuleState;

public class HydraCredentialsSource {
    public interface ConfigPatcher {
        String patchConfig(SessionType sessionType, String carrierId, RuleState ruleState, SessionConfig sessionConfig);
    }
}
