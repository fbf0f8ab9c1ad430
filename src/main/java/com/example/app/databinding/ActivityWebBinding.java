/*
 * Binds the web screen's layout to typed fields: inflate loads activity_web and passes the view to
 * bind, which finds the WebView child by id. BaseActivity finds inflate(LayoutInflater) by
 * reflection, so its name and single parameter must stay.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.fly.R;

/**
 * View binding for activity_web. Every field is a required child view, and the root must be a
 * LinearLayout.
 */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebView web;

    private ActivityWebBinding(@NonNull LinearLayout linearLayout, @NonNull WebView webView) {
        rootView = linearLayout;
        web = webView;
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View view) {
        int i = R.id.web;
        // Searches the view's descendants for the id; a layout without it gives null, which the
        // throw below reports.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web);
        if (webView != null) {
            return new ActivityWebBinding((LinearLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attach stays false here, so the parent gains the view only through the addView below.
        View viewInflate = layoutInflater.inflate(R.layout.activity_web, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        // The returned root is the inflated view.
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
