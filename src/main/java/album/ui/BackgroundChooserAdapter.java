/*
 * Lists chat background choices, showing a thumbnail for each CacheEntry plus one overlay chosen
 * by the entry's index field: a download icon, a selected mark, waiting text or a progress bar.
 * The thumbnail is loaded through ImageLoader from a path under the storage root built from userId
 * plus the entry's name. selectedKey is compared with KuroAppUtils.getChatBackgroundPath of userId
 * plus the entry's path to decide which entry carries the selected mark.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.FileUtils;

import app.data.CacheEntry;

import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;

public class BackgroundChooserAdapter extends BaseAdapter
{

    public BackgroundChooserAdapter(Context context, String userId, ArrayList<CacheEntry> items)
    {
        this.context = context;
        this.userId = userId;
        this.items = items;
        imageLoader = new ImageLoader();
    }

    public Context context = null;

    public String userId = null;

    public ArrayList<CacheEntry> items = null;

    public class ViewHolder
    {
        public RelativeLayout downloadLayout;
        public ImageView downloadIcon;
        public ImageView selectedIcon;
        public TextView waitText;
        public ImageView backgroundIcon;
        public ProgressBar progressBar;
    }

    public ImageLoader imageLoader = null;

    public String selectedKey = null;

    @Override
    public int getCount()
    {
        // A null list is shown as empty rather than failing.
        if (items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                R.layout.choose_background_adapter_item_layout, null);
            holder.downloadLayout = (RelativeLayout) convertView
                .findViewById(R.id.download_layout);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_iv);
            holder.selectedIcon = (ImageView) convertView
                .findViewById(R.id.sel_background_iv);
            holder.waitText = (TextView) convertView.findViewById(R.id.wait_download_tv);
            holder.backgroundIcon = (ImageView) convertView
                .findViewById(R.id.background_iv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.my_progress);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        CacheEntry cacheEntry = items.get(position);
        // Index 0 and index 2 show the same overlay: the download icon, with the other markers
        // hidden.
        if (cacheEntry.index == 0 || cacheEntry.index == 2)
        {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.waitText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        else if (cacheEntry.index == 1)
        {
            String localKey = KuroAppUtils.getChatBackgroundPath(
                userId + cacheEntry.path);

            // An entry is marked when its background path equals selectedKey, or when its path is
            // null while some non-empty key is selected. Note that userId + path turns a null path
            // into the text "null" in localKey.
            if (localKey.equals(selectedKey) || (!android.text.TextUtils.isEmpty(selectedKey)
                && (cacheEntry.path == null)))
            {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.waitText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                // Only the container and progress bar are hidden here. The icons inside the
                // container keep whatever visibility a previous bind left, but stay unseen while
                // the container is gone.
                holder.downloadLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        else if (cacheEntry.index == 3)
        {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.waitText.setVisibility(View.VISIBLE);
        }
        else if (cacheEntry.index == 4)
        {
            // The container is hidden, so its icons stay unseen. count is used directly as the
            // progress value, measured against the bar's max (100 unless the layout sets another).
            holder.downloadLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(cacheEntry.count);
        }
        else
        {
            // Any other index value falls back to the download-icon overlay.
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.waitText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        String imageFPathName = "";
        String imageUri = cacheEntry.name;

        // The cache key is userId followed by the entry's name. The null check below uses the raw
        // name, so a missing name shows a plain white tile instead of loading userId + "null".
        imageUri = userId + imageUri;
        if (cacheEntry.name == null)
        {
            holder.backgroundIcon.setImageDrawable(null);
            holder.backgroundIcon.setBackgroundColor(android.graphics.Color.WHITE);
        }
        else
        {
            imageFPathName =
                FileUtils.getStorageRoot() + "MdkbKge/icon/" +
                    FileUtils.encodeOrEmpty(imageUri);
            ImageView imageView = holder.backgroundIcon;
            // Unlike the other adapters here, this passes the row position as the loader's first
            // argument.
            imageLoader.show(position, R.drawable.song_default_icon, imageFPathName,
                imageUri, imageView);
        }

        return convertView;
    }
}
