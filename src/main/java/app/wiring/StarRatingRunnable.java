package app.wiring;

import com.example.app.RatingView;

/**
 * Posted by RatingView.setStar: tells the view's rating listener, if one is set, the new rating.
 */
public final class StarRatingRunnable implements Runnable {
    public final RatingView ratingView;
    public final float rating;

    public StarRatingRunnable(RatingView ratingView, float rating) {
        this.ratingView = ratingView;
        this.rating = rating;
    }

    @Override
    public final void run() {
        RatingView.OnRatingChangeListener listener = ratingView.getRatingChangeListener();
        if (listener != null) {
            listener.onRatingChange(rating);
        }
    }
}
