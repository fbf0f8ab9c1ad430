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

import com.chad.library.adapter.base.entity.node.BaseNode;

import kotlin.jvm.internal.Intrinsics;

public final class VpsAdapter extends BaseNodeAdapter {
    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        BaseNode item = data.get(position);
        if (item instanceof GroupBean) {
            return 0;
        } else {
            return item instanceof FreeServer ? 1 : -1;
        }
    }

    public VpsAdapter() {
        // Starts with no data; the group provider is set up before the free server provider.
        super(null);
        GroupProvider groupProvider = new GroupProvider();
        addFullSpanNodeProvider(groupProvider);
        FreeServerProvider freeServerProvider = new FreeServerProvider();
        addNodeProvider(freeServerProvider);
    }
}
