package items

import android.view.View
import app.ads.IntentUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.app.bean.GroupBean
import com.proxy.fly.R

/**
 * A country group row of the server list: flag, name and the best ping of its servers; a tap opens
 * or closes the group.
 */
class GroupProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_vps_group

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val group = item as GroupBean
        helper.setText(R.id.title, group.groupName ?: "")
        helper.setImageBitmap(R.id.flag, IntentUtils.loadFlagBitmap(group.sCountry))
        helper.setImageResource(R.id.ping, pingIcon(group.ping))
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.expandOrCollapse(position)
    }
}
