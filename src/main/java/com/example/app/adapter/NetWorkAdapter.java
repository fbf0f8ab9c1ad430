/*
 * Binds each network detail item's title and content text into an item_network row.
 */
package com.example.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.app.bean.NetWorkDetailBean;
import com.goodl.aes.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetWorkAdapter extends BaseQuickAdapter<NetWorkDetailBean, BaseViewHolder> {
    public NetWorkAdapter() {
        super(com.proxy.fly.R.layout.item_network, null);
    }

    @Override
    public void convert(BaseViewHolder holder, NetWorkDetailBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The view ids come from the com.goodl.aes R class while the layout comes from
        // com.proxy.fly.R, so that layout must hold both ids.
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.content, item.getContent());
    }
}
