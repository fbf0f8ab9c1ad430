/*
 * Binds the activity_vps layout so that eight child views (three images, a Lottie progress view, a
 * list, a nested ConstraintLayout, a title text and a TopBar) become public fields of one object.
 * inflate inflates the layout detached, attaches it when asked and passes it to bind. bind runs
 * one nested null check per view in field order and calls the private constructor only when all
 * eight are found. The first missing view ends the chain, and the NullPointerException names its
 * resource.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.app.TopBar;
import com.proxy.fly.R;

/**
 * View binding for activity_vps. Every field is a required child view, and the root must be a
 * ConstraintLayout.
 */
public final class ActivityVpsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView flag;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView ping;
    @NonNull
    public final LottieAnimationView progress;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A second ConstraintLayout found among the root's descendants by its own ID; it is separate
     * from rootView, which is the layout's root itself.
     */
    @NonNull
    public final ConstraintLayout roota;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TopBar topBar;

    /**
     * Parameter order matches the lookup order in bind, its only caller; swapping two ImageView
     * arguments would still compile but bind the wrong views.
     */
    private ActivityVpsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LottieAnimationView lottieAnimationView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TopBar topBar) {
        rootView = constraintLayout;
        flag = imageView;
        imageView5 = imageView2;
        ping = imageView3;
        progress = lottieAnimationView;
        this.recyclerView = recyclerView;
        roota = constraintLayout2;
        title1 = textView;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityVpsBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.flag;
        // findChildViewById searches the descendants of the root, not the root itself; a view with
        // the right ID but another type fails the cast with ClassCastException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.flag);
        if (imageView != null) {
            i = R.id.imageView5;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView5);
            if (imageView2 != null) {
                i = R.id.ping;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ping);
                if (imageView3 != null) {
                    i = R.id.progress;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress);
                    if (lottieAnimationView != null) {
                        i = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            i = R.id.roota;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.roota);
                            if (constraintLayout2 != null) {
                                i = R.id.title1;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title1);
                                if (textView != null) {
                                    i = R.id.topBar;
                                    TopBar topBar = (TopBar) ViewBindings.findChildViewById(view, R.id.topBar);
                                    if (topBar != null) {
                                        // Reached only when every lookup above returned non-null.
                                        return new ActivityVpsBinding((ConstraintLayout) view, imageView, imageView2, imageView3, lottieAnimationView, recyclerView, constraintLayout2, textView, topBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if flag and imageView5 are found but ping is not, i still holds R.id.ping
        // and the message ends with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityVpsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityVpsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent lets the inflater build layout params for it, while the branch below
        // does the adding; with z true the parent must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.activity_vps, viewGroup, false);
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
