/*
 * Binds a list of FriendInfo rows to me_fans_item views for a ListView, reusing each inflated row
 * through a FansViewHolder kept in the view's tag. Callers assign items, editMode and
 * checkedStates directly and then call notifyDataSetChanged, because getView reads all three each
 * time it binds a row. Each bind loads the avatar, shows the nickname and footMark, shows or hides
 * the checkbox, and sets a medal badge when the layout has a vip view.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import app.audio3.ImageLoader;
import app.init.CommonUtils;

import com.lorvevo.app.kge.R;

import app.friend.FriendInfo;

import app.audio3.HeroCommonManager;
import app.medal.MedalBadgeLambda;
import app.medal.MedalHolder;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends BaseAdapter 
{
	public List<FriendInfo> items = null; 
	public Context context = null; 
	public boolean editMode = false;
	public ArrayList<Boolean> checkedStates = null;
	
	public FansListAdapter(Context ctx, ListView listview)
	{
		context = ctx;
	}
	
	/**
	 * While items is null the list reports no rows, so getView is never asked for a position
	 * before data is assigned.
	 */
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
	
	public class FansViewHolder
	{
		public ImageView icon;
		public TextView title; 
		public TextView singer; 
		public CheckBox fansCheck;
		public ComposeView vip;
	}
	
	public View getView(int position, View view, ViewGroup parent) 
	{
		FansViewHolder holder = null;
		if (view != null)
			holder = (FansViewHolder) view.getTag();
		else 
		{
			holder = new FansViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.me_fans_item,null);
			holder.icon = (ImageView)view.findViewById(R.id.songIcon);
			holder.title = (TextView)view.findViewById(R.id.title); 
			holder.singer = (TextView)view.findViewById(R.id.singer);
			holder.fansCheck = (CheckBox)view.findViewById(R.id.fans_cb);
			// The checkbox does not take touches itself, so its checked state comes only from
			// checkedStates.
			holder.fansCheck.setClickable(false);
			holder.vip =  (ComposeView)view.findViewById(R.id.vip);
			
			view.setTag(holder);
		}

		// items is assumed non-null here; that holds because the ListView asks only for positions
		// below getCount, which is 0 while items is null.
		FriendInfo item = items.get(position);
		ImageLoader.Builder builder = new ImageLoader.Builder(this.context);
		builder.urlPath = item.avatarUrl;
		builder.requestOptions = ImageLoader.getDefaultOptions();

		builder.into(holder.icon);
		holder.title.setText(item.nickname);
		holder.singer.setText(item.footMark);
		
		if (editMode)
			holder.fansCheck.setVisibility(View.VISIBLE);
		else
			holder.fansCheck.setVisibility(View.GONE);
		
		// A non-empty checkedStates must cover every position; a null or empty list leaves
		// recycled checkboxes as they were.
		if (checkedStates != null && checkedStates.size()>0)
		{
			if (checkedStates.get(position))
				holder.fansCheck.setChecked(true);
			else
				holder.fansCheck.setChecked(false);
		}
		// The null check lets the row work with a layout that has no vip view.
		if (holder.vip != null) {
			// The user's VIP level counts as VIP only at exactly 1, as the other user rows read it.
			MedalHolder medal = new MedalHolder.MedalInfoImpl(HeroCommonManager.isAutoRecordEnabledOrDefault(item.vipLevel, false, 2), item.medalUrl, item.medalPosition);
			// The badge content is rebuilt on every bind, so a recycled row shows the medal of its
			// current item.
			holder.vip.setContent(CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(medal, null)));

		}
		return view;
	}

}
