/*
 * Binds song categories to a RecyclerView, showing each category's name and an icon fetched from
 * its URL or from a local cached copy. Every in-range position reports view type -1, which is the
 * only type for which onCreateViewHolder builds a holder. Each bound row gets a
 * CategoryClickHandler, which reaches back to this adapter through the holder to find
 * clickListener. The categories list is assigned from outside and may be null, in which case the
 * adapter has no rows.
 */
package app.chorus2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.FileUtils;
import app.util.ImageLoader;
import app.util.Checksum;
import app.util.KuroAppUtils;
import check.SongCategory;

import com.lorvevo.app.kge.R;

import java.util.List;

public class SongCategoryAdapter
  extends RecyclerView.Adapter
{
  public Context context;
  public List<SongCategory> categories;
  public ImageLoader imageLoader = null;
  public CategoryClickListener clickListener;
  
  public SongCategoryAdapter(Context context, CategoryClickListener clickListener)
  {
    this.context = context;
    this.imageLoader = new ImageLoader();
    this.clickListener = clickListener;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    // Binding is skipped when there is no list or when the position falls outside it.
    if ((this.categories == null) || (position < 0) || (position >= this.categories.size())) {
      return;
    }
    CategoryViewHolder holder = (CategoryViewHolder)viewHolder;
    SongCategory category = this.categories.get(position);
    ((TextView)holder.itemView.findViewById(R.id.more_song_category_item_tv)).setText(category.name);
    ImageView imageView = (ImageView)holder.itemView.findViewById(R.id.more_song_category_item_img);
    SongCategoryAdapter adapter = holder.outer;
    String iconUrl = adapter.categories.get(position).iconUrl;
    // cached icon file is named after the checksum of its url
    String path = FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" + ((iconUrl != null) && (iconUrl.trim().length() > 0) ? Checksum.hash(iconUrl) : "");
    // The loader receives the position, a default icon, the local path and the URL for the target
    // image view.
    adapter.imageLoader.show(position, R.drawable.song_default_icon, path, iconUrl, imageView);
    holder.itemView.setOnClickListener(new CategoryClickHandler(holder, category));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
  {
    // Only type -1 gets a holder; getItemViewType returns -1 for every valid position, and any
    // other type gets null.
    if (viewType == -1) {
      return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.more_song_category_list_item, group, false));
    }
    return null;
  }
  
  @Override
  public int getItemCount()
  {
    if (this.categories != null) {
      return this.categories.size();
    }
    return 0;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if ((this.categories != null) && (position >= 0) && (position < this.categories.size())) {
      return -1;
    }
    return 0;
  }
  
  /**
   * Declares no methods. The click handler casts the instance to the category list activity.
   */
  public interface CategoryClickListener {}
  
  public class CategoryViewHolder
    extends RecyclerView.ViewHolder
  {
    /**
     * Lets the click handler reach the owning adapter's listener.
     */
    final SongCategoryAdapter outer = SongCategoryAdapter.this;
    
    public CategoryViewHolder(View view)
    {
      super(view);
    }
  }
}
