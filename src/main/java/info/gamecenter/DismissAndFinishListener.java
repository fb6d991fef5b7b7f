/*
 * Dialog button handler that dismisses the given dialog and then finishes the owning
 * GameEntryActivity.
 */
package info.gamecenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissAndFinishListener implements android.content.DialogInterface.OnClickListener {
    private GameEntryActivity activity;
    private AlertDialog dialog;

    DismissAndFinishListener(GameEntryActivity gameEntryActivity, AlertDialog alertDialog) {
        this.activity = gameEntryActivity;
        this.dialog = alertDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed before finish so the dialog window is not left attached to the closing
        // activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
