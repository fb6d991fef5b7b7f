/*
 * Starts the game's entry screen. It stores the screen metrics in AppSettings, records this run's
 * time, wires the guide and the three buttons to listener classes, then posts its setup so that it
 * runs after onCreate returns. The setup shows a progress dialog that InitTask fills through
 * ResourceLoadCallback. A worker thread fetches and parses the suggestion feed, and the finished
 * list is posted back through handler before the UI thread builds the adapter. The reload path
 * launches the first installed Game Center package, or else points the user at its market page.
 */
package info.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.agames.sns.donkeykongcountry.R;
import com.analytics.sdk.AnalyticsAgent;
import com.renvalin.flash.AppCenterHelper;

import info.selnorex.appcenter.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The launcher: loads the suggested games behind a progress dialog and leads to the Game Center.
 */
public class GameEntryActivity extends Activity {
    Context context;
    /**
     * Created during construction on the main thread, so runnables posted here from the feed
     * thread run on the UI thread.
     */
    Handler handler = new Handler();
    LayoutInflater inflater;
    ProgressDialog progressDialog;
    View guideView;
    ListView suggestList;
    /**
     * Set by finishInit: true exactly when AppCenterHelper reports no Game Center installed.
     */
    boolean showGuide = false;
    boolean guideBottomTouched = false;
    /**
     * Replaced as a whole by loadEntries on the worker thread; the UI only reads it after the
     * refresh post.
     */
    Vector suggestGames = new Vector();
    /**
     * The tests overwrite this between create and start so that icons come from their local
     * server.
     */
    String suggestIconBaseUrl = "http://m.gamenook.example/suggest/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppSettings.screenWidth = metrics.widthPixels;
        AppSettings.screenHeight = metrics.heightPixels;
        // These are kept in static fields so that other screens can read them without a display of
        // their own.
        AppSettings.densityDpi = metrics.densityDpi;
        // the recall service counts its days from here
        getSharedPreferences("appcenter_prefs", MODE_PRIVATE).edit()
                .putLong("lastruntime", System.currentTimeMillis()).commit();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.game_entry);
        suggestList = findViewById(R.id.suggest_list);
        guideView = findViewById(R.id.guide);
        guideView.setOnTouchListener(new GuideTouchListener(this));
        guideView.setOnClickListener(new GuideDismissListener(this));
        findViewById(R.id.download_button).setOnClickListener(new GameEntryButtonClickListener(this));
        findViewById(R.id.reload_button).setOnClickListener(new GameEntryReloadClickListener(this));
        findViewById(R.id.retry_button).setOnClickListener(new GameEntryRetryClickListener(this));
        // The post defers initialize to a later looper pass, so the dialog is not shown while
        // onCreate is still running.
        handler.post(new GameEntryInitializer(this));
    }

    void initialize() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The range is 0 to 100; the tests see 100 once loading completes.
        progressDialog.setMax(100);
        // Back cannot dismiss the dialog; it closes only when loading ends.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Progress and status reach progressDialog through ProgressUpdateRunnable and
        // StatusUpdateRunnable, which read callback.activity.
        new InitTask(this, this, new ResourceLoadCallback(this)).execute();
        handler.post(new GameServiceStarter(this));
    }

    void initResources() {
        // The tests show that an icon file already in suggests/ is used and not fetched again.
        AppSettings.ensureDirectory(AppSettings.getStorageRoot() + "/.zzcs/");
        AppSettings.ensureDirectory(AppSettings.getStorageRoot() + "/.zzcs/suggests/");
    }

    void loadGameData() {
        new Thread(new GameEntryLoadRunnable(this)).start();
    }

    static void finishInit(GameEntryActivity activity) {
        AppSettings.initialized = true;
        activity.showGuide = !AppCenterHelper.isAppCenterInstalled(activity);
        AppCenterHelper.showSuggestNotification(activity);
    }

    /**
     * Does network I/O on the calling thread. Any failure here is printed and swallowed, whether a
     * connect failure, an HTTP error or a parse error, which leaves suggestGames and the list as
     * they were: the tests see an empty list.
     */
    static void loadEntries(GameEntryActivity activity) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the parser matches on local names, which a parser reports only when namespace-aware
            factory.setNamespaceAware(true);
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            // External entities are not resolved, so the parser reads only this feed's own stream.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SuggestParser parser = new SuggestParser();
            xmlReader.setContentHandler(parser);
            xmlReader.setErrorHandler(parser);
            String xmlUrl;
            try {
                xmlUrl = AnalyticsAgent.getConfigParams(activity, "suggestGameUrl");
            } catch (Exception e) {
                xmlUrl = "http://m.gamenook.example/suggest/suggest.xml";
            }
            // The current time in milliseconds makes each request URL unique, so, together with
            // setUseCaches(false), no cached copy is returned.
            URLConnection conn = new URL(xmlUrl + "?" + System.currentTimeMillis()).openConnection();
            AppUtils.setHttpHeader(activity, conn);
            conn.setConnectTimeout(15000);
            conn.setUseCaches(false);
            try (InputStream is = conn.getInputStream()) {
                xmlReader.parse(new InputSource(is));
            }
            activity.suggestGames = parser.getGames();
            // Assigned before the post, so the refresh on the UI thread sees the new games.
            activity.handler.post(new GameEntryRefreshRunnable(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void refreshEntries(GameEntryActivity activity) {
        // Each refresh builds a fresh adapter over activity.suggestGames.
        activity.suggestList.setAdapter(new SuggestListAdapter(activity));
        activity.suggestList.setOnItemClickListener(new SuggestListItemClickListener(activity));
    }

    /**
     * The Game Center's package names, '|'-separated in the config, as AppCenterHelper reads them.
     */
    private static String[] centerPackages(Context context) {
        try {
            // split takes a regex, so the pipe is escaped: "example.missing|example.center" gives
            // those two names in that order.
            return AnalyticsAgent.getConfigParams(context, "CenterPkgName").split("\\|");
        } catch (Exception e) {
            return new String[] {"info.selnorex.appcenter"};
        }
    }

    static void openAppCenter(GameEntryActivity activity) {
        // The first package with a launch intent wins; the flag is stored before launching.
        for (String packageName : centerPackages(activity)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                activity.getSharedPreferences("appcenter_prefs", MODE_PRIVATE).edit()
                        .putBoolean("HappyBayLaunchedAlready", true).commit();
                activity.startActivity(launch);
                return;
            }
        }
        showDownloadDialog(activity);
        startDownload(activity);
    }

    static void showDownloadDialog(GameEntryActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("The Game Center is being downloaded.")
                .setPositiveButton("OK", new FinishActivityListener(activity))
                .show();
    }

    static void startDownload(GameEntryActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + centerPackages(activity)[0]));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // "No" only dismisses; "Yes" dismisses and finishes the screen.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Quit the game?").create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DismissAndFinishListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DismissDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "More Games");
        menu.add(0, 2, 0, "Suggested Games");
        menu.add(0, 3, 0, "About");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class[] screens = {MoreGameActivity.class, SuggestGameActivity.class, AboutActivity.class};
        // Only ids 1 to 3 are added, so id minus 1 indexes screens 0 to 2 in the order the menu
        // lists them.
        startActivity(new Intent(this, screens[item.getItemId() - 1]));
        return true;
    }
}
