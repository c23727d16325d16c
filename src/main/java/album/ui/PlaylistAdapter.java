/*
 * Binds SongUploadInfo items to me_playlist_item rows, keeping the title, singer and selection
 * icon views in a PlaylistViewHolder stored in each row's tag. setData swaps in a new list and
 * zeroes the ImageLoader's state and visible-range fields. It does not call notifyDataSetChanged,
 * so the caller still must, and editMode is set directly. In edit mode the selection icon is shown
 * with an image that follows isRecorded. The title is the song name and the second line is
 * usrNickName.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.SongCacheManager;
import app.online.OnlinePlayerManager;
import app.util.ImageLoader;

import com.lorvevo.app.kge.R;

import app.song.SongUploadInfo;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter 
{
	public ArrayList<SongUploadInfo> items = null; 
	public Context context = null; 
	public ListView listView = null;
	public ImageLoader imageLoader = null;
	public boolean editMode = false;
	
	public PlaylistAdapter(Context ctx, ListView listview)
	{
		context = ctx;
		listView = listview;
		imageLoader = new ImageLoader();
	}
	
	public void setData(ArrayList<SongUploadInfo> data)
	{
		// The list is kept by reference, so later changes to it appear on the next bind.
		items = data;
		
		// imageLoader is a public field a caller could set to null, which is why it is checked
		// before its fields are zeroed.
		if (imageLoader != null)
		{
		    imageLoader.state = 0;
		    imageLoader.minVisible = 0;
		    imageLoader.maxVisible = 0;
		}
		
	}
	
	public int getCount() 
	{
		if(items==null){
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position) 
	{  
		if (items==null) {
			return null;
		}
		return items.get(position);
	}

	public long getItemId(int position) 
	{  
		// The id is the row's position, so ids shift whenever rows are inserted or removed before
		// it.
		return position;
	}
	public class PlaylistViewHolder
	{
		public TextView title; 
		public TextView singer; 
		public ImageView selectIcon;
	}

	public View getView(int position, View view, ViewGroup parent) 
	{
		PlaylistViewHolder holder = null;
		if (view == null)
		{
			holder = new PlaylistViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.me_playlist_item,null);
			holder.title = view.findViewById(R.id.songNameTv);
			holder.singer = view.findViewById(R.id.singerNameTv);
			RelativeLayout songnametv = view.findViewById(R.id.right_arrow_layout);
			ImageView rightArrow = view.findViewById(R.id.right_arrow_iv);
			holder.selectIcon = view.findViewById(R.id.selImageView);
			ImageView recordImg = view.findViewById(R.id.recordImg);
			
			RelativeLayout leftArrowLayout = view.findViewById(R.id.head_layout);
			RelativeLayout songInfo = view.findViewById(R.id.topLayout);
			
			view.setTag(holder);
		}
		else  
			holder=(PlaylistViewHolder)view.getTag();

		// items is assumed non-null; getCount returns 0 while it is null, so no row is bound then.
		SongUploadInfo post = items.get(position);
		if (editMode)
			holder.selectIcon.setVisibility(View.VISIBLE);
		else
			holder.selectIcon.setVisibility(View.GONE);
		// The image follows isRecorded even outside edit mode, so a recycled row never keeps an
		// earlier item's selection picture.
		if (post.isRecorded)
			holder.selectIcon.setImageResource(R.drawable.item_select);
		else
			holder.selectIcon.setImageResource(R.drawable.item_unselect);
		holder.title.setText(post.songName);
		if (post.version == 1) {
			holder.title.setText(post.songName);
		} else {
			holder.title.setText(post.songName);
		}
		holder.singer.setText(post.usrNickName);
		SongCacheManager.getInstance();
		SongCacheManager.getInstance().getSongStatus(post.encodedRecId);
		return view;		
	}

}
