package app.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.CommonAdapter;
import adapter.ViewHolder;

import app.chat.photo.PhotoAlbumStore;

import com.lorvevo.app.kge.R;

import app.chorus.Pair2;

import app.audio3.ImageLoader;

import java.util.List;

public class DirectoryListAdapter extends CommonAdapter {
    public final PhotoDirectoryPopup owner;

    public DirectoryListAdapter(
            PhotoDirectoryPopup owner,
            Context context,
            List dirs,
            int layoutId) {

        super(context, dirs, layoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, Object dir) {
        @SuppressWarnings("unchecked")
        Pair2<String, List<PhotoAlbumStore.PhotoItem>> d =
                (Pair2<String, List<PhotoAlbumStore.PhotoItem>>) dir;

        String name = d.first;
        // A null photo list counts as zero and leaves the cover URL empty, so the loader shows the
        // placeholder drawable.
        int count = d.second == null ? 0 : d.second.size();

        String url = "";
        if (d.second != null && !d.second.isEmpty()) {
            url = d.second.get(0).path;
        }

        // "All" is the aggregate entry. Its count is hidden and its title is replaced with a
        // localized string, but the selection check below still compares the raw key.
        if ("All".equals(name)) {
            holder.getView(R.id.id_dir_item_count).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.id_dir_item_count).setVisibility(View.VISIBLE);
        }
        Resources resources = owner.context.getResources();
        name = "All".equals(name) ? resources.getString(R.string.all_photo) : name;
        ((TextView) holder.getView(R.id.id_dir_item_name)).setText(name);

        ImageLoader.Builder builder = holder.imageBuilder;
        builder.urlPath = url;
        builder.dv_id = R.drawable.chat_photos_pictures_no;
        builder.into((ImageView) holder.getView(R.id.id_dir_item_image));

        ((TextView) holder.getView(R.id.id_dir_item_count)).setText(count + "张");

        // Compares against the unlocalized d.first so "All" matches when it is the selected
        // directory.
        if (owner.selectedDir != null && owner.selectedDir.equals(d.first)) {
            holder.getView(R.id.id_dir_choose).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.id_dir_choose).setVisibility(View.INVISIBLE);
        }
    }

}
