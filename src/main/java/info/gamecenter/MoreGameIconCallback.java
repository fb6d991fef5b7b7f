/*
 * Receives an icon loaded for a MoreGameItemAdapter row and finds the row's image view in the
 * activity's game list by the tag the adapter set. It then fades the drawable in from transparent
 * to opaque over 200 ms.
 */
package info.gamecenter;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import info.selnorex.appcenter.ImageCallback;
import info.selnorex.appcenter.RemoteImageView;

final class MoreGameIconCallback implements ImageCallback {
    private MoreGameItemAdapter adapter;

    MoreGameIconCallback(MoreGameItemAdapter moreGameItemAdapter) {
        this.adapter = moreGameItemAdapter;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String tag) {
        RemoteImageView remoteImageView = this.adapter.activity.gameList.findViewWithTag(tag);
        // Null when no row still carries this tag, for example after scrolling reused the view for
        // another position; the image is then dropped.
        if (remoteImageView != null) {
            remoteImageView.setImageDrawable(drawable);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(200);
            alphaAnimation.initialize(10, 10, 10, 10);
            remoteImageView.startAnimation(alphaAnimation);
        }
    }
}
