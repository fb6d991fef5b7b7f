/*
 * Stand-in for the Game Center library's image loader, which can't be had here: icons are cached
 * as files and fetched on a background thread when missing.
 */
package info.selnorex.appcenter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class ImageLoader {
    /**
     * Returns the cached drawable at localPath, or null after starting a download that saves it
     * there and hands it to the callback on the UI thread.
     */
    public static Drawable loadDrawable(final String localPath, final String remoteUrl, final String tag,
                                        final ImageCallback callback) {
        if (new File(localPath).exists()) {
            return Drawable.createFromPath(localPath);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                File file = new File(localPath);
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(remoteUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    file.delete();
                    e.printStackTrace();
                    return;
                }
                final Drawable drawable = Drawable.createFromPath(localPath);
                handler.post(new Runnable() {
                    public void run() {
                        callback.imageLoaded(drawable, tag);
                    }
                });
            }
        }).start();
        return null;
    }
}
