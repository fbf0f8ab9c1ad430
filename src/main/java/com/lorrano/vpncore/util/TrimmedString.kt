/*
 * Maps a string to the same text without leading and trailing whitespace.
 */
package com.lorrano.vpncore.util

object TrimmedString : (String) -> String {
    override fun invoke(value: String): String = value.trim()
}
