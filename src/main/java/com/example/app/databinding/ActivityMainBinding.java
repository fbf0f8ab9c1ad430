/*
 * Holds typed references to the thirteen child views of the activity_main layout under its
 * ScrollView root, including the adContainer frame, three Lottie animation views, a rounded image
 * and the top bar. bind resolves every ID in a fixed order and constructs the binding only when
 * all are present; otherwise it throws a NullPointerException that names the first absent ID.
 * inflate builds the layout unattached, adds it to the parent when asked, and always finishes in
 * bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.app.TopBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.proxy.fly.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout bg;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout content;
    /**
     * Typed as RoundedImageView, so a view of another type under the flag ID fails at the cast in
     * bind.
     */
    @NonNull
    public final RoundedImageView flag;
    /**
     * guide, lottie and netCheck are three separate Lottie animation views, each with its own ID.
     */
    @NonNull
    public final LottieAnimationView guide;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final LottieAnimationView netCheck;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TopBar topBar;

    /**
     * Parameters follow bind's lookup order, with the root first.
     */
    private ActivityMainBinding(@NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull RoundedImageView roundedImageView, @NonNull LottieAnimationView lottieAnimationView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LottieAnimationView lottieAnimationView2, @NonNull LottieAnimationView lottieAnimationView3, @NonNull TextView textView, @NonNull TopBar topBar) {
        rootView = scrollView;
        adContainer = frameLayout;
        bg = frameLayout2;
        this.constraintLayout = constraintLayout;
        content = constraintLayout2;
        flag = roundedImageView;
        guide = lottieAnimationView;
        this.imageView = imageView;
        // Lookup order is imageView, imageView12, imageView2, so the second ImageView argument
        // belongs to imageView12 and the third to imageView2; swapping these assigns the wrong
        // views.
        imageView12 = imageView2;
        this.imageView2 = imageView3;
        lottie = lottieAnimationView2;
        netCheck = lottieAnimationView3;
        this.textView = textView;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // i holds the ID under lookup, so the thrown message names the first missing view; for
        // example, if adContainer and bg are found but constraintLayout is absent, i equals
        // R.id.constraintLayout at the throw.
        int i = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.bg;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bg);
            if (frameLayout2 != null) {
                i = R.id.constraintLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout);
                if (constraintLayout != null) {
                    // content is looked up with an ID from another package's R class rather than
                    // this app's.
                    i = com.goodl.aes.R.id.content;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, com.goodl.aes.R.id.content);
                    if (constraintLayout2 != null) {
                        i = R.id.flag;
                        // Each cast requires the found view to have the declared type; otherwise a
                        // ClassCastException is thrown instead of the null-check error.
                        RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.flag);
                        if (roundedImageView != null) {
                            i = R.id.guide;
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.guide);
                            if (lottieAnimationView != null) {
                                i = R.id.imageView;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                                if (imageView != null) {
                                    i = R.id.imageView12;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView12);
                                    if (imageView2 != null) {
                                        i = R.id.imageView2;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView2);
                                        if (imageView3 != null) {
                                            i = R.id.lottie;
                                            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie);
                                            if (lottieAnimationView2 != null) {
                                                i = R.id.netCheck;
                                                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.netCheck);
                                                if (lottieAnimationView3 != null) {
                                                    i = R.id.textView;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                                                    if (textView != null) {
                                                        i = R.id.topBar;
                                                        TopBar topBar = (TopBar) ViewBindings.findChildViewById(view, R.id.topBar);
                                                        if (topBar != null) {
                                                            // All thirteen lookups have succeeded here; the root
                                                            // cast requires the given view to be a ScrollView.
                                                            return new ActivityMainBinding((ScrollView) view, frameLayout, frameLayout2, constraintLayout, constraintLayout2, roundedImageView, lottieAnimationView, imageView, imageView2, imageView3, lottieAnimationView2, lottieAnimationView3, textView, topBar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed null check falls through to this throw, with i still set to the failed ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root takes no layout parameters from a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflated view itself comes back; when a parent is given,
        // it supplies only layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        // With z true the caller must pass a parent, since addView is called on it directly.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView root stored by the constructor.
        return rootView;
    }
}
