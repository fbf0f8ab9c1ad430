/*
 * A child row whose isCheck and parent are var, so both can change after creation.
 */
package com.example.app.bean

data class Childbean (val title:String, var isCheck:Boolean,  var parent:GroupBean) {

}
