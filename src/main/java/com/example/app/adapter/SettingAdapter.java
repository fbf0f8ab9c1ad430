/*
 * Binds each setting item's icon resource and label into a layout_setting row.
 */
package com.example.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.proxy.fly.R;

import items.SettingItem;

import kotlin.jvm.internal.Intrinsics;

public final class SettingAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {
    public SettingAdapter() {
        super(R.layout.layout_setting, null);
    }

    @Override
    public void convert(BaseViewHolder holder, SettingItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The icon id is from com.proxy.fly.R and the text id from com.goodl.aes.R; both must
        // exist in that layout.
        holder.setImageResource(R.id.imageView9, item.imageRes);
        holder.setText(com.goodl.aes.R.id.content, item.content);
    }
}
