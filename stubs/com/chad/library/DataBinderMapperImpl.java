/*
 * Stand-in for the data-binding mapper of BaseRecyclerViewAdapterHelper's data-binding mapper, which the data-binding compiler generates in a real build (the served AAR has none).
 * com.example.app.DataBinderMapperImpl chains it; none of that library's layouts is a data-binding
 * layout of this app, so it maps no layout and no BR id beyond _all.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
