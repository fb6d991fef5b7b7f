/*
 * Dialog button handler that finishes the GameEntryActivity without dismissing the dialog itself,
 * whichever button triggered it.
 */
package info.gamecenter;

import android.content.DialogInterface;

final class FinishActivityListener implements android.content.DialogInterface.OnClickListener {
    private GameEntryActivity activity;

    FinishActivityListener(GameEntryActivity gameEntryActivity) {
        this.activity = gameEntryActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
