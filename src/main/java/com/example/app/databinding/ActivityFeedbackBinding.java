/*
 * Holds typed references to the twelve child views of the activity_feedback layout under its
 * ConstraintLayout root, among them an EditText, a button, a ContentLoadingProgressBar and two
 * plain views. bind checks each ID in a fixed order and constructs the binding only when every
 * view is present; otherwise it throws a NullPointerException naming the first missing one.
 * inflate creates the layout unattached, optionally adds it to a parent, and always routes through
 * bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.TopBar;
import com.proxy.fly.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final EditText content;
    @NonNull
    public final Button feedback;
    /**
     * Held as a plain View, so any view type under the first_flag ID is accepted.
     */
    @NonNull
    public final View firstFlag;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final ContentLoadingProgressBar progress;
    /**
     * The field name follows the sencond_flag ID as written; like firstFlag it is an untyped View.
     */
    @NonNull
    public final View sencondFlag;
    /**
     * Bound from the speed ID; the constructor receives it as its third FrameLayout argument.
     */
    @NonNull
    public final FrameLayout speed;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TopBar topBar;

    /**
     * Parameters follow bind's lookup order, with the root first; the root is not one of the
     * looked-up children.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull EditText editText, @NonNull Button button, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ContentLoadingProgressBar contentLoadingProgressBar, @NonNull View view2, @NonNull FrameLayout frameLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TopBar topBar) {
        rootView = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        content = editText;
        feedback = button;
        firstFlag = view;
        this.frameLayout = frameLayout;
        this.frameLayout2 = frameLayout2;
        progress = contentLoadingProgressBar;
        sencondFlag = view2;
        speed = frameLayout3;
        textView21 = textView;
        textView22 = textView2;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        // i tracks the ID now being looked up; for example, if the EditText is missing, i is the
        // content ID when the throw is reached, and the message names it.
        int i = R.id.constraintLayout2;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout2);
        if (constraintLayout != null) {
            // content is resolved from another package's R class, unlike the other IDs here.
            i = com.goodl.aes.R.id.content;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, com.goodl.aes.R.id.content);
            if (editText != null) {
                i = R.id.feedback;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.feedback);
                if (button != null) {
                    i = R.id.first_flag;
                    // There is no cast here, since firstFlag is typed as View.
                    View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.first_flag);
                    if (viewFindChildViewById != null) {
                        i = R.id.frameLayout;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameLayout);
                        if (frameLayout != null) {
                            i = R.id.frameLayout2;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameLayout2);
                            if (frameLayout2 != null) {
                                i = R.id.progress;
                                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                if (contentLoadingProgressBar != null) {
                                    i = R.id.sencond_flag;
                                    View viewFindChildViewById2 = ViewBindings.findChildViewById(view, R.id.sencond_flag);
                                    if (viewFindChildViewById2 != null) {
                                        i = R.id.speed;
                                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.speed);
                                        if (frameLayout3 != null) {
                                            i = R.id.textView21;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView21);
                                            if (textView != null) {
                                                i = R.id.textView22;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView22);
                                                if (textView2 != null) {
                                                    i = R.id.topBar;
                                                    TopBar topBar = (TopBar) ViewBindings.findChildViewById(view, R.id.topBar);
                                                    if (topBar != null) {
                                                        // Reached only after all twelve lookups succeed; the
                                                        // cast requires the given view to be a
                                                        // ConstraintLayout.
                                                        return new ActivityFeedbackBinding((ConstraintLayout) view, constraintLayout, editText, button, viewFindChildViewById, frameLayout, frameLayout2, contentLoadingProgressBar, viewFindChildViewById2, frameLayout3, textView, textView2, topBar);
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
        // Every failed check lands here; getResourceName turns the integer ID into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflated view is returned directly, and the parent is used
        // only for layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.activity_feedback, viewGroup, false);
        // With z true and a null parent, addView throws a NullPointerException.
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
