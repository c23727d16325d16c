/*
 * Handles a tap on a photo's close button in the album home grid. In edit mode it shows a
 * confirmation dialog before any deletion; outside edit mode the tap does nothing. The dialog
 * builder is given an AlbumLoadCallback carrying the activity and the captured position.
 */
package album.ui;

import android.view.View;

import app.audio3.Toaster;

import app.dialog3.IosAlertBuilder;

import app.ui.handlers.AlbumLoadCallback;

import app.util.AppLogger;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import java.util.ArrayList;

import album.AlbumPhoto;

public class DeletePhotoClickListener implements android.view.View.OnClickListener
    {
        public final AlbumHomeAdapter adapter;
        public final int position;

        public DeletePhotoClickListener(AlbumHomeAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            if (adapter.editMode)
            {
                AlbumHomeAdapter.AlbumHost host = adapter.host;
                int position = this.position;
                AlbumHomeActivity activity = (AlbumHomeActivity) host;
                ArrayList<AlbumPhoto> list = activity.albums;
                // The position is checked against the activity's albums list, not the adapter's
                // photos, so the two must hold the same items for the index to match.
                if ((list != null) && (list.size() != 0) && (position < activity.albums.size()))
                {
                    // 删除确认对话框
                    IosAlertBuilder builder = new IosAlertBuilder(activity, new AlbumLoadCallback(activity, position));
                    builder.setButtons(KuroAppUtils.getStringById(R.string.del_pic),
                        KuroAppUtils.getStringById(R.string.dia_cancel_str));
                    builder.setTitle(KuroAppUtils.getStringById(R.string.dia_prompt_str));
                    builder.setMessage(KuroAppUtils.getStringById(R.string.config_del_pic));
                    builder.show();
                }
                else
                {
                    // An empty list or an out-of-range index shows the no_pic string as a toast.
                    // When the list exists, it also logs the list size and the rejected index.
                    String message = KuroAppUtils.getStringById(R.string.no_pic);
                    Toaster.showToast(HeroApplication.instance, message);
                    if (activity.albums != null)
                    {
                        AppLogger.getInstance().writeLog("AlbumHomeActivity::delImgDialog() size=" +
                            activity.albums.size() + ", deleteIndex=" + position);
                    }
                }
            }
        }
    }
