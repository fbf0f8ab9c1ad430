package items

import android.view.View
import app.wiring.FastServerClickListener
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.app.VpsListActivity
import com.example.app.bean.FreeServer
import com.example.app.util.VpnUtil
import com.proxy.fly.R

/**
 * A server row of the server list: name, ping icon and check mark. A tap makes the server the
 * header's server and picks it as the header row does (FastServerClickListener).
 */
class FreeServerProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_vps_server

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val server = item as FreeServer
        helper.setText(R.id.title, server.servername ?: "")
        helper.setImageResource(R.id.ping, pingIcon(server.ping))
        helper.setImageResource(R.id.check, if (server.check) R.drawable.ic_i_checked else R.drawable.ic_i_unselected)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        VpnUtil.fastServer.value = data as FreeServer
        FastServerClickListener(context as VpsListActivity).onClick(view)
    }
}
