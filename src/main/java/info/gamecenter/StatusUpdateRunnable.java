package info.gamecenter;

/**
 * Sets the entry screen's loading message on the UI thread.
 */
final class StatusUpdateRunnable implements Runnable {
    private ResourceLoadCallback callback;
    private String status;

    StatusUpdateRunnable(ResourceLoadCallback resourceLoadCallback, String status) {
        this.callback = resourceLoadCallback;
        this.status = status;
    }

    public final void run() {
        // Touches the dialog, so it must run on the UI thread.
        this.callback.activity.progressDialog.setMessage(this.status);
    }
}
