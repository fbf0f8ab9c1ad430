/*
 * Binds the views of activity_net_loc to typed fields. inflate creates the layout and passes its
 * root to bind, which looks up each child by ID and builds the binding only when all of them are
 * found. getRoot returns that root for setContentView or a fragment.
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
 * View binding for activity_net_loc. Every field is a required child view, and the root must be a
 * ScrollView.
 */
public final class ActivityNetLocBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final RecyclerView netWorkDetail;

    private ActivityNetLocBinding(@NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        rootView = scrollView;
        adContainer = frameLayout;
        netWorkDetail = recyclerView;
    }

    @NonNull
    public static ActivityNetLocBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.adContainer;
        // findChildViewById searches below the given root, not the root itself. A null result
        // skips the rest of the chain and falls through to the throw.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.netWorkDetail;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.netWorkDetail);
            if (recyclerView != null) {
                // The cast throws ClassCastException if the layout's root is not a ScrollView,
                // after both children were found.
                return new ActivityNetLocBinding((ScrollView) view, frameLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityNetLocBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The one-argument form inflates with no parent and without attaching, which is the form
        // BaseActivity calls by reflection.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityNetLocBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps the inflated root as the return value, so bind always gets the
        // layout's own root and not the parent. A given parent only supplies layout parameters
        // here, and attaching is left to the z step.
        View viewInflate = layoutInflater.inflate(R.layout.activity_net_loc, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
