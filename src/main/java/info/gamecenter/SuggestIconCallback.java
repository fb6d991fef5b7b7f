/*
 * Fades a loaded icon into the SuggestGameAdapter row whose image view still carries the given
 * tag, looking it up in the activity's game list. The fade runs from transparent to opaque over
 * 200 ms.
 */
package info.gamecenter;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import info.selnorex.appcenter.ImageCallback;
import info.selnorex.appcenter.RemoteImageView;

final class SuggestIconCallback implements ImageCallback {
    private SuggestGameAdapter adapter;

    SuggestIconCallback(SuggestGameAdapter suggestGameAdapter) {
        this.adapter = suggestGameAdapter;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String tag) {
        RemoteImageView remoteImageView = this.adapter.activity.gameList.findViewWithTag(tag);
        // No match means the row was recycled or is gone, and the drawable is dropped.
        if (remoteImageView != null) {
            remoteImageView.setImageDrawable(drawable);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(200);
            alphaAnimation.initialize(10, 10, 10, 10);
            remoteImageView.startAnimation(alphaAnimation);
        }
    }
}
