/*
 * Passes HydraCredentialsSource config patching to a ConfigPatchCallback. With a delegate it
 * forwards the session type, the rule state's config, the carrier id and the session config, and
 * returns the delegate's result. With a null delegate it returns carrierId unchanged.
 */
package app.vpn.core;

import app.vpn.api.client.model.SessionType;

import com.anchorfree.sdk.HydraCredentialsSource;
import com.anchorfree.sdk.SessionConfig;

public class CredentialsSourceAdapter implements HydraCredentialsSource.ConfigPatcher {
    public final ConfigPatchCallback delegate;

    public CredentialsSourceAdapter(ConfigPatchCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public String patchConfig(SessionType sessionType, String carrierId,
                                 RuleState ruleState,
                                 SessionConfig sessionConfig) {
        if (delegate != null) {
            return delegate.patch(sessionType, ruleState.config, carrierId, sessionConfig);
        }

        return carrierId;
    }
}
