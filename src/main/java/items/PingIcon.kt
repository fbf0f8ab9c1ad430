package items

import com.proxy.fly.R

/** The ping icon of the server list, by the same ranges as the header (VpsObserver). */
internal fun pingIcon(ping: Float): Int = when {
    ping in 0f..200f -> R.drawable.ic_ping_one
    ping in 200f..400f -> R.drawable.ic_ping_two
    else -> R.drawable.ic_ping_there
}
