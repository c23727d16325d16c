/*
 * Shows the avatars of users who liked an album, loading each one through ImageLoader from a cache
 * path built from its URL. Every getView call also sizes the cell and resets the GridView's height
 * to cover all rows, so the grid's height follows the item count.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.FileUtils;

import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import app.model4.AlbumComment;

import java.util.List;

public class ThumbUpGridAdapter extends BaseAdapter
{
    public ThumbUpGridAdapter(Context context, GridView gridView, List<AlbumComment> items)
    {
        this.context = context;
        this.gridView = gridView;
        this.items = items;
        imageLoader = new ImageLoader();
    }

    public Context context = null;

    public GridView gridView = null;

    public List<AlbumComment> items = null;

    public class ViewHolder
    {
        public RelativeLayout headLayout;
        public ImageView headView;
    }

    public ViewHolder holder = null;

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public ImageLoader imageLoader = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                R.layout.album_thumb_up_grid_item, null);

            holder.headLayout = (RelativeLayout) convertView
                .findViewById(R.id.headview_layout);

            holder.headView = (ImageView) convertView
                .findViewById(R.id.headview_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each cell is square, one ninth of the album_thumb_up_width dimension in pixels, using
        // integer division.
        int widthDesign = KuroAppUtils.getDimensionPx(R.dimen.album_thumb_up_width) / 9;
        // Rows round up: 9 items give 1 row, 10 items give 10 / 9 + 1 = 2, and 18 items give 2.
        int gridLine = items.size() % 9 == 0 ? items.size() / 9 : items.size() / 9 + 1;

        holder.headLayout.getLayoutParams().width = widthDesign;
        holder.headLayout.getLayoutParams().height = widthDesign;

        // 设置gridView高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Height is cell size times row count. For example, a width of 900 px gives 100 px cells,
        // so 10 items make a 200 px grid.
        params.height = (KuroAppUtils.getDimensionPx(R.dimen.album_thumb_up_width) / 9) * gridLine;
        gridView.setLayoutParams(params);

        ImageView imageView = holder.headView;

        String fPath = "";

        AlbumComment user = items.get(position);

        String fUri = user.avatarUrl;
        fPath = FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" +
            FileUtils.encodeOrEmpty(fUri);

        // Every avatar passes 0 as the loader's first argument, as AlbumCommentAdapter does.
        imageLoader.show(0, R.drawable.user_default_icon, fPath, fUri, imageView);

        return convertView;
    }
}
