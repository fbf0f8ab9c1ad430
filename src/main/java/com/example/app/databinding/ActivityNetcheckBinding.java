/*
 * Binding for activity_netcheck with three children: one FrameLayout and two RecyclerViews. bind
 * checks them in field order (adContainer, checkLoading, then netWorkDetail) and returns a binding
 * only when all three are present. Both inflate forms end in bind, and getRoot returns the
 * ScrollView that bind received.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.fly.R;

/**
 * View binding for activity_netcheck. Every field is a required child view, and the root must be a
 * ScrollView.
 */
public final class ActivityNetcheckBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final RecyclerView checkLoading;
    @NonNull
    public final RecyclerView netWorkDetail;

    private ActivityNetcheckBinding(@NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        rootView = scrollView;
        adContainer = frameLayout;
        checkLoading = recyclerView;
        netWorkDetail = recyclerView2;
    }

    @NonNull
    public static ActivityNetcheckBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.checkLoading;
            // checkLoading and netWorkDetail share the type RecyclerView, so only their IDs tell
            // them apart. Each cast assumes the view under that ID has the field's type, and a
            // view of any other class throws ClassCastException.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.checkLoading);
            if (recyclerView != null) {
                i = R.id.netWorkDetail;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.netWorkDetail);
                if (recyclerView2 != null) {
                    // Reached only when all three lookups succeed; the root cast then needs a
                    // ScrollView.
                    return new ActivityNetcheckBinding((ScrollView) view, frameLayout, recyclerView, recyclerView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityNetcheckBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards with no parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityNetcheckBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Not attaching here means bind gets the inflated root even when a parent is given. With z
        // true, that same root is then added to viewGroup, which must be non-null in that case.
        View viewInflate = layoutInflater.inflate(R.layout.activity_netcheck, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // The same view that bind received, and the one added to viewGroup when z was true.
        return rootView;
    }
}
