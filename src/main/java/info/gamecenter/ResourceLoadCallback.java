/*
 * ResourceLoadListener for GameEntryActivity that posts progress and status changes as runnables
 * to the activity's handler, since InitTask reports them from its background thread.
 */
package info.gamecenter;

import android.view.View;

import com.analytics.sdk.AnalyticsAgent;

final class ResourceLoadCallback implements ResourceLoadListener {
    final GameEntryActivity activity;

    ResourceLoadCallback(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    @Override
    public final void onLoadFinished() {
        // Called from InitTask.onPostExecute; the guide view is shown and a showpic event is
        // logged only when showGuide is set.
        activity.progressDialog.dismiss();
        if (activity.showGuide) {
            activity.guideView.setVisibility(View.VISIBLE);
            AnalyticsAgent.onEvent(activity, "showpic");
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        activity.handler.post(new ProgressUpdateRunnable(this, progress));
    }

    @Override
    public final void onStatusChanged(String status) {
        activity.handler.post(new StatusUpdateRunnable(this, status));
    }
}
