/*
 * Wraps the activity_setting layout so callers reach its list and two text views through fields
 * instead of ID lookups. Both inflate overloads inflate the layout detached, add it to the parent
 * when asked, and hand it to bind. bind looks up each child in a fixed order and builds the
 * binding only when all three exist. A failed lookup ends the chain at that view and throws, so no
 * binding is ever built with a view missing.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.proxy.fly.R;

/**
 * View binding for activity_setting. Every field is a required child view, and the root must be a
 * LinearLayout.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;

    /**
     * Private, so the only way in is bind, which passes views it has already checked for null.
     */
    private ActivitySettingBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        rootView = linearLayout;
        this.recyclerView = recyclerView;
        textView3 = textView;
        textView4 = textView2;
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the chain names the first
        // view that is missing.
        int i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            i = R.id.textView3;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView3);
            if (textView != null) {
                i = R.id.textView4;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView4);
                if (textView2 != null) {
                    // The root is cast here, so a root of another type fails with
                    // ClassCastException rather than the missing-view error below.
                    return new ActivitySettingBinding((LinearLayout) view, recyclerView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false even when z is true, so the parent only supplies layout
        // params here and the view is added by hand below; z true needs a non-null viewGroup, or
        // addView throws.
        View viewInflate = layoutInflater.inflate(R.layout.activity_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
