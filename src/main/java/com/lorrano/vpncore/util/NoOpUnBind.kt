package com.lorrano.vpncore.util

/**
 * Unbind callback that ignores its argument, for binders needing no cleanup.
 */
object NoOpUnBind : (Any?) -> Unit {
    override fun invoke(binder: Any?) {
        // nothing to do on unbind
    }
}
