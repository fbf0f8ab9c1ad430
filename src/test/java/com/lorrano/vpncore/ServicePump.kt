package com.lorrano.vpncore

import android.app.Service
import android.content.ComponentName
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Plays the device's part for started services under Robolectric, which only records
 * startService: each recorded start goes to onStartCommand of the instance that a binding
 * created (robolectric.bindRealServices=true), or of one made here when nothing bound it.
 */
object ServicePump {

    private val started = HashMap<ComponentName, Service>()
    private var startId = 0

    /** Call at the start of each test or run: the services of an earlier application are gone. */
    fun reset() {
        System.setProperty("robolectric.bindRealServices", "true")
        started.clear()
    }

    fun pump() {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = shadowApp.nextStartedService ?: return
            val component = intent.component ?: continue
            val service = boundInstance(component) ?: started.getOrPut(component) {
                val type = Class.forName(component.className).asSubclass(Service::class.java)
                Robolectric.buildService(type, intent).create().get()
            }
            service.onStartCommand(intent, 0, ++startId)
        }
    }

    private fun boundInstance(component: ComponentName): Service? {
        val instrumentation = Shadow.extract<Any>(ShadowInstrumentation.getInstrumentation())
        val bound = field(instrumentation, "realBoundServices") ?: return null
        val record = (field(bound, "records") as Map<*, *>)[component] ?: return null
        return field(record, "service") as Service?
    }

    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(owner)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
