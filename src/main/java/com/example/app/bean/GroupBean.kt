/*
 * Models an expandable group node holding its servers, best ping, fastest server and chosen flag.
 */
package com.example.app.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode as ExpandableTreeNode
import com.chad.library.adapter.base.entity.node.BaseNode as TreeNode

data class GroupBean(
    val groupName: String?,
    val groupSname: String?,
    val childs: MutableList<TreeNode>,
    var ischoose: Boolean = false,
    var ping: Float = 1000f,
    var fastVps: FreeServer? = null,
    var sCountry: String? = groupSname
) : ExpandableTreeNode() {
    /**
     * This is the same list object as childs, so edits through either show in both.
     */
    override val childNode: MutableList<TreeNode> = childs
}
