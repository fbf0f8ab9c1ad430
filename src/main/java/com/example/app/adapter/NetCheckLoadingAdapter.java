/*
 * Binds network check rows: a title plus a Lottie view that shows a looping animation while
 * checking, then a yes or no icon.
 */
package com.example.app.adapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.app.bean.NetLoadingCheckBean;
import com.proxy.fly.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetCheckLoadingAdapter extends BaseQuickAdapter<NetLoadingCheckBean, BaseViewHolder> {
    public NetCheckLoadingAdapter() {
        super(R.layout.item_network_loading, null);
    }

    @Override
    public void convert(BaseViewHolder holder, NetLoadingCheckBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        LottieAnimationView lot = holder.getView(R.id.lottie);
        holder.setText(com.goodl.aes.R.id.title, item.getTitle());
        // State 0 loops the loading animation, with a repeat count of -1 meaning it repeats
        // without end; states 1 and 2 swap in the yes and no icons, and any other state leaves the
        // view as the recycled holder had it.
        if (item.getState() == 0) {
            lot.setAnimation("网络检测loding.json");
            lot.setRepeatCount(LottieDrawable.INFINITE);
            lot.playAnimation();
        }

        if (item.getState() == 1) {
            lot.setImageResource(R.drawable.ic_yes);
        }

        if (item.getState() == 2) {
            lot.setImageResource(R.drawable.ic_no);
        }

    }
}
