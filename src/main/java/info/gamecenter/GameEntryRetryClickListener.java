/*
 * Click handler that passes its activity to GameEntryActivity.openAppCenter, as
 * GameEntryReloadClickListener does.
 */
package info.gamecenter;

import android.view.View;

final class GameEntryRetryClickListener implements View.OnClickListener {
    private GameEntryActivity activity;

    GameEntryRetryClickListener(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    public final void onClick(View view) {
        GameEntryActivity.openAppCenter(activity);
    }
}
