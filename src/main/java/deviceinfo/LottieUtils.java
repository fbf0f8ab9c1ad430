/*
 * Loads the given animation into the view and sets it to repeat without end (repeat count -1)
 * before calling c.
 */
package deviceinfo;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieUtils {

    public static final void playAnimation(String url,LottieAnimationView lav) {
        lav.setAnimation(url);
        lav.setRepeatCount(-1);
        lav.playAnimation();
    }

    /** The name MainActivity calls playAnimation by. */
    public static final void loadAnimation(String url, LottieAnimationView lav) {
        playAnimation(url, lav);
    }

    /** The name ReportActivity calls playAnimation by. */
    public static final void load(String url, LottieAnimationView lav) {
        playAnimation(url, lav);
    }
}
