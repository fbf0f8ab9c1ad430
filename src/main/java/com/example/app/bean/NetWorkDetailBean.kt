/*
 * Immutable title and text pair, with generated equality and copy.
 */
package com.example.app.bean

data class NetWorkDetailBean(

    val title:String,
    val content:String
)
