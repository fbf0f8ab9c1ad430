/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.logic

import java.util.concurrent.Callable

/** Sets the service's error state; true when that changed it. */
class ErrorStateNotifier(
    private val service: VpnStateService,
    private val errorState: VpnStateService.ErrorState
) : Callable<Boolean> {
    override fun call(): Boolean {
        if (service.errorState == errorState) return false
        service.errorState = errorState
        return true
    }
}
