package com.example.app.bean

import node.ExpandableTreeNode
import node.TreeNode

data class GroupBean(
    val groupName: String?,
    val groupSname: String?,
    val childs: List<TreeNode>,
    var ischoose: Boolean = false,
    var ping: Float = 1000f,
    var fastVps: FreeServer? = null,
    var sCountry: String? = groupSname
) : ExpandableTreeNode() {
    /**
     * Exposes the same childs list as the tree's children.
     */
    override val childNode: List<TreeNode> = childs
}
