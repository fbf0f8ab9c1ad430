/*
 * Holds a non-null list of Config entries together with a ways Int.
 */
package com.example.app.bean

data class ConnectWay(
    val config: List<Config>,
    val ways: Int
)
