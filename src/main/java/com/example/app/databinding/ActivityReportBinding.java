/*
 * Binding for activity_report, the largest here: ten child views under a ScrollView root,
 * including two ad containers, two buttons, a rating view and a Lottie animation. bind walks the
 * IDs in field order, which is alphabetical by ID, with one nested null check per view, and it
 * builds the binding only at the innermost level. inflate creates the layout and delegates to
 * bind, and getRoot returns the ScrollView.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.example.app.RatingView;
import com.proxy.fly.R;

/**
 * View binding for activity_report. Every field is a required child view, and the root must be a
 * ScrollView.
 */
public final class ActivityReportBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    /**
     * adContainer and adContainerBanner are both FrameLayouts, and only their IDs tell them apart:
     * swapping the IDs in the layout swaps the fields with no error.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout adContainerBanner;
    @NonNull
    public final Button check;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final ImageView flag;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final Button loc;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final RatingView ratingView;
    @NonNull
    public final TextView vps;

    /**
     * The constructor's arguments follow the order of the fields and of bind's lookups. Several of
     * them share a type (two FrameLayouts, two ImageViews and two Buttons), so reordering those
     * parameters still compiles but hands the fields the wrong views.
     */
    private ActivityReportBinding(@NonNull ScrollView scrollView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull Button button2, @NonNull LottieAnimationView lottieAnimationView, @NonNull RatingView ratingView, @NonNull TextView textView) {
        rootView = scrollView;
        adContainer = frameLayout;
        adContainerBanner = frameLayout2;
        check = button;
        constraintLayout3 = constraintLayout;
        flag = imageView;
        imageView7 = imageView2;
        loc = button2;
        lottie = lottieAnimationView;
        this.ratingView = ratingView;
        vps = textView;
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.adContainer;
        // The chain stops at the first absent view. If flag and loc are both missing, the
        // exception names flag, and loc and later IDs are never looked up.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.adContainerBanner;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainerBanner);
            if (frameLayout2 != null) {
                i = R.id.check;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.check);
                if (button != null) {
                    i = R.id.constraintLayout3;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3);
                    if (constraintLayout != null) {
                        i = R.id.flag;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.flag);
                        if (imageView != null) {
                            i = R.id.imageView7;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView7);
                            if (imageView2 != null) {
                                i = R.id.loc;
                                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.loc);
                                if (button2 != null) {
                                    i = R.id.lottie;
                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie);
                                    if (lottieAnimationView != null) {
                                        i = R.id.ratingView;
                                        // RatingView and LottieAnimationView are cast like the
                                        // platform views. A view of another class under their IDs
                                        // throws ClassCastException, not the missing-view
                                        // exception.
                                        RatingView ratingView = (RatingView) ViewBindings.findChildViewById(view, R.id.ratingView);
                                        if (ratingView != null) {
                                            i = R.id.vps;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.vps);
                                            if (textView != null) {
                                                // The root cast comes last: a layout whose root is
                                                // not a ScrollView fails here, even after all ten
                                                // lookups succeeded.
                                                return new ActivityReportBinding((ScrollView) view, frameLayout, frameLayout2, button, constraintLayout, imageView, imageView2, button2, lottieAnimationView, ratingView, textView);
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
        // getResourceName gives the failed ID's full name (package, type and entry), so the
        // message identifies the view without any table of numeric IDs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless and unattached inflate, the form BaseActivity calls by reflection.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so that bind gets the report layout's own root. When z is
        // true, that root is then added to viewGroup, which must be non-null in that case.
        View viewInflate = layoutInflater.inflate(R.layout.activity_report, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // The ScrollView that bind cast and passed to the constructor.
        return rootView;
    }
}
