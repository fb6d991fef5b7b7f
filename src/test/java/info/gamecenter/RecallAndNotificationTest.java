/*
 * Robolectric tests that drive the game service's recall check and the helper's
 * suggest-notification, center-lookup and scaling calls against shadowed Android services. Recall
 * tests seed the "appcenter_prefs" file with a last-run time and a launched flag, start
 * GameService once, then inspect notification 10010 or the next scheduled alarm. Suggest tests
 * inspect notification 10020. Each config value is written through FeedServer.config before the
 * call that reads it, so the order of steps in a test matters.
 */
package info.gamecenter;

import static info.gamecenter.FeedServer.config;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;
import com.renvalin.flash.AppCenterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RecallAndNotificationTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The prefs are committed before the service is built, because the service reads them when the
     * start command runs; lastruntime lands lastPlayedAgo ms before the current clock.
     */
    private void startRecall(long lastPlayedAgo, boolean centerLaunched) {
        app.getSharedPreferences("appcenter_prefs", Context.MODE_PRIVATE).edit()
                .putLong("lastruntime", System.currentTimeMillis() - lastPlayedAgo)
                .putBoolean("HappyBayLaunchedAlready", centerLaunched).commit();
        // create() followed by startCommand(flags 0, startId 1) runs the service's start path
        // synchronously, so its effects can be checked right after this returns.
        Robolectric.buildService(GameService.class, new Intent(app, GameService.class)).create().startCommand(0, 1);
    }

    /**
     * The notification's RemoteViews are inflated into a throwaway FrameLayout parent so the
     * suggest text view can be read back as a string.
     */
    private String text(Notification notification) {
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.suggest_notification_text)).getText().toString();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** Whole days from now to the alarm, which the service sets a few ms after the test's clock read. */
    private long alarmInDays() {
        // The trigger time is measured against elapsedRealtime, so the alarm is expected to be set
        // on the elapsed-realtime clock.
        long in = alarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Example: in = 86,399,995 ms gives 0.99999994 days, which rounds to 1; the 5 ms remainder
        // is under the 10,000 ms tolerance, so the check passes and 1 is returned.
        long days = Math.round((double) in / DAY);
        assertTrue(String.valueOf(in), Math.abs(in - days * DAY) < 10000);
        return days;
    }

    @Test
    public void recallAfterThePeriodPostsANotificationThatOpensTheEntryScreen() {
        // Nine days since the last run with the center already launched is expected to post the
        // notification naming "Game Shell".
        startRecall(9 * DAY, true);
        Notification notification = shadowOf(notifications).getNotification(10010);
        assertTrue(text(notification).contains("Game Shell"));
        assertEquals(GameEntryActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void recallIsPostedWhenConfigTurnsItOnWithItsConfiguredText() {
        config(app, "openRecallNotification_param1", "on");
        config(app, "userRecallNotification", "Come back and play");
        startRecall(9 * DAY, false);
        assertEquals("Come back and play", text(shadowOf(notifications).getNotification(10010)));
    }

    @Test
    public void recallWithNeitherChecksAgainADayLaterThroughTheAlarmReceiver() throws Exception {
        // Past the period but with neither the center launched nor the config switch on, no
        // notification is posted and a retry alarm is set.
        startRecall(9 * DAY, false);
        assertNull(shadowOf(notifications).getNotification(10010));
        assertEquals(1, alarmInDays());
        // Sending the alarm's PendingIntent queues a broadcast, and idling the main looper
        // delivers it, after which the receiver is expected to have started GameService again.
        alarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void recallBeforeThePeriodEndsOnlySetsTheAlarmForItsEnd() {
        startRecall(DAY, true);
        assertNull(shadowOf(notifications).getNotification(10010));
        long days = alarmInDays();
        // Either whole-day count is accepted, so the test does not pin how the time left in the
        // period rounds.
        assertTrue(String.valueOf(days), days == 6 || days == 7);
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager, so that lookups by this
     * package name succeed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void suggestNotificationViewsTheSuggestedApp() {
        config(app, "OpenSuggestApk", "on");
        config(app, "SuggestApkName", "example.suggested");
        config(app, "SuggestApk", "market://details?id=example.suggested");
        AppCenterHelper.showSuggestNotification(app);
        Notification notification = shadowOf(notifications).getNotification(10020);
        assertEquals("market://details?id=example.suggested",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void suggestNotificationStaysOffUnlessConfiguredAndMissing() {
        // With no config set, nothing is posted; once it is switched on but the suggested package
        // is installed, still nothing is posted.
        AppCenterHelper.showSuggestNotification(app);
        assertNull(shadowOf(notifications).getNotification(10020));
        config(app, "OpenSuggestApk", "on");
        config(app, "SuggestApkName", "example.suggested");
        install("example.suggested");
        AppCenterHelper.showSuggestNotification(app);
        assertNull(shadowOf(notifications).getNotification(10020));
    }

    @Test
    public void gameCenterIsFoundUnderAnyOfItsNames() {
        // Several names are joined with "|", and installing only the second one is enough for the
        // center to count as installed.
        config(app, "CenterPkgName", "example.first|example.second");
        assertFalse(AppCenterHelper.isAppCenterInstalled(app));
        install("example.second");
        assertTrue(AppCenterHelper.isAppCenterInstalled(app));
    }

    @Test
    public void scaledSizeFitsTheScreen() {
        AppSettings.screenWidth = 480;
        AppSettings.screenHeight = 800;
        // The larger image is fitted by the smaller scale factor: 400×300 gives min(480/400,
        // 800/300) = 1.2, so 480×360; 300×600 gives min(1.6, 1.333), so 400×800.
        assertArrayEquals(new int[] {480, 360}, AppCenterHelper.computeScaledSize(400, 300));
        assertArrayEquals(new int[] {400, 800}, AppCenterHelper.computeScaledSize(300, 600));
    }
}
