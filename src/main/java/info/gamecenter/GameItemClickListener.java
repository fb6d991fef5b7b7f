/*
 * Opens the tapped game's packageLocation as a URI with an ACTION_VIEW intent, taking the game
 * from activity.games by its list position.
 */
package info.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
    private MoreGameActivity activity;

    GameItemClickListener(MoreGameActivity moreGameActivity) {
        activity = moreGameActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position indexes games directly, with no offset, unlike in
        // CategoryItemClickListener.
        GameItem gameItem = (GameItem) activity.games.get(position);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gameItem.packageLocation));
            activity.startActivity(intent);
        } catch (Exception e) {
            // A bad URI or a missing handler activity only prints a stack trace.
            e.printStackTrace();
        }
    }
}
