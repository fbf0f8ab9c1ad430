/*
 * Click listener for the top bar that runs a stored callback when the view is clicked.
 */
package app.wiring;

import android.view.View;

import com.example.app.TopBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TopBarClickListener implements View.OnClickListener {
    public final int variant;

    public TopBarClickListener(Function0 function0, int variant) {
        this.variant = variant;
        this.left = function0;
    }

    public final Function0 left;

    @Override
    public final void onClick(View view) {
        // Every variant takes the same path: it checks that the callback is not null, throwing if
        // it is, then invokes it, so clicks with variant 0, 1 or 5 all just call left.
        switch (this.variant) {
            case 0: {
                Function0 left = this.left;
                Intrinsics.checkNotNullParameter(left, "$left");
                left.invoke();
                return;
            }
            case 1: {
                Function0 left = this.left;
                Intrinsics.checkNotNullParameter(left, "$left");
                left.invoke();
                return;
            }
            default: {
                Function0 left = this.left;
                Intrinsics.checkNotNullParameter(left, "$left");
                left.invoke();
                return;
            }
        }
    }
}
