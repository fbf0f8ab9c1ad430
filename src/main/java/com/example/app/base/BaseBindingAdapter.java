/*
 * Connects a list adapter to data binding: each new holder's item view is bound with
 * DataBindingUtil, and each shown item is passed, with that holder's binding, to the bind function
 * given to the constructor.
 */
package com.example.app.base;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class BaseBindingAdapter<T, Binding extends ViewDataBinding> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final Function2<Binding, T, Unit> bind;

    public BaseBindingAdapter(int layoutResId, Function2<? super Binding, ? super T, Unit> bind) {
        super(layoutResId, null);
        this.bind = (Function2) bind;
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        // Null items and holders without a binding are skipped, so bind never receives null.
        if (item == null) {
            return;
        }
        ViewDataBinding binding = holder.getBinding();
        if (binding != null) {
            this.bind.invoke((Binding) binding, item);
        }
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int i) {
        DataBindingUtil.bind(viewHolder.itemView);
    }

    public final Function2<Binding, T, Unit> getBind() {
        return this.bind;
    }
}
