/*
 * Receives icons loaded for the entry screen's suggestion list and fades each one into the row
 * view carrying the matching tag, from fully transparent to opaque over 200 ms.
 */
package info.gamecenter;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import info.selnorex.appcenter.ImageCallback;
import info.selnorex.appcenter.RemoteImageView;

/**
 * Fades in a loaded icon if its entry-screen row, found by tag, is still in the list.
 */
final class SuggestListIconCallback implements ImageCallback {
    private SuggestListAdapter adapter;

    SuggestListIconCallback(SuggestListAdapter suggestListAdapter) {
        this.adapter = suggestListAdapter;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String tag) {
        // Looking the view up by tag at delivery time lets a late load reach only a row that still
        // shows this icon; null means the row is gone.
        RemoteImageView remoteImageView = this.adapter.activity.suggestList.findViewWithTag(tag);
        if (remoteImageView != null) {
            remoteImageView.setImageDrawable(drawable);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(200);
            alphaAnimation.initialize(10, 10, 10, 10);
            remoteImageView.startAnimation(alphaAnimation);
        }
    }
}
