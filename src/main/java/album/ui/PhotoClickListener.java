/*
 * Opens the album browser at the tapped photo's position, but only when the album home grid is not
 * in edit mode.
 */
package album.ui;

import android.view.View;

import app.album.AlbumApi;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

public class PhotoClickListener implements android.view.View.OnClickListener
    {
        public final AlbumHomeAdapter adapter;
        public final int position;

        public PhotoClickListener(AlbumHomeAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            if (!adapter.editMode)
            {
                AlbumHomeAdapter.AlbumHost host = adapter.host;
                int position = this.position;
                AlbumHomeActivity activity = (AlbumHomeActivity) host;
                if (position >= 0)
                {
                    // The position indexes the adapter's photos list but is passed with
                    // activity.albums, so both lists must hold the same items in the same order.
                    AlbumApi.openAlbumBrowser(position, activity.userId, activity.albums, activity, false);
                }
            }
        }
    }
