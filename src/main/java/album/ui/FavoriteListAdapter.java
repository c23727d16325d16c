/*
 * Binds FavoriteSong items to me_favorite_item rows and keeps the title, singer, selection icon
 * and record image views in a FavoriteViewHolder stored in the row's tag. Callers assign items and
 * editMode directly. In edit mode each row shows a selection icon whose image follows the song's
 * selected flag. The title adds the score for type 1 songs and a chorus label for any other type,
 * and the user name goes in the second text line.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.SongCacheManager;
import app.online.OnlinePlayerManager;
import app.util.AppUtils;

import app.song.FavoriteSong;

import com.lorvevo.app.kge.R;

import java.util.List;

public class FavoriteListAdapter extends BaseAdapter 
{
	public List<FavoriteSong> items = null; 
	public Context context = null; 
	public boolean editMode = false;
	
	public FavoriteListAdapter(Context ctx)
	{
		context = ctx;
	}
	
	public int getCount() 
	{
		if (items==null) 
		{
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position) 
	{  
		if (items==null) 
		{
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) 
	{  
		return 0;
	}
	public class FavoriteViewHolder
	{
		public ImageView recordImg;
		public TextView title; 
		public TextView singer; 
		public ImageView selectIcon;
	}

	public View getView(int position, View view, ViewGroup parent) 
	{
		FavoriteViewHolder holder = null;
		if (view != null)
			holder = (FavoriteViewHolder) view.getTag();
		else 
		{
			holder = new FavoriteViewHolder();
			
			view = LayoutInflater.from(context).inflate(R.layout.me_favorite_item,null);
			holder.title = view.findViewById(R.id.songNameTv);
			holder.singer = view.findViewById(R.id.singerNameTv);
			RelativeLayout songnametv = view.findViewById(R.id.cache_song_layout);
			ImageView rightArrow = view.findViewById(R.id.right_arrow_iv);
			holder.selectIcon = view.findViewById(R.id.selImageView);
			holder.recordImg = view.findViewById(R.id.recordImg);
			RelativeLayout leftArrowLayout = view.findViewById(R.id.head_layout);
			RelativeLayout songInfo = view.findViewById(R.id.topLayout);
			
			view.setTag(holder);
		}

		// items must be non-null here; getCount returns 0 while it is null, so this line is not
		// reached for a null list.
		FavoriteSong post = items.get(position);
		if (editMode)
			holder.selectIcon.setVisibility(View.VISIBLE);
		else
			holder.selectIcon.setVisibility(View.GONE);
		// The image is set even when the icon is hidden, so a recycled row never keeps a previous
		// item's selection picture.
		if (post.selected)
			holder.selectIcon.setImageResource(R.drawable.item_select);
		else
			holder.selectIcon.setImageResource(R.drawable.item_unselect);
		ImageView recordImg = holder.recordImg;
		holder.title.setText(post.songName);
		// Both branches replace the plain name set just above. For example, a type 1 song named A
		// with score 90 shows A, a space, 90 and then the score string, while any other type puts
		// the chorus string directly after the name with no space.
		if (post.type == 1) {
			holder.title.setText(post.songName + " " + post.score + AppUtils.getStringById(R.string.score));
		} else {
			holder.title.setText(post.songName + AppUtils.getStringById(R.string.chorus));
		}
		holder.singer.setText(post.userName);

		SongCacheManager.getInstance();
		SongCacheManager.getInstance().getSongStatus(post.songId);
		return view;		
	}
}
