/*
 * Handles a tap in the directory list by passing the tapped directory's name to the popup's
 * listener, which must be a PhotoImgsActivity or the cast throws.
 */
package app.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

public class DirectoryClickListener implements AdapterView.OnItemClickListener {

    public final PhotoDirectoryPopup owner;

    public DirectoryClickListener(PhotoDirectoryPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoDirectoryPopup.DirectoryListener listener = owner.listener;
        if (listener != null) {
            // position indexes owner.items, the same list the adapter shows.
            String selectedDir = owner.items.get(position).mObj1;
            ((PhotoImgsActivity) listener).showAlbum(selectedDir);
        }
    }
}
