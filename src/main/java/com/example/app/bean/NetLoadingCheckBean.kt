/*
 * Pairs a fixed title with an integer state that can change.
 */
package com.example.app.bean

data class NetLoadingCheckBean(val title:String,var state:Int)
