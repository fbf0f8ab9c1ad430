/*
 * Draws an ImageView on an oval ShapeDrawable background raised by an elevation, and passes its
 * own animation start and end events on to a settable listener.
 */
package com.cy.dialog.progress;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * ImageView with a circular background that forwards its animation
 * callbacks to an optional listener.
 */
public class CircleImageView extends ImageView {

    public int borderWidth;
    public Animation.AnimationListener animationListener;
    public ShapeDrawable circleDrawable;

    public CircleImageView(Context context) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2.0 the border width is 7 px and the
        // elevation below is 8 px.
        borderWidth = (int) (3.5F * density);

        circleDrawable = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, density * 4.0F);

        setBackground(circleDrawable);
    }

    @Override
    public void onAnimationEnd() {
        // Super runs first, then the listener, if set, gets the animation now attached to the
        // view, which may be null.
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override public void setBackgroundColor(int color) {
        // Only recolors the oval's paint and never calls super, so with any other background the
        // call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            final Paint paint = ((ShapeDrawable) getBackground()).getPaint();
            paint.setColor(color);
        }
    }

    /**
     * @param colorRes Id of a color resource.
     */
    public void setBackgroundColorRes(int colorRes) {
        // Looks the resource up and passes the color through the override above.
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
