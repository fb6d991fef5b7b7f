/*
 * Runnable that calls GameEntryActivity.refreshEntries on the stored activity, on whichever thread
 * executes it.
 */
package info.gamecenter;

final class GameEntryRefreshRunnable implements Runnable {
    private GameEntryActivity activity;

    GameEntryRefreshRunnable(GameEntryActivity gameEntryActivity) {
        this.activity = gameEntryActivity;
    }

    public final void run() {
        GameEntryActivity.refreshEntries(this.activity);
    }
}
