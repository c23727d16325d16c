/*
 * Shows directory pairs in a list inside the content view, binding rows through
 * DirectoryListAdapter and taps through DirectoryClickListener; both read listener and selectedDir
 * from this popup.
 */
package app.gallery;

import android.view.View;
import android.widget.ListView;

import app.chat.photo.PhotoAlbumStore;

import com.lorvevo.app.kge.R;

import app.chorus.Pair2;

import java.util.List;

public class PhotoDirectoryPopup extends ItemListPopup<Pair2<String, List<PhotoAlbumStore.PhotoItem>>> {

    public interface DirectoryListener {
    }

    public DirectoryListener listener;

    public String selectedDir;

    public ListView listView;

    public PhotoDirectoryPopup(int width, int height,
                               List<Pair2<String, List<PhotoAlbumStore.PhotoItem>>> directories, View anchor) {

        super(anchor, width, height, true, directories);

        // id_list_dir must be inside the view passed as anchor, which is the popup's content view;
        // the adapter receives the same items list.
        listView = (ListView) anchorView.findViewById(R.id.id_list_dir);
        DirectoryListAdapter adapter =
                new DirectoryListAdapter(this, context, items, R.layout.chat_photos_list_dir_item);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new DirectoryClickListener(this));
    }
}
