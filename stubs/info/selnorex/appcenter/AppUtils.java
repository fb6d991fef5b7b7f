/*
 * Stand-in for the Game Center library's helpers, which can't be had here.
 */
package info.selnorex.appcenter;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.URLConnection;

public final class AppUtils {
    /**
     * Names the app, by package and version, in the request's headers.
     */
    public static void setHttpHeader(Context context, URLConnection connection) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        connection.setRequestProperty("X-App-Package", context.getPackageName());
        connection.setRequestProperty("X-App-Version", version);
    }
}
