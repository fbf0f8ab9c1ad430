/*
 * Models one server as a leaf tree node, with nullable fields plus a mutable ping, parent group
 * and check flag.
 */
package com.example.app.bean

import com.chad.library.adapter.base.entity.node.BaseNode as TreeNode

data class FreeServer(
    val city: String?,
    val country_short: String?,
    val countryname: String?,
    val encryptPort: String?,
    val groupname: String?,
    val icon: String?,
    val ikevport: String?,
    val overload: Int?,
    val passWord: String?,
    val serverip: String?,
    val servername: String?,
    val tcpport: String?,
    val userName: String?,
    val weight: Int?,
) : TreeNode() {
    /**
     * A null child list makes this node a leaf in the tree.
     */
    override val childNode: MutableList<TreeNode>? = null
    var ping = 1000f
    var parent: GroupBean? = null
    var check = false
}
