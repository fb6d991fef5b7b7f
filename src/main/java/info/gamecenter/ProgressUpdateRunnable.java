package info.gamecenter;

/**
 * Sets the entry screen's loading progress on the UI thread.
 */
final class ProgressUpdateRunnable implements Runnable {
    private ResourceLoadCallback callback;
    private int progress;

    ProgressUpdateRunnable(ResourceLoadCallback resourceLoadCallback, int progress) {
        this.callback = resourceLoadCallback;
        this.progress = progress;
    }

    public final void run() {
        // Touches the dialog, so it must run on the UI thread; values are out of 100.
        this.callback.activity.progressDialog.setProgress(this.progress);
    }
}
