/*
 * Runs a callback when a Lottie animation ends, then removes itself from the view's listener set
 * so later ends of the same view do not call it again.
 */
package deviceinfo;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final LottieAnimationView view;
    public final Function0<Unit> onEnd;

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback runs before removal, so an exception from it leaves this listener
        // registered.
        onEnd.invoke();
        view.removeAnimatorListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public AnimationEndListener(Function0<Unit> onEnd, LottieAnimationView view) {
        this.onEnd = onEnd;
        this.view = view;
    }
}
