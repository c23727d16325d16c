/*
 * Feeds a grid of participants, with one cell per user showing an avatar and a nickname. Views are
 * inflated once and their holder is reused through the view tag. Each bind reloads the avatar and
 * name from the user list at that position.
 */
package app.chorus2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import app.ads.ScreenSupport;
import app.audio3.ImageLoader;
import image.ImageOptions;
import check.RecordItem;

import java.util.List;

public class PartakeAdapter
  extends BaseAdapter
{
  /**
   * Cell size is one sixth of the shorter screen side, computed once when the class loads. For
   * example, a 1080 by 1920 screen gives 180.
   */
  public static final int itemSize = Math.min(ScreenSupport.screenWidth, ScreenSupport.screenHeight) / 6;
  public Context context = null;
  public GridView gridView = null;
  public ImageOptions imageOptions = ImageLoader.getDefaultOptions();
  public List<RecordItem> users;
  
  public PartakeAdapter(List<RecordItem> users, Context context, GridView gridView)
  {
    this.users = users;
    this.context = context;
    this.gridView = gridView;
  }
  
  @Override
  public int getCount()
  {
    // A null or empty list yields no cells.
    if ((this.users != null) && (this.users.size() > 0)) {
      return this.users.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.users.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup group)
  {
    PartakeViewHolder holder;
    if (view == null)
    {
      holder = new PartakeViewHolder();
      view = LayoutInflater.from(this.context).inflate(R.layout.chorus_details_partake_item, null);
      holder.avatarImg = ((ImageView)view.findViewById(R.id.ivUserHead));
      holder.nameTv = ((TextView)view.findViewById(R.id.tvUserName));
      // The square avatar size is applied only when a cell is first inflated, so recycled cells
      // keep it.
      holder.avatarImg.getLayoutParams().width = itemSize;
      holder.avatarImg.getLayoutParams().height = itemSize;
      view.setTag(holder);
    }
    else
    {
      holder = (PartakeViewHolder)view.getTag();
    }
    // Loads the avatar from the user's headUrl, also passing headPath and the fixed values 0, 0
    // and 300.
    ImageLoader.loadImageFull(null, holder.avatarImg, this.users.get(position).headUrl, this.users.get(position).headPath, this.imageOptions, 0, 0, 300);
    holder.nameTv.setText(this.users.get(position).nickName);
    return view;
  }
  
  public class PartakeViewHolder
  {
    public ImageView avatarImg;
    public TextView nameTv;
  }
}
