/*
 * Click listener for the suggested-games list that opens the tapped game's packageLocation with
 * ACTION_VIEW and lets the system choose the handling app.
 */
package info.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class SuggestItemClickListener
    implements AdapterView.OnItemClickListener
{

    SuggestItemClickListener(SuggestGameActivity suggestGameActivity)
    {
        activity = suggestGameActivity;
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// The position indexes activity.games directly, so the list must show games in that order
		// with no header rows.
		GameItem game = (GameItem) activity.games.get(position);
		// If the location is null or no app can handle it, the exception is only printed and the
		// tap does nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(game.packageLocation));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    private SuggestGameActivity activity;
}
