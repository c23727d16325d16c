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

/**
 * Adapter for a list of FriendInfo rows; callers assign items, editMode and checkedStates directly
 * and must call notifyDataSetChanged themselves.
 */
public class AttentListAdapter extends BaseAdapter 
{
	public List<FriendInfo> items = null; 
	public Context context = null; 
	public boolean editMode = false;
	public ArrayList<Boolean> checkedStates = null;
	
	/**
	 * The ListView argument is accepted but not stored.
	 */
	public AttentListAdapter(Context ctx, ListView listview)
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

	/**
	 * Row ids are just positions, so they are not stable across changes to items.
	 */
	public long getItemId(int position) 
	{  
		return position;
	}
	public class AttentViewHolder
	{
		public ImageView icon;
		public TextView title; 
		public TextView singer; 
		public ComposeView vip;
		public CheckBox attentCheck;
	}

	/**
	 * Assumes items is non-null here, which holds whenever getCount returned a positive count.
	 */
	public View getView(int position, View view, ViewGroup parent) 
	{
		AttentViewHolder holder = null;
		if (view != null)
			holder = (AttentViewHolder) view.getTag();
		else 
		{
			holder = new AttentViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.me_attent_item,null);
			holder.icon = (ImageView)view.findViewById(R.id.songIcon);
			holder.title = (TextView)view.findViewById(R.id.title); 
			holder.singer = (TextView)view.findViewById(R.id.singer); 
			holder.attentCheck = (CheckBox)view.findViewById(R.id.attent_cb);
			// The checkbox only shows state; taps go to the row, not the box.
			holder.attentCheck.setClickable(false);
			holder.vip =  (ComposeView)view.findViewById(R.id.vip);
			
			view.setTag(holder);
		}

		FriendInfo item = items.get(position);
		ImageLoader.Builder builder = new ImageLoader.Builder(this.context);
		builder.urlPath = item.avatarUrl;
		builder.requestOptions = ImageLoader.getDefaultOptions();

		builder.into(holder.icon);


		holder.title.setText(item.nickname);
		holder.singer.setText(item.footMark);
		
		
		if (editMode)
			holder.attentCheck.setVisibility(View.VISIBLE);
		else
			holder.attentCheck.setVisibility(View.GONE);
		// When checkedStates is non-empty it must be at least as long as items, or get(position)
		// throws; when it is null or empty, a recycled row keeps its previous checked state.
		if (checkedStates != null && checkedStates.size()>0)
		{
			if (checkedStates.get(position))
				holder.attentCheck.setChecked(true);
			else
				holder.attentCheck.setChecked(false);
		}
		// The layout may lack the vip view, so it is looked up but used only when present.
		if (holder.vip != null) {
			// The user's VIP level counts as VIP only at exactly 1, as the other user rows read it.
			MedalHolder medal = new MedalHolder.MedalInfoImpl(HeroCommonManager.isAutoRecordEnabledOrDefault(item.vipLevel, false, 2), item.medalUrl, item.medalPosition);
			holder.vip.setContent(CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(medal, null)));

		}
		return view;
	}
}
