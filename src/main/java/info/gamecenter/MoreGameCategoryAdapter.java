/*
 * List adapter that shows each entry of activity.categories as a moregame_category row whose
 * header text is the category title.
 */
package info.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;

final class MoreGameCategoryAdapter extends BaseAdapter {
    private MoreGameActivity activity;

    MoreGameCategoryAdapter(MoreGameActivity moreGameActivity) {
        this.activity = moreGameActivity;
    }

    public final int getCount() {
        return this.activity.categories.size();
    }

    public final Object getItem(int position) {
        // Returns null, so click handling reads activity.categories itself, as
        // CategoryItemClickListener does.
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as-is, and only its header text is overwritten.
        View inflate = view == null ? this.activity.inflater.inflate(R.layout.moregame_category, viewGroup, false) : view;
        ((TextView) inflate.findViewById(R.id.header)).setText(((GameInfo) this.activity.categories.get(position)).title);
        return inflate;
    }
}
