/*
 * Binding for activity_privacy: a TextView for the content, a Button, and the app's TopBar, all
 * under a ConstraintLayout root. bind looks them up in the order content, feedback, topBar, and it
 * stops at the first one that is absent. The inflate overloads create the layout and delegate to
 * bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.TopBar;
import com.proxy.fly.R;

/**
 * View binding for activity_privacy. Every field is a required child view, and the root must be a
 * ConstraintLayout.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView content;
    @NonNull
    public final Button feedback;
    @NonNull
    public final TopBar topBar;

    private ActivityPrivacyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull Button button, @NonNull TopBar topBar) {
        rootView = constraintLayout;
        content = textView;
        feedback = button;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.content;
        // Each lookup runs only if the one before it succeeded. For example, a layout that lacks
        // both feedback and topBar fails on feedback, and topBar is never searched.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (textView != null) {
            i = R.id.feedback;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.feedback);
            if (button != null) {
                i = R.id.topBar;
                // TopBar is the app's own view class. If the layout holds some other view under
                // this ID, the cast throws ClassCastException instead of the missing-view
                // exception.
                TopBar topBar = (TopBar) ViewBindings.findChildViewById(view, R.id.topBar);
                if (topBar != null) {
                    // The root cast needs a ConstraintLayout, unlike the ScrollView roots of the
                    // other screens' bindings.
                    return new ActivityPrivacyBinding((ConstraintLayout) view, textView, button, topBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach: the form BaseActivity invokes by reflection.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so that bind always sees this layout's root. Only when z is true is
        // the root then added to viewGroup, which must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.activity_privacy, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The ConstraintLayout given to the constructor by bind.
        return rootView;
    }
}
