/*
 * Stand-in for the OpenVPN engine's current-profile holder (part of a device VPN engine, not
 * available here), written from its callers (App, VpnUtil, OpenVpn) only.
 */
package profile;

import com.lorrano.openvpn.core.VpnProfile;

/**
 * The OpenVPN profile the app connects with; null until a configuration was saved.
 */
public final class CurrentProfile {

    public static VpnProfile profile;

    private CurrentProfile() {
    }

    /** Reads an OpenVPN configuration text into the current profile; throws when it names no remote. */
    public static void save(String config) {
        profile = VpnProfile.parse(config);
    }
}
