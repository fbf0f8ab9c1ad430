/*
 * Node adapter for a list of groups and free servers, built with a group provider and a free
 * server provider.
 */
package com.example.app.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.example.app.bean.FreeServer;
import com.example.app.bean.GroupBean;

import items.FreeServerProvider;
import items.GroupProvider;

import java.util.List;

import node.MultiItem;

import o4.f_2;

public final class VpsAdapter extends BaseNodeAdapter {
    @Override
    public int b(List<? extends MultiItem> data, int position) {
        f_2.f(data, "data");
        MultiItem item = data.get(position);
        if (item instanceof GroupBean) {
            return 0;
        } else {
            return item instanceof FreeServer ? 1 : -1;
        }
    }

    public VpsAdapter() {
        // Starts with no data; the group provider is set up before the free server provider.
        super(null);
        BaseItemProvider<MultiItem> groupProvider = new GroupProvider();
        b.add(groupProvider.c());
        d(groupProvider);
        FreeServerProvider freeServerProvider = new FreeServerProvider();
        d(freeServerProvider);
    }
}
