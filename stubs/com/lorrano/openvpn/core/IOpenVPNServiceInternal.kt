/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/** The engine service's local interface. */
interface IOpenVPNServiceInternal : IInterface {

    /** Stops the running connection; true when one was running. */
    fun stopVpn(replaceConnection: Boolean): Boolean

    abstract class Stub : Binder(), IOpenVPNServiceInternal {

        init {
            @Suppress("LeakingThis")
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            private const val DESCRIPTOR = "com.lorrano.openvpn.core.IOpenVPNServiceInternal"

            /** Local binders only: the engine runs in the app's process. */
            fun asInterface(binder: IBinder): IOpenVPNServiceInternal =
                binder.queryLocalInterface(DESCRIPTOR) as IOpenVPNServiceInternal
        }
    }
}
