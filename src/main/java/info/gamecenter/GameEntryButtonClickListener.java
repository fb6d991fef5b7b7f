/*
 * Button handler that first shows the activity's download dialog and then starts the download,
 * both through static helpers on GameEntryActivity.
 */
package info.gamecenter;

import android.view.View;

final class GameEntryButtonClickListener implements View.OnClickListener {
    private GameEntryActivity activity;

    GameEntryButtonClickListener(GameEntryActivity gameEntryActivity) {
        this.activity = gameEntryActivity;
    }

    public final void onClick(View view) {
        GameEntryActivity.showDownloadDialog(this.activity);
        GameEntryActivity.startDownload(this.activity);
    }
}
