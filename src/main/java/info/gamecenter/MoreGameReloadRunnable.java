/*
 * Runnable that calls MoreGameActivity.loadGames on its activity, on whichever thread runs it.
 */
package info.gamecenter;

final class MoreGameReloadRunnable implements Runnable {
    private MoreGameActivity activity;

    MoreGameReloadRunnable(MoreGameActivity moreGameActivity) {
        this.activity = moreGameActivity;
    }

    public final void run() {
        MoreGameActivity.loadGames(this.activity);
    }
}
