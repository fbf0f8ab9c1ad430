package com.lorrano.vpncore.bean

import protocol.ConnectType

/**
 * 一次连接任务
 */
data class ConnectTask(val type: ConnectType, val connects: List<Connection>)
