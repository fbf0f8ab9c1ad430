/*
 * Click listener that closes the DialogHandle given to its constructor; every click on a view it
 * is set on dismisses that same dialog.
 */
package app.wiring;

import android.view.View;

import com.example.app.util.DialogHandle;

/**
 * Closes the dialog it was built with.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogHandle dialog;

    public DismissClickListener(DialogHandle dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
