package vpncontrol

import androidx.activity.result.ActivityResultRegistryOwner
import com.lorrano.vpncore.base.VPN
import com.lorrano.vpncore.bean.ConnectTask

/**
 * What the screens and the app need from the VPN core; VpnHelper implements it.
 */
interface VpnController {

    /** True while the VPN is connecting or connected. */
    val isRunning: Boolean

    /** Asks for the VPN permission when needed, then tries the tasks in order until one connects. */
    suspend fun autoConnect(registryOwner: ActivityResultRegistryOwner?, list: List<ConnectTask>)

    /** Stops auto-connecting and disconnects the active VPN. */
    suspend fun disconnect()

    fun state(): VPN.VPNState
}
