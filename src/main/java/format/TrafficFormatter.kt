/*
 * Turns a byte count into text with a unit and one decimal, using the configuration's first locale
 * for the decimal separator.
 */
package format

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import kotlin.math.ln
import kotlin.math.pow

/**
 * Human-readable byte counts (1024 steps, "B", "KB", ...) and speeds (bits, 1000 steps, "bit/s", ...).
 */
object TrafficFormatter {

    private val byteUnits = arrayOf("B", "KB", "MB", "GB", "TB")
    private val bitUnits = arrayOf("bit/s", "kbit/s", "Mbit/s", "Gbit/s", "Tbit/s")

    fun format(bytes: Long, speed: Boolean, res: Resources): String {
        val value = if (speed) bytes * 8 else bytes
        val unit = if (speed) 1000.0 else 1024.0
        val units = if (speed) bitUnits else byteUnits
        if (value < unit) {
            return "$value ${units[0]}"
        }
        // exp is the whole power of unit below value, capped at the last unit: 5,000,000 bytes as
        // speed is 40,000,000 bits, log base 1000 about 2.53, exp 2, giving "40.0 Mbit/s".
        val exp = (ln(value.toDouble()) / ln(unit)).toInt().coerceAtMost(units.size - 1)
        val locale = ConfigurationCompat.getLocales(res.configuration)[0]
        return String.format(locale, "%.1f %s", value / unit.pow(exp), units[exp])
    }
}
