/*
 * Stand-in for the Game Center library's image view, which can't be had here: an ImageView that
 * layouts can inflate.
 */
package info.selnorex.appcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoteImageView extends ImageView {
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
