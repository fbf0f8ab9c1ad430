/*
 * Item click listener for the settings list that turns a row position into an action: a rating
 * dialog, a share chooser, or one of two screens opened through the activity's toA. Positions
 * outside 0 to 3 fall to the empty default and do nothing.
 */
package app.wiring;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.app.FeedBackActivity;
import com.example.app.RatingView;
import com.example.app.SettingActivity;
import com.example.app.WebActivity;
import com.example.app.util.DialogHandle;
import com.example.app.util.DialogUtils;
import com.example.app.util.RateRatingChangeListener;
import com.proxy.fly.R;

/**
 * The settings rows, in SettingActivity's order: 0 Rate us (the rating dialog), 1 Share us (a
 * share intent with the store page), 2 Feedback, 3 Privacy Policy.
 */
public final class SettingItemClickListener implements OnItemClickListener {
    public final SettingActivity activity;

    public SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (position) {
            case 0: {
                // Row 0 builds a new rate dialog on each click. The rating view is looked up only
                // after the layout is set, since it lives in dialog_rate, and its listener gets
                // both the activity and this dialog.
                DialogHandle dialog = new DialogHandle(activity);
                dialog.setLayout(R.layout.dialog_rate);
                DialogUtils.INSTANCE.setupWindow(dialog);
                RatingView ratingView = dialog.findViewById(R.id.ratingView);
                ratingView.setOnRatingChangeListener(new RateRatingChangeListener(activity, dialog));
                dialog.show();
                return;
            }
            case 1: {
                // Row 1 shares plain text: the store page link with this app's package name
                // appended, offered through a system chooser titled "Share us".
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(send, "Share us"));
                return;
            }
            case 2:
                activity.toA(FeedBackActivity.class);
                return;
            case 3:
                activity.toA(WebActivity.class);
                return;
            default:
        }
    }
}
