/*
 * Handles taps in the category list by reading each category's link, kept in summary, as a URI. A
 * suggest link opens another MoreGameActivity on an XML list under the activity's base URL, and
 * any other link goes out through an ACTION_VIEW intent.
 */
package info.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private MoreGameActivity activity;

    CategoryItemClickListener(MoreGameActivity moreGameActivity) {
        activity = moreGameActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Any exception, such as a URI with no scheme or no activity able to handle the intent, is
        // caught and the tap does nothing.
        try {
            // The list position is shifted by one against the category index
            int index;
            // Positions 0 and 1 both map to category 0, and position 3 maps to category 2.
            if (position > 0) {
                index = position - 1;
            } else {
                index = 0;
            }
            Uri parse = Uri.parse(((GameInfo) activity.categories.get(index)).summary);
            if (parse.getScheme().equals("suggest")) {
                String authority = parse.getAuthority();
                String xmlUrl = activity.baseUrl + authority;
                Intent intent = new Intent(activity, MoreGameActivity.class);
                intent.putExtra("suggestgamexml", xmlUrl);
                intent.putExtra("title", ((GameInfo) activity.categories.get(index)).title);
                activity.startActivity(intent);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(parse);
                activity.startActivity(intent2);
            }
        } catch (Exception e) {
        }
    }
}
