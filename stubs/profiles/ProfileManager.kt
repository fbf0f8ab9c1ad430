/*
 * Stand-in for the OpenVPN engine's profile store (part of a device VPN engine, not available
 * here), written from the callers in com.lorrano.openvpn.OpenVpn only.
 */
package profiles

import android.content.Context
import com.lorrano.openvpn.core.VpnProfile

/**
 * The profiles the engine can start, by uuid, kept in memory and in the engine's preferences.
 */
class ProfileManager private constructor() {

    val profiles = HashMap<String, VpnProfile>()

    /** Adds the stored profiles that are not in memory yet. */
    fun load(context: Context) {
        prefs(context).all.forEach { (uuid, json) ->
            if (json is String && uuid !in profiles) {
                profiles[uuid] = VpnProfile.fromJson(json)
            }
        }
    }

    fun saveProfile(context: Context, profile: VpnProfile) {
        val uuid = profile.uuid.toString()
        profiles[uuid] = profile
        prefs(context).edit().putString(uuid, profile.toJson()).apply()
    }

    fun get(uuid: String): VpnProfile? = profiles[uuid]

    private fun prefs(context: Context) =
        context.getSharedPreferences("openvpn_profiles", Context.MODE_PRIVATE)

    companion object {
        private var instance: ProfileManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ProfileManager =
            instance ?: ProfileManager().also {
                instance = it
                it.load(context.applicationContext)
            }
    }
}
