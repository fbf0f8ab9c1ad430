/*
 * Serves as one click listener whose behavior is chosen by mode. Modes 0 to 3 pass the stored
 * dialog handle to the stored function and then close the dialog. Mode 4 forwards the click to
 * RatingView.onStarClick together with the star image.
 */
package deviceinfo;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.app.RatingView;

import com.example.app.util.DialogHandle;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements View.OnClickListener {

    public final Object extra;
    public final Object target;

    public final int mode;

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 dismiss after the callback while 2 and 3 cancel; any other value,
        // including 4 from the RatingView constructor, takes the default branch.
        switch (this.mode) {
            case 0: {
                Function1 function1 = (Function1) target;
                DialogHandle dialogHandle = (DialogHandle) extra;
                // The callback runs before the dialog is closed, so it still receives an open
                // handle.
                function1.invoke(dialogHandle);
                dialogHandle.dismiss();
                return;
            }
            case 1: {
                Function1 function1 = (Function1) target;
                DialogHandle dialogHandle = (DialogHandle) extra;
                function1.invoke(dialogHandle);
                dialogHandle.dismiss();
                return;
            }
            case 2: {
                Function1 function1 = (Function1) target;
                DialogHandle dialogHandle = (DialogHandle) extra;
                function1.invoke(dialogHandle);
                dialogHandle.cancel();
                return;
            }
            case 3: {
                Function1 function1 = (Function1) target;
                DialogHandle dialogHandle = (DialogHandle) extra;
                function1.invoke(dialogHandle);
                dialogHandle.cancel();
                return;
            }
            default: {
                RatingView ratingView = (RatingView) target;
                AppCompatImageView appCompatImageView = (AppCompatImageView) extra;
                RatingView.onStarClick(ratingView, appCompatImageView, view);
            }
        }

    }

    /**
     * target and extra are typed Object so one class can hold either pair; the constructor used
     * decides which casts in onClick succeed.
     */
    public DialogClickListener(Function1 target, DialogHandle extra, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Fixes mode at 4, so this listener always reaches the star-click branch.
     */
    public DialogClickListener(RatingView target, AppCompatImageView view) {
        super();
        mode = 4;
        this.target = target;
        this.extra = view;
    }
}
