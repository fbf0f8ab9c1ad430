package protocol

/**
 * A connect way ("openvpn", "ikev2"); the protocol adapters' companion objects are its instances.
 * Two types are equal when their values are, so one read back from JSON finds its factory.
 */
open class ConnectType(val value: String) {

    val typeName: String
        get() = value

    val type: ConnectType
        get() = this

    override fun equals(other: Any?): Boolean = other is ConnectType && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
