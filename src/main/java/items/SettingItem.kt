package items

/** One settings row: its icon and its label. */
data class SettingItem(@JvmField val imageRes: Int, @JvmField val content: String)
