/*
 * A single click listener class serves several feedback screen buttons, and variant picks the
 * action. Variants 0, 1 and 2 post feedback types 1, 2 and 3, and any other variant starts the
 * feed coroutine.
 */
package app.wiring;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.app.FeedBackActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public final class FeedBackClickListener implements View.OnClickListener {
    public final int variant;

    public FeedBackClickListener(FeedBackActivity feedBackActivity, int variant) {
        this.variant = variant;
        this.feedBackActivity = feedBackActivity;
    }

    public final FeedBackActivity feedBackActivity;

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                FeedBackActivity feedBackActivity = this.feedBackActivity;
                Intrinsics.checkNotNullParameter(feedBackActivity, "this$0");
                // The values 1 to 3 are the ones VpnStateObserver's feedback branch turns into a
                // highlighted box; this branch only posts the value and does not touch any views
                // itself.
                feedBackActivity.feedbackType.postValue(1);
                return;
            }
            case 1: {
                FeedBackActivity feedBackActivity2 = this.feedBackActivity;
                Intrinsics.checkNotNullParameter(feedBackActivity2, "this$0");
                feedBackActivity2.feedbackType.postValue(2);
                return;
            }
            case 2: {
                FeedBackActivity feedBackActivity3 = this.feedBackActivity;
                Intrinsics.checkNotNullParameter(feedBackActivity3, "this$0");
                feedBackActivity3.feedbackType.postValue(3);
                return;
            }
            default: {
                FeedBackActivity feedBackActivity4 = this.feedBackActivity;
                Intrinsics.checkNotNullParameter(feedBackActivity4, "this$0");
                // Runs feed on the activity's lifecycle scope, so the coroutine is cancelled when
                // the activity is destroyed; each click starts another one.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedBackActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> feedBackActivity4.feed(continuation));
                return;
            }
        }
    }
}
