/*
 * List adapter for SuggestGameActivity.games that fills game_list_item rows with a name, a
 * GameType: label and an icon, working like MoreGameItemAdapter. The icon is looked up as
 * iconUrl.png in the suggests folder and under baseUrl. ImageLoader is called only when that local
 * path canonicalizes to a place inside the folder, and a SuggestIconCallback later matches the row
 * by its pic tag.
 */
package info.gamecenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;

import info.selnorex.appcenter.ImageLoader;
import info.selnorex.appcenter.RemoteImageView;

import java.io.File;
import java.io.IOException;

final class SuggestGameAdapter extends BaseAdapter {
    final SuggestGameActivity activity;

    SuggestGameAdapter(SuggestGameActivity suggestGameActivity) {
        activity = suggestGameActivity;
    }

    public final int getCount() {
        return activity.games.size();
    }

    public final Object getItem(int position) {
        return activity.games.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        if (view == null) {
            inflate = activity.inflater.inflate(R.layout.game_list_item, viewGroup, false);
        } else {
            inflate = view;
        }
        GameItem gameItem = (GameItem) activity.games.get(position);
        String iconDir = AppSettings.getStorageRoot() + "/.zzcs/suggests/";
        // An iconUrl of abc gives <root>/.zzcs/suggests/abc.png locally and baseUrl + abc.png
        // remotely.
        String localIconPath = iconDir + gameItem.iconUrl + ".png";
        String remoteIconUrl = activity.baseUrl + gameItem.iconUrl + ".png";
        ((TextView) inflate.findViewById(R.id.suggest_name)).setText(gameItem.gameName);
        ((TextView) inflate.findViewById(R.id.download)).setText("GameType: " + gameItem.gameType);
        RemoteImageView remoteImageView = inflate.findViewById(R.id.icon);
        // The placeholder replaces any icon left from an earlier use of a recycled row.
        remoteImageView.setImageResource(R.drawable.applist_snap_item_default_bg);
        String tag = "pic" + position;
        remoteImageView.setTag(tag);
        Drawable drawable = isInsideFolder(iconDir, localIconPath)
                ? ImageLoader.loadDrawable(localIconPath, remoteIconUrl, tag, new SuggestIconCallback(this))
                : null;
        // A non-null result is shown at once; otherwise the placeholder stays unless the callback
        // later finds this view by its tag.
        if (drawable != null) {
            remoteImageView.setImageDrawable(drawable);
        }
        return inflate;
    }

    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            // The appended separator keeps a sibling such as suggestsX from matching, and ..
            // segments are resolved first, so ../x yields false, as does an IOException.
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
