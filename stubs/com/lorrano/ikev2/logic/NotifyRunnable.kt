/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.logic

import java.util.concurrent.Callable

/** Runs a change of the service's state and tells the listeners when it changed something. */
class NotifyRunnable(
    private val service: VpnStateService,
    private val change: Callable<Boolean>
) : Runnable {
    override fun run() {
        if (change.call()) {
            service.notifyListeners()
        }
    }
}
