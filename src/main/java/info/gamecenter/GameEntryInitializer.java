/*
 * Runnable wrapper that calls initialize() on the given GameEntryActivity on whichever thread runs
 * it.
 */
package info.gamecenter;

final class GameEntryInitializer
        implements Runnable {

    private GameEntryActivity activity;

    GameEntryInitializer(GameEntryActivity gameEntryActivity) {
        this.activity = gameEntryActivity;
    }

    public final void run() {
        this.activity.initialize();
    }

}
