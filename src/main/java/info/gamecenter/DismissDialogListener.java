/*
 * Dialog button handler that dismisses its dialog and, unlike DismissAndFinishListener, leaves the
 * GameEntryActivity open.
 */
package info.gamecenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    private GameEntryActivity activity;
    private AlertDialog dialog;

    DismissDialogListener(GameEntryActivity gameEntryActivity, AlertDialog alertDialog) {
        activity = gameEntryActivity;
        dialog = alertDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
