/*
 * Drives one launch of the entry screen against a local FeedServer, then prints: whether the
 * progress dialog appeared, its last message and progress, each suggested row's name and download
 * text, and whether the guide is showing.
 */
package info.gamecenter;

import static info.gamecenter.FeedServer.config;
import static info.gamecenter.FeedServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host does: the manifest's MAIN/LAUNCHER activity from that intent, with
 * the feed server's replacement behind the config's feed URL; prints what the entry screen shows.
 * Not part of the test run: mvn test -Dtest=EntryScreenStart
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreenStart {
    @Test
    public void start() throws Exception {
        FeedServer server = new FeedServer();
        Application app = RuntimeEnvironment.getApplication();
        config(app, "suggestGameUrl", server.url("suggest.xml"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so a change to the declared launcher
        // shows up here; the cast below fails unless it is GameEntryActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        GameEntryActivity screen = (GameEntryActivity) controller.get();
        // Set between create and start, before the deferred setup and the list load run.
        screen.suggestIconBaseUrl = server.url("");
        controller.start().resume().visible();
        System.out.println("launched " + launcher.getName());
        System.out.println("dialog shown: " + ShadowDialog.getShownDialogs().contains(screen.progressDialog));
        ListView list = (ListView) screen.findViewById(R.id.suggest_list);
        // waitFor pumps the main looper for up to 20 s until loading has closed the dialog and the
        // list has an adapter.
        waitFor(() -> !screen.progressDialog.isShowing() && list.getAdapter() != null);
        System.out.println("dialog \"" + shadowOf(screen.progressDialog).getMessage() + "\" dismissed at "
                + screen.progressDialog.getProgress() + "%");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row for every index, including rows
            // the list has not laid out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.suggest_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.download)).getText());
        }
        System.out.println("guide shown: " + screen.guideView.isShown());
        server.stop();
    }
}
