package core

import com.lorrano.vpncore.base.VPN
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide VPN state: the current state, the last traffic figures, the attempts of the running
 * auto-connect and the listeners the screens register.
 */
object ActivityStack {

    val stateFlow = MutableStateFlow(VPN.VPNState.NOT_CONNECTED)

    val stateListeners = CopyOnWriteArrayList<VPN.VPNStateListener>()

    val limitListeners = CopyOnWriteArrayList<VPN.LimitListener>()

    val trafficListeners = CopyOnWriteArrayList<VPN.TrafficListener>()

    /** One entry per finished connect attempt; guarded by its own monitor. */
    val connectInfoList = ArrayList<VPN.ConnectionInfo>()

    @Volatile
    var trafficIn = 0L

    @Volatile
    var trafficOut = 0L

    @Volatile
    var speedIn = 0L

    @Volatile
    var speedOut = 0L

    fun currentState(): VPN.VPNState = stateFlow.value

    /** A copy of the attempts recorded so far. */
    fun connectInfos(): List<VPN.ConnectionInfo> = synchronized(connectInfoList) { connectInfoList.toList() }

    /** Hands the limit to the limit listeners on the main thread, after the state posted before it. */
    fun setLimit(limit: VPN.Limit) {
        MainHandler.handler.post {
            limitListeners.forEach { it.onLimitChanged(limit) }
        }
    }
}
