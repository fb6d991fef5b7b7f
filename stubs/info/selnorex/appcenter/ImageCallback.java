/*
 * Stand-in for the Game Center library's image callback, which can't be had here.
 */
package info.selnorex.appcenter;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void imageLoaded(Drawable drawable, String tag);
}
