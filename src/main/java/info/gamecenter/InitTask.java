/*
 * Runs the entry activity's start-up work on an AsyncTask background thread and reports progress
 * through a ResourceLoadListener. loadResources calls initResources, loadGameData and
 * GameEntryActivity.finishInit in that order, reporting 0, 10, 50 and 100 with 200 ms pauses. When
 * showGuide is set, a second stage then reports 0, 33, 50, 80 and 100, one second apart.
 * onPostExecute tells the listener that loading has finished.
 */
package info.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

public final class InitTask extends AsyncTask {
    private ResourceLoadListener listener;
    private final Context context;
    private GameEntryActivity activity;

    public InitTask(GameEntryActivity gameEntryActivity, Context context, ResourceLoadListener listener) {
        this.activity = gameEntryActivity;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The listener is called on the background thread, so implementations must not touch views
     * directly; ResourceLoadCallback posts to a handler instead.
     */
    private Boolean loadResources() {
        try {
            if (this.listener != null) {
                this.listener.onStatusChanged("Init Resource ... ");
                this.listener.onProgressChanged(0);
            }
            Thread.sleep(200);
            this.activity.initResources();
            if (this.listener != null) {
                this.listener.onProgressChanged(10);
            }
            Thread.sleep(200);
            this.activity.loadGameData();
            if (this.listener != null) {
                this.listener.onProgressChanged(50);
            }
            Thread.sleep(200);
            GameEntryActivity.finishInit(this.activity);
            if (this.listener != null) {
                this.listener.onProgressChanged(100);
            }
            // This stage adds four seconds of sleeps, so with the guide the pauses total about 4.6
            // seconds on top of the work itself.
            if (this.activity.showGuide) {
                if (this.listener != null) {
                    this.listener.onStatusChanged(" Updating to Game Center ... ");
                    this.listener.onProgressChanged(0);
                }
                Thread.sleep(1000);
                if (this.listener != null) {
                    this.listener.onProgressChanged(33);
                }
                Thread.sleep(1000);
                if (this.listener != null) {
                    this.listener.onProgressChanged(50);
                }
                Thread.sleep(1000);
                if (this.listener != null) {
                    this.listener.onProgressChanged(80);
                }
                Thread.sleep(1000);
                if (this.listener != null) {
                    this.listener.onProgressChanged(100);
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    protected final Object doInBackground(Object[] objArr) {
        return loadResources();
    }

    /**
     * Runs on the main thread after doInBackground and ignores its result.
     */
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (this.listener != null) {
            this.listener.onLoadFinished();
        }
    }
}
