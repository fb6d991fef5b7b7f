/*
 * List adapter for activity.games that fills each moregame_item row with the game's name, its type
 * and an icon. The icon file name comes from iconUrl, both in the suggests folder and under
 * baseUrl. ImageLoader is asked for it only when the local path stays inside that folder, and a
 * MoreGameIconCallback finds the row again by its pic tag.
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

final class MoreGameItemAdapter extends BaseAdapter {
    final MoreGameActivity activity;

    public MoreGameItemAdapter(MoreGameActivity moreGameActivity) {
        this.activity = moreGameActivity;
    }

    public final int getCount() {
        return this.activity.games.size();
    }

    public final Object getItem(int position) {
        return this.activity.games.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        if (view == null) {
            inflate = this.activity.inflater.inflate(R.layout.moregame_item, viewGroup, false);
        } else {
            inflate = view;
        }
        GameItem gameItem = (GameItem) this.activity.games.get(position);
        // For iconUrl abc the local file is <root>/.zzcs/suggests/abc.png and the remote one is
        // baseUrl + abc.png.
        String iconDir = AppSettings.getStorageRoot() + "/.zzcs/suggests/";
        String localIconPath = iconDir + gameItem.iconUrl + ".png";
        String remoteIconUrl = this.activity.baseUrl + gameItem.iconUrl + ".png";
        ((TextView) inflate.findViewById(R.id.suggest_name)).setText(gameItem.gameName);
        ((TextView) inflate.findViewById(R.id.download)).setText(gameItem.gameType);
        RemoteImageView remoteImageView = inflate.findViewById(R.id.icon);
        // Reset to the placeholder first so a recycled row does not keep showing the previous
        // game's icon.
        remoteImageView.setImageResource(R.drawable.applist_snap_item_default_bg);
        // Position 4 gets tag pic4, and the callback finds the view only while it still holds this
        // tag.
        String tag = "pic" + position;
        remoteImageView.setTag(tag);
        Drawable drawable = isInsideFolder(iconDir, localIconPath)
                ? ImageLoader.loadDrawable(localIconPath, remoteIconUrl, tag, new MoreGameIconCallback(this))
                : null;
        if (drawable != null) {
            remoteImageView.setImageDrawable(drawable);
        }
        return inflate;
    }

    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            // Both paths are canonicalized, which resolves .. segments, and the separator is
            // appended so a sibling like suggestsX does not count as inside. An iconUrl of ../x
            // therefore gives false, as does an IOException.
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
