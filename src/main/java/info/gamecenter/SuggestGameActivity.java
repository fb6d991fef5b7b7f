/*
 * List screen for suggested games. onCreate shows the list layout with a progress bar and starts
 * SuggestLoader on a new thread, which parses the feed, stores the games and posts
 * SuggestUiUpdater through uiHandler. showGames then hides the progress bar and attaches the
 * adapter and a click listener that opens a game's location.
 */
package info.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.agames.sns.donkeykongcountry.R;
import com.analytics.sdk.AnalyticsAgent;

import java.util.Vector;

public class SuggestGameActivity extends Activity
{
        public ListView gameList;
        Vector games;
        LayoutInflater inflater;
        ProgressBar progressBar;
        
        String defaultXmlUrl = "http://m.gamenook.example/suggest/suggest.xml";    
        String baseUrl = "http://m.gamenook.example/suggest/";
        
        Handler uiHandler = new Handler();
        
        /**
         * Starts as the default feed; SuggestLoader overwrites it on each fetch.
         */
        String xmlUrl = defaultXmlUrl;

    /**
     * Needs the UI thread once games is set, since the click listener looks items up in it by
     * position.
     */
    static void showGames(SuggestGameActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        SuggestGameAdapter adapter = new SuggestGameAdapter(activity);
        activity.gameList.setAdapter(adapter);
        activity.gameList.setOnItemClickListener(new SuggestItemClickListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(R.layout.game_list);

        this.progressBar = this.findViewById(R.id.recommend_progress);

        this.gameList = this.findViewById(R.id.recommend_list);

        new Thread(new SuggestLoader(this)).start();
        AnalyticsAgent.onEvent(this, "openGameList");
    }

}
