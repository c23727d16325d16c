/*
 * Fills each row of the directory popup from a pair of directory name and photo list: the name,
 * the photo count, the first photo as thumbnail, and a mark on the selected directory. Reads the
 * owner popup's context and selectedDir on every bind.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui4.SimpleListAdapter;
import app.ui4.ViewHolder;

import app.chat.photo.PhotoAlbumStore;

import com.lorvevo.app.kge.R;

import app.chorus.Pair2;

import app.audio3.ImageLoader;

import java.util.List;

public class DirectoryListAdapter extends SimpleListAdapter {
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
    public void bindView(ViewHolder holder, Object dir) {
        @SuppressWarnings("unchecked")
        Pair2<String, List<PhotoAlbumStore.PhotoItem>> d =
                (Pair2<String, List<PhotoAlbumStore.PhotoItem>>) dir;

        String name = d.mObj1;
        // A null list counts as zero photos, and the thumbnail url stays empty unless there is at
        // least one photo; the placeholder id is set alongside it below.
        int count = d.mObj2 == null ? 0 : d.mObj2.size();

        String url = "";
        if (d.mObj2 != null && !d.mObj2.isEmpty()) {
            url = d.mObj2.get(0).path;
        }

        // The "All" row hides its count and swaps its label for the localized string; rows are
        // recycled, so the else branch must make the count visible again.
        if ("All".equals(name)) {
            holder.findView(R.id.id_dir_item_count).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.id_dir_item_count).setVisibility(View.VISIBLE);
        }
        Resources resources = owner.context.getResources();
        name = "All".equals(name) ? resources.getString(R.string.all_photo) : name;
        ((TextView) holder.findView(R.id.id_dir_item_name)).setText(name);

        // holder.config is changed in place on each bind, so url and placeholder are set every
        // time before into.
        ImageLoader.Builder builder = holder.config;
        builder.urlPath = url;
        builder.placeholderId = R.drawable.chat_photos_pictures_no;
        builder.into((ImageView) holder.findView(R.id.id_dir_item_image));

        ((TextView) holder.findView(R.id.id_dir_item_count)).setText(count + "张");

        // Compares against the unlocalized d.mObj1 so "All" matches when it is the selected
        // directory.
        if (owner.selectedDir != null && owner.selectedDir.equals(d.mObj1)) {
            holder.findView(R.id.id_dir_choose).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.id_dir_choose).setVisibility(View.INVISIBLE);
        }
    }

}
