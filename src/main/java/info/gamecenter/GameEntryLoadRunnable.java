/*
 * Runnable that calls GameEntryActivity.loadEntries on the activity it was built with, on whatever
 * thread runs it.
 */
package info.gamecenter;

final class GameEntryLoadRunnable implements Runnable {
    private GameEntryActivity activity;

    GameEntryLoadRunnable(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    public final void run() {
        GameEntryActivity.loadEntries(activity);
    }
}
