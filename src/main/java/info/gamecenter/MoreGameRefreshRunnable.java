/*
 * Runnable that calls MoreGameActivity.showGames on the stored activity when run.
 */
package info.gamecenter;

final class MoreGameRefreshRunnable implements Runnable {
    private MoreGameActivity activity;

    MoreGameRefreshRunnable(MoreGameActivity moreGameActivity) {
        activity = moreGameActivity;
    }

    public final void run() {
        MoreGameActivity.showGames(activity);
    }
}
