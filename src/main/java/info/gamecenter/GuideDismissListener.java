/*
 * Handles a click on the guide view by hiding it. It then opens the app center when
 * GuideTouchListener flagged a release in the view's bottom strip, or when the remote config
 * parameter forceEnterAppCenterAfterShowGuideView is on.
 */
package info.gamecenter;

import android.view.View;

import com.analytics.sdk.AnalyticsAgent;

final class GuideDismissListener implements View.OnClickListener {
    private GameEntryActivity activity;

    GuideDismissListener(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    public final void onClick(View view) {
        String forceEnter = "off";
        activity.guideView.setVisibility(View.GONE);
        try {
          // A thrown exception keeps the default off, and a null result also counts as off.
          forceEnter = AnalyticsAgent.getConfigParams(activity, "forceEnterAppCenterAfterShowGuideView");
        } catch (Exception e) {
        }
        if (activity.guideBottomTouched || (forceEnter != null && forceEnter.equals("on"))) {
            GameEntryActivity.openAppCenter(activity);
            // The flag is cleared only here, after the app center has been opened.
            activity.guideBottomTouched = false;
        }
    }
}
