/*
 * Checks the entry screen end to end under Robolectric against a local FeedServer. It covers the
 * loading dialog and suggestion list, the guide's download path without a Game Center, launching
 * an installed center, the back dialog, the menu and feeds that fail. setUp points suggestGameUrl
 * at the server, each test starts a fresh screen through start(), and tearDown waits for that
 * screen's load to finish before stopping the server.
 */
package info.gamecenter;

import static info.gamecenter.FeedServer.config;
import static info.gamecenter.FeedServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EntryScreenTest {
    private FeedServer server;
    private Application app;
    /**
     * The screen most recently built by start(), which tearDown waits on.
     */
    private GameEntryActivity started;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        app = RuntimeEnvironment.getApplication();
        config(app, "suggestGameUrl", server.url("suggest.xml"));
    }

    @After
    public void tearDown() throws Exception {
        // a load still running would touch this screen in the next test
        waitFor(() -> started.progressDialog != null && !started.progressDialog.isShowing());
        server.stop();
    }

    /**
     * A package alone has no launch intent; the Main activity with its MAIN/LAUNCHER filter makes
     * getLaunchIntentForPackage return one.
     */
    private void installCenter(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private GameEntryActivity start() throws Exception {
        ActivityController<GameEntryActivity> controller = Robolectric.buildActivity(GameEntryActivity.class).create();
        // Set between create and start, so rows fetch their icons from the local server.
        controller.get().suggestIconBaseUrl = server.url("");
        started = controller.start().resume().visible().get();
        return started;
    }

    @Test
    public void startLoadsTheSuggestedGamesBehindTheProgressDialog() throws Exception {
        // With the default center installed, showGuide comes out false, as asserted below.
        installCenter("info.selnorex.appcenter");
        GameEntryActivity activity = start();
        // The served suggest.xml holds two games, the first being Puzzle & Dragons.
        waitFor(() -> !activity.progressDialog.isShowing() && activity.suggestList.getChildCount() == 2);
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        assertEquals(100, activity.progressDialog.getProgress());
        assertEquals("Puzzle & Dragons", ((TextView) activity.suggestList.getChildAt(0).findViewById(
                com.agames.sns.donkeykongcountry.R.id.suggest_name)).getText().toString());
        assertFalse(activity.showGuide);
        assertTrue(app.getSharedPreferences("appcenter_prefs", Context.MODE_PRIVATE).contains("lastruntime"));
        assertEquals(GameService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clicking row 1 opens that game's market page.
        activity.suggestList.performItemClick(activity.suggestList.getChildAt(1), 1, 1);
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("market://details?id=example.racer", viewed.getDataString());
    }

    /**
     * Sends a down and an up 50 ms apart at x 10 and the given height.
     */
    private static void tap(android.view.View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void withoutTheGameCenterTheGuideLeadsToItsDownloadFromItsBottomStripOnly() throws Exception {
        GameEntryActivity activity = start();
        waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertTrue(activity.guideView.isShown());

        // A tap on the guide's top edge hides it without starting anything.
        tap(activity.guideView, 1);
        waitFor(() -> !activity.guideView.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first tap hid the guide, so it is shown again for the second.
        activity.guideView.setVisibility(android.view.View.VISIBLE);
        // Two pixels above the bottom falls in the strip that starts the center's download and
        // shows the dialog whose OK finishes the screen.
        tap(activity.guideView, activity.guideView.getHeight() - 2);
        waitFor(() -> !activity.guideView.isShown());
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=info.selnorex.appcenter", download.getDataString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReloadButtonLaunchesTheFirstInstalledGameCenter() throws Exception {
        // The first listed package is not installed, so the second one is launched.
        config(app, "CenterPkgName", "example.missing|example.center");
        installCenter("example.center");
        GameEntryActivity activity = start();
        activity.findViewById(com.agames.sns.donkeykongcountry.R.id.reload_button).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("example.center", launched.getComponent().getPackageName());
        assertTrue(app.getSharedPreferences("appcenter_prefs", Context.MODE_PRIVATE).getBoolean("HappyBayLaunchedAlready", false));
    }

    @Test
    public void backAsksAndYesFinishes() throws Exception {
        GameEntryActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" must close the dialog and keep the screen; "Yes" then finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuOpensEachScreen() throws Exception {
        GameEntryActivity activity = start();
        Class[] screens = {MoreGameActivity.class, SuggestGameActivity.class, AboutActivity.class};
        // Ids 1 to 3 must open the screens in this array's order.
        for (int id = 1; id <= 3; id++) {
            activity.onOptionsItemSelected(new RoboMenuItem(id));
            assertEquals(screens[id - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFeedThatCantBeFetchedOrParsedLeavesTheListEmpty() throws Exception {
        installCenter("info.selnorex.appcenter");
        // missing.xml returns 404, so the connection throws; puzzle.png is served but is not XML,
        // so the parse throws. Both leave the list with no rows.
        for (String feed : new String[] {"missing.xml", "puzzle.png"}) {
            config(app, "suggestGameUrl", server.url(feed));
            GameEntryActivity activity = start();
            waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
            assertEquals(0, activity.suggestList.getCount());
        }
    }
}
