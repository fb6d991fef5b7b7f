/*
 * Screen listing more games from a remote XML feed, with a two-column grid of games as a header
 * above a list of categories. onCreate sets up the views, reads optional feed URL and title
 * extras, and starts MoreGameReloadRunnable on a new thread. loadGames fetches and parses the
 * feed, stores the games and categories on the activity, and posts MoreGameRefreshRunnable through
 * uiHandler. showGames, which touches views, fills the grid and the list from those stored
 * vectors.
 */
package info.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.agames.sns.donkeykongcountry.R;
import com.analytics.sdk.AnalyticsAgent;

import info.selnorex.appcenter.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MoreGameActivity extends Activity
{
    public ListView gameList;
    /**
     * Set by loadGames from the parser's results and read by showGames.
     */
    Vector games, categories;
    LayoutInflater inflater;
    ProgressBar progressBar;
    GridView gridView;

    private String defaultXmlUrl = "http://m.gamenook.example/suggest/suggest.xml";    
    String baseUrl = "http://m.gamenook.example/suggest/";

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    Handler uiHandler = new Handler();

    /**
     * Starts as the default feed; onCreate may replace it with an intent extra.
     */
    String xmlUrl = defaultXmlUrl;

    /**
     * Does blocking network and parsing work. Any failure is printed and returns without changing
     * the activity's lists, so nothing is posted and the progress bar stays visible.
     */
    static void loadGames(MoreGameActivity activity) {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the parsers match on local names, which a parser reports only when namespace-aware
        factory.setNamespaceAware(true);
        try {
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            // External general and parameter entities are turned off, so parsing reads only the
            // fetched document.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            GameListParser parser = new GameListParser();
            xmlReader.setContentHandler(parser);
            xmlReader.setErrorHandler(parser);
            // Appending the current time as a query string gives every request a distinct URL, and
            // together with disabled caching this fetches a fresh copy.
            URLConnection conn = new URL(activity.xmlUrl + "?" + System.currentTimeMillis()).openConnection();
            AppUtils.setHttpHeader(activity, conn);
            // Only the connect step is limited, to 15 seconds; no read timeout is set here.
            conn.setConnectTimeout(15000);
            conn.setUseCaches(false);
            InputStream is;
            try {
                is = conn.getInputStream();
                if (is == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                xmlReader.parse(new InputSource(is));
            } finally {
                is.close();
            }
            // Both lists are assigned before the post, so the UI runnable sees them.
            activity.games = parser.getGames();
            activity.categories = parser.getCategories();
            activity.uiHandler.post(new MoreGameRefreshRunnable(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the UI thread, with games and categories already set. It hides both progress
     * indicators and sizes the grid tall enough to show every row, because it sits inside the list
     * as a header.
     */
    static void showGames(MoreGameActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setProgressBarIndeterminateVisibility(false);
        MoreGameItemAdapter gridAdapter = new MoreGameItemAdapter(activity);
        // two columns, each row scaled from 122px at a 240px wide screen
        int gridHeight = (int) (AppSettings.screenWidth / 240.0F * 122.0F) * ((activity.games.size() + 1) / 2);
        // For a 480px screen and 5 games: 480/240*122 = 244px per row, (5+1)/2 = 3 rows, so 732px.
        activity.gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight));
        activity.gridView.setCacheColorHint(Color.TRANSPARENT);
        activity.gridView.setBackgroundColor(activity.getResources().getColor(R.color.suggestgame_background));
        activity.gridView.setHorizontalSpacing(2);
        activity.gridView.setVerticalSpacing(2);
        activity.gridView.setAdapter(gridAdapter);
        // The header is added before the list adapter is set, because older ListView versions
        // accept header views only before setAdapter.
        activity.gameList.addHeaderView(activity.gridView);
        activity.gridView.setOnItemClickListener(new GameItemClickListener(activity));
        MoreGameCategoryAdapter listAdapter = new MoreGameCategoryAdapter(activity);
        activity.gameList.setAdapter(listAdapter);
        activity.gameList.setOnItemClickListener(new CategoryItemClickListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the title-bar spinner is
        // requested first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        Intent intent = getIntent();
        // A non-empty suggestgamexml extra replaces the feed URL, and a non-empty title extra
        // replaces the window title.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle != null){
                String xml = bundle.getString("suggestgamexml");
                if(xml != null && xml.length()>0){
                    xmlUrl = xml;
                }
                String title = bundle.getString("title");
                if(title != null && title.length()>0){
                    setTitle(title);
                }
            }
        }
        this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(R.layout.suggest_list);

        this.setProgressBarIndeterminateVisibility(true);

        this.progressBar = this.findViewById(R.id.recommend_progress);

        this.gameList = this.findViewById(R.id.recommend_list);
        // The grid is built here but attached as the list header only in showGames.
        gridView = new GridView(this);
        gridView.setNumColumns(2);

        new Thread(new MoreGameReloadRunnable(this)).start();
        AnalyticsAgent.onEvent(this, "openGameList");
    }

}
