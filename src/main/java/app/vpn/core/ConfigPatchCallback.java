/*
 * Rewrites a session's config text from the session type, carrier id and SDK session config.
 */
package app.vpn.core;

import app.vpn.api.client.model.SessionType;

import com.anchorfree.sdk.SessionConfig;

public interface ConfigPatchCallback {

    String patch(SessionType sessionType, String config, String carrierId, SessionConfig sessionConfig);
}
