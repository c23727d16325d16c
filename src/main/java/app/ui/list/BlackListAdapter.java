/*
 * Binds a list of SingItem entries to rows that show an icon, a name and two actions. getView
 * reuses rows through a BlackListViewHolder kept in the view tag and loads each icon from a file
 * under the talent icon directory. It gives each action a fresh listener that carries the row
 * position. Those listeners cast listener to UserSpaceBlackListActivity, so listener has to be
 * that activity for the actions to reach anything.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sing.SingItem;

import app.ads.FileUtils;
import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    /**
     * Read without a null check by getCount and getView, so it has to be assigned before the
     * adapter is attached to a list.
     */
    public List<SingItem> items = null;
    public Context context = null;
    public ListView listView = null;
    public ImageLoader imageLoader = null;
    public BlackListListener listener = null;

    public BlackListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        BlackListViewHolder blackListViewHolder;
        if (view == null) {
            blackListViewHolder = new BlackListViewHolder();
            // Inflated with no parent; the holder is filled only here and is reached later through
            // the tag of a recycled row.
            view = LayoutInflater.from(context).inflate(R.layout.user_black_item, null);
            blackListViewHolder.icon = (ImageView) view.findViewById(R.id.songIcon);
            blackListViewHolder.name = (TextView) view.findViewById(R.id.title);
            blackListViewHolder.shieldLayout = (RelativeLayout) view.findViewById(R.id.shield_setting_layout);
            blackListViewHolder.relieveLayout = (RelativeLayout) view.findViewById(R.id.relieve_layout);
            blackListViewHolder.shieldButton = (Button) view.findViewById(R.id.shield_setting_btn);
            blackListViewHolder.relieveButton = (Button) view.findViewById(R.id.relieve_btn);
            view.setTag(blackListViewHolder);
        } else {
            blackListViewHolder = (BlackListViewHolder) view.getTag();
        }

        SingItem info = items.get(position);
        if (info != null) {
            SingItem song = items.get(position);
            ImageView imageView = blackListViewHolder.icon;

            // The file path is the storage root, the talent icon directory, a slash and the
            // encoded songId; position, user_default_icon and songId are passed to show along with
            // it.
            imageLoader.show(position, R.drawable.user_default_icon, FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" + FileUtils.encodeOrEmpty(info.songId), info.songId, imageView);

            blackListViewHolder.name.setText(song.songName);

            // New listeners are made on every bind so a recycled row acts on its current position;
            // the shield controls lead to openShieldSetting and the relieve controls to
            // removeFromBlackList.
            blackListViewHolder.shieldButton.setOnClickListener(new UnblockClickListener(this, position));
            blackListViewHolder.shieldLayout.setOnClickListener(new UnblockItemListener(this, position));

            blackListViewHolder.relieveButton.setOnClickListener(new ShieldClickListener(this, position));
            blackListViewHolder.relieveLayout.setOnClickListener(new ShieldItemListener(this, position));
        }
        return view;
    }

    public class BlackListViewHolder {
        public ImageView icon;
        public TextView name;
        public RelativeLayout shieldLayout;
        public RelativeLayout relieveLayout;
        public Button shieldButton;
        public Button relieveButton;
    }

    /**
     * Declares no methods; whatever is held in listener is cast to UserSpaceBlackListActivity by
     * the click listeners.
     */
    public interface BlackListListener {
    }
}
