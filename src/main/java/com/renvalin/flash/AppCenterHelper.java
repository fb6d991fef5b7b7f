/*
 * Detects whether a companion center app is installed, fits content of a given size to the screen,
 * and posts a notification suggesting another app. Both the install check and the notification
 * read remote config values through AnalyticsAgent, and fall back to built-in defaults when a
 * lookup throws. showSuggestNotification calls isAppCenterInstalled first, so a suggestion is
 * posted only when none of the configured center packages is found. The two cache directory paths
 * are built from AppSettings.getStorageRoot() when the class is initialized.
 */
package com.renvalin.flash;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RemoteViews;

import com.agames.sns.donkeykongcountry.R;
import com.analytics.sdk.AnalyticsAgent;

import info.gamecenter.AppSettings;

public final class AppCenterHelper {
    /**
     * Returns true as soon as any configured package name resolves through the PackageManager; a
     * NameNotFoundException for one name just moves on to the next, and the loop breaks on the
     * first hit.
     */
    public static boolean isAppCenterInstalled(Context context) {
        boolean installed = false;
        PackageInfo packageinfo = null;
        PackageManager packagemanager = context.getPackageManager();
        String centerPackages;
        try {
            // A lookup that throws falls back to a single built-in package name.
            centerPackages = AnalyticsAgent.getConfigParams(context, "CenterPkgName");
        } catch (Exception exception) {
            centerPackages = "info.selnorex.appcenter";
        }
        // several package names may be configured, separated by '|'
        String[] packageNames = centerPackages.split("\\|");
        // For example, a value of "a.b|c.d" yields two names, checked in that order.
        for (int k = 0; k < packageNames.length; k++) {
            try {
                packageinfo = packagemanager.getPackageInfo(packageNames[k], 0);
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            }
            if (packageinfo != null) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    private static String cacheDir = AppSettings.getStorageRoot() + "/.zzcs/";
    private static String flashCacheDir = AppSettings.getStorageRoot() + "/.zzcs/flash";

    /**
     * Keeps the aspect ratio by first scaling to the full screen width, and scales to the full
     * screen height instead when that would be too tall. On a 480x800 screen, 400x300 gives
     * 480*300/400 = 360, which fits, so the result is {480, 360}. 300x600 gives 960, which is over
     * 800, so the result is {800*300/600, 800} = {400, 800}. Integer division truncates, and a
     * zero width throws ArithmeticException.
     */
    public static int[] computeScaledSize(int width, int height) {
        int scaledHeight = AppSettings.screenWidth * height / width;
        int[] size = new int[2];
        if (scaledHeight > AppSettings.screenHeight) {
            size[0] = (AppSettings.screenHeight * width) / height;
            size[1] = AppSettings.screenHeight;
        } else {
            size[0] = AppSettings.screenWidth;
            size[1] = scaledHeight;
        }

        return size;
    }

    /**
     * Posts only when no center app is installed, the OpenSuggestApk switch is set and not "off",
     * a suggested package name is configured, and that package is not already installed; each
     * failed condition returns without posting.
     */
    public static void showSuggestNotification(Context context) {
        if (!isAppCenterInstalled(context)) {
            String openSuggest = "off";
            try {
                openSuggest = AnalyticsAgent.getConfigParams(context, "OpenSuggestApk");
            } catch (Exception exception1) {
            }
            if (openSuggest.equals("off") || openSuggest.length() == 0) {
            } else {
                String suggestPackage = "";
                try {
                    suggestPackage = AnalyticsAgent.getConfigParams(context, "SuggestApkName");
                } catch (Exception exception) {
                }
                if (suggestPackage.length() == 0) {
                    return;
                }
                PackageManager packagemanager = context.getPackageManager();
                PackageInfo packageinfo = null;
                try {
                    packageinfo = packagemanager.getPackageInfo(suggestPackage, 0);
                } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                }
                // the suggested app is already installed
                if (packageinfo != null) {
                    return;
                }
                // The view URI, ticker and body text come from config; the ticker and body have
                // built-in defaults that are used only when the lookup throws.
                String suggestUri = "";
                try {
                    suggestUri = AnalyticsAgent.getConfigParams(context, "SuggestApk");
                } catch (Exception exception2) {
                }
                String tickerText = "Get more games:-)";
                try {
                    tickerText = AnalyticsAgent.getConfigParams(context, "SuggestNotification");
                } catch (Exception exception3) {
                }
                String clickText = "Get more classic games in GameNook. Have a try now:-)";
                try {
                    clickText = AnalyticsAgent.getConfigParams(context, "SuggestClickText");
                } catch (Exception exception4) {
                }
                RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.suggest_notification);
                remoteviews.setImageViewResource(R.id.suggest_notification_icon, R.drawable.ic_notification);
                remoteviews.setTextViewText(R.id.suggest_notification_text, clickText);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(suggestUri));
                // Tapping the notification opens the configured URI with ACTION_VIEW.
                PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);
                Notification notification = new Notification(R.drawable.ic_notification, tickerText, System.currentTimeMillis());
                // AUTO_CANCEL removes the notification when it is tapped, while NO_CLEAR keeps
                // clear-all from dismissing it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notification.contentView = remoteviews;
                notification.contentIntent = pendingintent;

                NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification.defaults |= Notification.DEFAULT_SOUND;
                // With a fixed id, a repeated call replaces the earlier notification instead of
                // adding another.
                notificationmanager.notify(10020, notification);
            }
        }
    }
}
