package info.gamecenter;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scales a 60-pixel strip at 240 dpi to the device density, so at 480 dpi the strip is 120 px.
 */
final class GuideTouchListener implements View.OnTouchListener {
    private GameEntryActivity activity;

    GuideTouchListener(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    // Marks a tap released within the bottom strip of the guide view
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int threshold = (int) ((60.0f * AppSettings.densityDpi) / DisplayMetrics.DENSITY_HIGH);
        // Returning false lets the click listener still handle the tap.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getY() > activity.guideView.getHeight() - threshold) {
            activity.guideBottomTouched = true;
        }
        return false;
    }
}
