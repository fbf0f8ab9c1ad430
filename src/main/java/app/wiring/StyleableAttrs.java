package app.wiring;

import com.proxy.fly.R;

/**
 * The styleable attribute arrays the custom views read (indices as in res/values/attrs.xml).
 */
public final class StyleableAttrs {
    public static final int[] RatingView = R.styleable.RatingView;

    private StyleableAttrs() {
    }
}
