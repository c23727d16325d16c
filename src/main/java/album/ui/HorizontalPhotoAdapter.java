/*
 * Backs a Gallery strip of album photos whose list may begin with an Integer placeholder tile
 * ahead of the AlbumPhoto items. getView branches on each element's runtime type. The placeholder
 * shows an add or edit image. A photo shows its cached image, a frame that marks focusedIndex and,
 * in deleteMode, a delete button only on photos owned by the logged-in user. Delete taps reach the
 * DeleteCallback with an index into the caller's list, shifted back by one when the placeholder is
 * present.
 */
package album.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import app.account.AccountBindingManager;

import app.ads.FileUtils;

import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import album.AlbumPhoto;

import java.util.ArrayList;

public class HorizontalPhotoAdapter extends BaseAdapter
{
    public interface DeleteCallback
    {
        void onDeleteItem(int position);
    }

    public HorizontalPhotoAdapter(Gallery gallery)
    {
        // The login id is read once here and used by every later ownership check unless the field
        // is reassigned.
        this.currentUserId = AccountBindingManager.getInstance().getLoginId();
        imageLoader = new ImageLoader();
    }

    public class ViewHolder
    {
        public ImageView photoImage;
        public ImageView frameImage;
        public ImageView deleteButton;
    }

    public DeleteCallback callback = null;
    /**
     * Raw type because it can mix the Integer placeholder with AlbumPhoto items.
     */
    public ArrayList photos = null;
    public ImageLoader imageLoader = null;

    public int focusedIndex = 0;

    public boolean showAddTile = false;
    public boolean deleteMode = false;
    public String currentUserId = "";

    /**
     * showAddTile must be set before this call. With it on, the input is copied and 0 is put
     * first, so [A, B] becomes [0, A, B] and the caller's list is left unchanged. With it off, the
     * caller's list itself is used.
     */
    public void setPhotos(ArrayList<AlbumPhoto> ps)
    {
        if (showAddTile)
        {
            photos = new ArrayList<>();

            if (ps != null)
            {
                photos.addAll(ps);
            }

            // save place to add album page
            photos.add(0, 0);
        }
        else
        {
            photos = ps;
        }
    }

    @Override
    public int getCount()
    {
        if (photos != null)
        {
            return photos.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.album_horizonlistview_item, null);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.frameImage = (ImageView) convertView.findViewById(R.id.ivPicFrame);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivPicDel);
            // This listener is attached only when a row is first inflated. It reads the position
            // stored in the button's tag on each bind, so a recycled row reports its current index.
            holder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (callback != null)
                    {
                        if (showAddTile)
                        {
                            // Undoes the placeholder offset: a tap on position 2 of [0, A, B]
                            // reports 1, which is B in the caller's list.
                            callback.onDeleteItem((Integer) v.getTag() - 1);
                        }
                        else
                        {
                            callback.onDeleteItem((Integer) v.getTag());
                        }
                    }
                }
            });
            convertView.setTag(holder);
        }
        else
        {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.deleteButton.setTag(position);

        if (photos.get(position) instanceof Integer)
        {
            if (deleteMode)
            {
                holder.photoImage.setImageResource(R.drawable.album_add);
            }
            else
            {
                holder.photoImage.setImageResource(R.drawable.album_edit);
            }

            holder.frameImage.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        else if (photos.get(position) instanceof AlbumPhoto)
        {
            String imageUri = ((AlbumPhoto) photos.get(position)).photoId;
            // The local path is the album directory plus the encoded photo id with an "_l" suffix;
            // the raw id goes to the loader as the URI.
            String imageFPathName =
                FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "/" +
                    FileUtils.encodeOrEmpty(imageUri) + "_l";
            imageLoader.show(position, R.drawable.user_default_icon, imageFPathName,
                imageUri, holder.photoImage);

            // frame
            holder.frameImage.setVisibility(View.VISIBLE);
            // focusedIndex is compared against the raw position, so with the placeholder present
            // the first photo is index 1.
            if (focusedIndex == position)
            {
                holder.frameImage.setImageResource(R.drawable.album_frame);
            }
            else
            {
                holder.frameImage.setImageResource(R.drawable.album_frame_nofocus);
            }

            //只显示当前用户添加的删除按钮
            if (deleteMode)
            {
                String photoUserId = ((AlbumPhoto) photos.get(position)).ownerId;
                // A null owner id never shows the button.
                if (photoUserId != null && photoUserId.equals(currentUserId))
                {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
