/*
 * Backs the album home RecyclerView grid, binding each AlbumPhoto to a fixed-size cell with its
 * photo, like count and comment count. The public editMode flag decides both the close button's
 * visibility and which click listener acts: DeletePhotoClickListener only in edit mode,
 * PhotoClickListener only outside it. DragItemTouchCallback reorders the public photos list in
 * place and notifies this adapter. handleScrollState drives this adapter's own ImageLoader from
 * the list's scroll state, while onBindViewHolder fetches photos through app.audio3.ImageLoader.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ScreenSupport;

import app.util.ImageLoader;

import com.lorvevo.app.kge.R;

import album.AlbumPhoto;

import java.util.ArrayList;

public class AlbumHomeAdapter extends RecyclerView.Adapter<AlbumHomeAdapter.ViewHolder>
    implements DragItemTouchCallback.DragAdapter
{
    // 相册页面宿主
    public interface AlbumHost
    {
    }

    public AlbumHomeAdapter(Context context, RecyclerView recyclerView, ArrayList<AlbumPhoto> albums, AlbumHost host)
    {
        this.context = context;
        this.recyclerView = recyclerView;
        this.photos = albums;
        this.host = host;
        // Pixel gap subtracted from each cell to size the inner photo layout.
        spacing = context.getResources().getDimensionPixelSize(R.dimen.album_sp);

        imageLoader = new ImageLoader();
    }

    // 是否处于编辑模式
    public boolean editMode = false;

    public Context context = null;
    public RecyclerView recyclerView;
    // 相册照片
    public ArrayList<AlbumPhoto> photos;
    public int spacing;

    public AlbumHost host = null;

    // 照片列表的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View view)
        {
            super(view);

            background = view.findViewById(R.id.bgLayout);
            RelativeLayout frameLayout = (RelativeLayout) view.findViewById(R.id.frame_layout);

            closeButton = (ImageView) view.findViewById(R.id.close_iv);

            RelativeLayout photoLayout = (RelativeLayout) view.findViewById(R.id.photo_layout);

            photoView = (ImageView) view.findViewById(R.id.photo_iv);

            zanCount = (TextView) view.findViewById(R.id.zan_count_tv);

            commentCount = (TextView) view.findViewById(R.id.comment_count_tv);

            // Cells are a quarter of the design width after subtracting 5. For example, a design
            // width of 725 gives (725 - 5) / 4 = 180 for both sides, and the photo layout inside
            // is 180 - spacing.
            int widthDesign = (ScreenSupport.designWidth - 5) / 4;
            int heightDesign = (ScreenSupport.designWidth - 5) / 4;

            // This needs layout params already set on the view, which onCreateViewHolder provides
            // by inflating against the parent.
            ViewGroup.LayoutParams dp = view.getLayoutParams();
            dp.height = heightDesign;
            dp.width = widthDesign;
            view.setLayoutParams(dp);

            photoLayout.getLayoutParams().width = widthDesign - spacing;
            photoLayout.getLayoutParams().height = heightDesign - spacing;
        }

        public View background;
        public ImageView closeButton;
        public ImageView photoView;
        public TextView zanCount;
        public TextView commentCount;
    }

    @Override
    public AlbumHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        this.context = parent.getContext();

        // Passing the parent with attachToRoot false gives the root view layout params without
        // adding it, so the ViewHolder constructor can resize them.
        View drag_item = LayoutInflater.from(this.context).inflate(R.layout.album_home_drag_item, parent, false);
        AlbumHomeAdapter.ViewHolder vh = new AlbumHomeAdapter.ViewHolder(drag_item);

        return vh;
    }

    public void handleScrollState(int newState)
    {
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                // Assumes a GridLayoutManager; any other manager type makes this cast throw.
                int firstIndexToLoad = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastIndexToLoad = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Clamp so the range handed to the loader stops at the last item.
                if (lastIndexToLoad >= getItemCount())
                {
                    lastIndexToLoad = getItemCount() - 1;
                }
                // 停止滚动后加载可见范围内的图片
                if (imageLoader != null)
                {
                    imageLoader.setVisibleRange(firstIndexToLoad, lastIndexToLoad);
                    imageLoader.resume();
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING:
            {
                if (imageLoader != null)
                {
                    // Dragging and settling both set the loader's state field to 1; only the idle
                    // branch calls resume.
                    imageLoader.state = 1;
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                if (imageLoader != null)
                {
                    imageLoader.state = 1;
                }
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        AlbumPhoto photo = this.photos.get(position);

        if (editMode)
        {
            holder.closeButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.closeButton.setVisibility(View.INVISIBLE);
        }

        // Listeners are rebuilt on each bind so they capture the position this holder now shows.
        holder.closeButton.setOnClickListener(new DeletePhotoClickListener(this, position));
        holder.photoView.setOnClickListener(new PhotoClickListener(this, position));

        // Appending "" makes a String, so the text overload of setText is used rather than the int
        // resource-ID one.
        holder.zanCount.setText(photo.likeCount + "");
        holder.commentCount.setText(photo.commentCount + "");

        String imgUrl = photo.photoUrl;
        app.audio3.ImageLoader.loadImageWithContext(this.context, holder.photoView, null, imgUrl, null,
            R.drawable.user_default_icon, R.drawable.user_default_icon);
    }

    @Override
    public int getItemCount()
    {
        return this.photos.size();
    }

    public ImageLoader imageLoader = null;
}
