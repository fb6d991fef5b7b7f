/*
 * List adapter for GameEntryActivity.suggestGames that fills suggest_game rows with a name, a
 * GameType: label, a fixed rating and an icon. Icons come from iconUrl.png in the suggests folder
 * or under suggestIconBaseUrl. ImageLoader is used only when the local path canonicalizes to a
 * place inside that folder, and SuggestListIconCallback later finds the row by its pic tag.
 */
package info.gamecenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;

import info.selnorex.appcenter.ImageLoader;
import info.selnorex.appcenter.RemoteImageView;

import java.io.File;
import java.io.IOException;

final class SuggestListAdapter extends BaseAdapter {
    final GameEntryActivity activity;

    SuggestListAdapter(GameEntryActivity gameEntryActivity) {
        activity = gameEntryActivity;
    }

    public final int getCount() {
        return activity.suggestGames.size();
    }

    public final Object getItem(int position) {
        return activity.suggestGames.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        if (view == null) {
            inflate = activity.inflater.inflate(R.layout.suggest_game, viewGroup, false);
        } else {
            inflate = view;
        }
        GameItem gameItem = (GameItem) activity.suggestGames.get(position);
        String iconDir = AppSettings.getStorageRoot() + "/.zzcs/suggests/";
        String localIconPath = iconDir + gameItem.iconUrl + ".png";
        // Uses suggestIconBaseUrl rather than a baseUrl, so abc gives suggestIconBaseUrl +
        // abc.png.
        String remoteIconUrl = activity.suggestIconBaseUrl + gameItem.iconUrl + ".png";
        ((TextView) inflate.findViewById(R.id.suggest_name)).setText(gameItem.gameName);
        ((TextView) inflate.findViewById(R.id.download)).setText("GameType: " + gameItem.gameType);
        ((RatingBar) inflate.findViewById(R.id.game_rating)).setRating(5.0F);
        RemoteImageView remoteImageView = inflate.findViewById(R.id.icon);
        // Resetting to the placeholder clears the icon a recycled row showed for another game.
        remoteImageView.setImageResource(R.drawable.applist_snap_item_default_bg);
        String tag = "pic" + position;
        // The tag is pic plus the position, for example pic2, and SuggestListIconCallback uses it
        // to find the view once loading ends.
        remoteImageView.setTag(tag);
        Drawable drawable = isInsideFolder(iconDir, localIconPath)
                ? ImageLoader.loadDrawable(localIconPath, remoteIconUrl, tag, new SuggestListIconCallback(this))
                : null;
        if (drawable != null) {
            remoteImageView.setImageDrawable(drawable);
        }
        return inflate;
    }

    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            // Canonical paths resolve .. segments, and the added separator rules out a sibling
            // folder whose name shares the prefix; an IOException counts as outside.
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
