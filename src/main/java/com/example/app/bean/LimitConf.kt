/*
 * Holds three integer limits for cpu, load and server count.
 */
package com.example.app.bean

data class LimitConf(
    val cpuLimit: Int,
    val loadLimit: Int,
    val vpsLimit: Int,
)
