/*
 * Holds typed references to the ten child views of the activity_boost_report layout under its
 * ScrollView root. bind looks up each child by ID in a fixed order and builds the binding only
 * when all are found; otherwise it throws a NullPointerException naming the first ID that was
 * missing. inflate creates the layout without attaching it and adds it to the parent when asked.
 * It then calls bind, so both paths end in the same checks.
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

import com.example.app.TopBar;
import com.proxy.fly.R;

public final class ActivityBoostReportBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button check;
    @NonNull
    public final ConstraintLayout constraintLayout5;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final FrameLayout frameLayout3;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final Button loc;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TopBar topBar;

    /**
     * Arguments come in the order bind looks the views up: check, constraintLayout5, content,
     * frameLayout3, imageView11, loc, the three text views and topBar.
     */
    private ActivityBoostReportBinding(@NonNull ScrollView scrollView, @NonNull Button button, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull Button button2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TopBar topBar) {
        rootView = scrollView;
        check = button;
        constraintLayout5 = constraintLayout;
        content = constraintLayout2;
        frameLayout3 = frameLayout;
        imageView11 = imageView;
        loc = button2;
        textView10 = textView;
        textView11 = textView2;
        textView9 = textView3;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityBoostReportBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup being tried, so a failed lookup's error names that
        // view; for example, if check is found but constraintLayout5 is not, i is
        // R.id.constraintLayout5 at the throw.
        int i = R.id.check;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.check);
        if (button != null) {
            i = R.id.constraintLayout5;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout5);
            if (constraintLayout != null) {
                // The content ID comes from a different package's R class than the other IDs, so
                // the layout must use that ID for this view.
                i = com.goodl.aes.R.id.content;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, com.goodl.aes.R.id.content);
                if (constraintLayout2 != null) {
                    i = R.id.frameLayout3;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameLayout3);
                    if (frameLayout != null) {
                        i = R.id.imageView11;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView11);
                        if (imageView != null) {
                            i = R.id.loc;
                            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.loc);
                            if (button2 != null) {
                                i = R.id.textView10;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView10);
                                if (textView != null) {
                                    i = R.id.textView11;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView11);
                                    if (textView2 != null) {
                                        i = R.id.textView9;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textView9);
                                        if (textView3 != null) {
                                            i = R.id.topBar;
                                            TopBar topBar = (TopBar) ViewBindings.findChildViewById(view, R.id.topBar);
                                            if (topBar != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast requires the given view to be the layout's
                                                // ScrollView root.
                                                return new ActivityBoostReportBinding((ScrollView) view, button, constraintLayout, constraintLayout2, frameLayout, imageView, button2, textView, textView2, textView3, topBar);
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
        // Every failed null check falls through to here, with i left at the failing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityBoostReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityBoostReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the inflated view itself comes back rather than the parent.
        View viewInflate = layoutInflater.inflate(R.layout.activity_boost_report, viewGroup, false);
        // With z true and a null parent, addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView passed to the constructor, which is the layout's root.
        return rootView;
    }
}
