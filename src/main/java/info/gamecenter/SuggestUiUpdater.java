package info.gamecenter;

/**
 * Shows the loaded suggested games on the UI thread.
 */
final class SuggestUiUpdater implements Runnable {
    private SuggestGameActivity activity;

    SuggestUiUpdater(SuggestGameActivity suggestGameActivity) {
        this.activity = suggestGameActivity;
    }

    public final void run() {
        // Post it only to the UI thread, since showGames is handed the activity there.
        SuggestGameActivity.showGames(this.activity);
    }
}
