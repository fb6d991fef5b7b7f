/*
 * Logs a MainActivitySuggestGameClick analytics event, then opens the tapped suggested game's
 * packageLocation with an ACTION_VIEW intent.
 */
package info.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.sdk.AnalyticsAgent;

final class SuggestListItemClickListener implements AdapterView.OnItemClickListener {
    private GameEntryActivity activity;

    SuggestListItemClickListener(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The event is logged before the intent, so a failed launch is still counted.
        AnalyticsAgent.onEvent(activity, "MainActivitySuggestGameClick");
        GameItem gameItem = (GameItem) activity.suggestGames.get(position);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gameItem.packageLocation));
            activity.startActivity(intent);
        } catch (Exception e) {
            // A malformed URI or a missing handler only prints the trace, and the tap has no
            // visible effect.
            e.printStackTrace();
        }
    }
}
