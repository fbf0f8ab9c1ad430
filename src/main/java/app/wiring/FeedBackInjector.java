/*
 * Contract for filling a feedback screen's fields; FeedBackActivityInjector implements it.
 */
package app.wiring;

import com.example.app.FeedBackActivity;

public interface FeedBackInjector {
    void injectFeedBack(FeedBackActivity feedBackActivity);
}
