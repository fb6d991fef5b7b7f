/*
 * Click handler that opens the app center through GameEntryActivity.openAppCenter, the same action
 * GameEntryRetryClickListener takes.
 */
package info.gamecenter;

import android.view.View;

final class GameEntryReloadClickListener implements View.OnClickListener {
    private GameEntryActivity activity;

    GameEntryReloadClickListener(GameEntryActivity gameEntryActivity) {
        this.activity = gameEntryActivity;
    }

    public final void onClick(View view) {
        GameEntryActivity.openAppCenter(this.activity);
    }
}
