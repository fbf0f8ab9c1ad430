/*
 * Loads the given animation into the view, sets it to repeat without end and plays it.
 */
package deviceinfo;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public final class LottieUtils {

    public static final void loadAnimation(String url,LottieAnimationView lav) {
        lav.setAnimation(url);
        lav.setRepeatCount(LottieDrawable.INFINITE);
        lav.playAnimation();
    }
}
