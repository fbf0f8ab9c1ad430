/*
 * Holds typed references to the activity_anim_boos layout: its ConstraintLayout root and the
 * lottie animation view. inflate builds the layout, optionally attaches it, and hands it to bind,
 * which finds the child by ID or throws.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.proxy.fly.R;

public final class ActivityAnimBoosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView lottie;

    private ActivityAnimBoosBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LottieAnimationView lottieAnimationView) {
        rootView = constraintLayout;
        lottie = lottieAnimationView;
    }

    @NonNull
    public static ActivityAnimBoosBinding bind(@NonNull View view) {
        // A missing lottie view ends in the NullPointerException below, which carries the ID's
        // resource name.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie);
        if (lottieAnimationView != null) {
            // The cast requires the given view to be the layout's ConstraintLayout root.
            return new ActivityAnimBoosBinding((ConstraintLayout) view, lottieAnimationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.lottie)));
    }

    @NonNull
    public static ActivityAnimBoosBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAnimBoosBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the inflated view itself comes back; when z is true it is added
        // to the parent by hand, and a null parent then throws.
        View viewInflate = layoutInflater.inflate(R.layout.activity_anim_boos, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
