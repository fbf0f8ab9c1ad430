/*
 * Pairs an outtimeout Int with a type Int; ConnectWay keeps a list of these.
 */
package com.example.app.bean

data class Config(
    val outtimeout: Int,
    val type: Int
)
