/*
 * Handles a click on one song category row. At click time it reads the click listener from the
 * row's adapter and, if one is set, opens a song list for the category, passing its id as a
 * string, its name and the fixed values 24 and 0.
 */
package app.chorus2;

import android.view.View;

import compose.runtime.Navigator;
import check.SongCategory;

import com.lorvevo.app.kge.lorvaro.activity.MoreSongCategoryListActivity;

public class CategoryClickHandler
  implements View.OnClickListener
{
  public final SongCategoryAdapter.CategoryViewHolder holder;
  public final SongCategory category;
  
  public CategoryClickHandler(SongCategoryAdapter.CategoryViewHolder holder, SongCategory category)
  {
    this.holder = holder;
    this.category = category;
  }
  
  @Override
  public void onClick(View view)
  {
    SongCategoryAdapter.CategoryClickListener clickListener = this.holder.outer.clickListener;
    if (clickListener != null)
    {
      String name = this.category.name;
      int id = this.category.id;
      Navigator.openSongList((MoreSongCategoryListActivity)clickListener, 24, String.valueOf(id), name, 0);
    }
  }
}
