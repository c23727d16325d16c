/*
 * Binds a list of FriendInfo entries to ListView rows, one per entry, showing avatar, nickname,
 * foot mark and a Compose medal badge. getView reuses recycled rows through a ViewHolder kept in
 * the view tag. It routes avatar and row clicks to the FriendRequestListener with the entry's id
 * and details. onScrollStateChanged pauses Glide loads during flings when scroll states are
 * forwarded to it.
 */
package findfriends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.bumptech.glide.Glide;

import app.audio3.ImageLoader;
import app.medal.MedalBadgeLambda;
import app.medal.MedalHolder;

import kotlin.jvm.functions.Function2;

import com.lorvevo.app.kge.R;

import app.audio3.HeroCommonManager;
import app.init.CommonUtils;

import image.ImageOptions;

import java.util.ArrayList;

import app.friend.FriendInfo;

import friendlist.FriendRequestListener;

/**
 * 好友列表界面利用的适配器
 */
public class FriendListAdapter extends BaseAdapter
{

    public Context context = null;
    public ArrayList<FriendInfo> items = null;
    public FriendRequestListener listener = null;
    public ImageOptions displayOptions = ImageLoader.getDefaultOptions();
    /**
     * 构造函数
     */
    public FriendListAdapter(Context context, ArrayList<FriendInfo> items, ListView listView, FriendRequestListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Passed on from the list's scroll listener: the row pictures' loads pause while the list is
     * flung and go on when it is touched or stops.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            Glide.with(context).pauseRequests();
        else
            Glide.with(context).resumeRequests();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the ListView shows no rows.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int arg0)
    {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        // The row position serves as the item id, so ids follow positions and shift when the list
        // changes.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder	vh = null;
        
        // A recycled row already carries its ViewHolder in its tag; only a new row is inflated and
        // has its views looked up, once.
        if(convertView != null){
        	vh = (ViewHolder)convertView.getTag();
        }else{
        	vh = new ViewHolder();
	        convertView = LayoutInflater.from(context).inflate(
	                R.layout.talent_findfriends_list_item, null);
	        vh.vipBadge = (ComposeView)convertView.findViewById(R.id.vip);
	        vh.songIcon = (ImageView) convertView.findViewById(R.id.songIcon);
	        vh.titleText = (TextView) convertView.findViewById(R.id.title);
	        vh.singerText = (TextView) convertView.findViewById(R.id.singer);
            vh.songLayout = (LinearLayout) convertView.findViewById(R.id.songLayout);
	        
	        convertView.setTag(vh);
        }

        // Every bind reloads the avatar, since a recycled row may still show the previous entry's
        // picture.
        ImageLoader.loadImageWithOptions(vh.songIcon, items.get(position).avatarUrl, displayOptions);
        // Compose content for the badge of this entry
        ComposeView vipBadge = vh.vipBadge;
        // The user's VIP level counts as VIP only at exactly 1, as the other user rows read it.
        FriendInfo item = items.get(position);
        MedalHolder info = new MedalHolder.MedalInfoImpl(HeroCommonManager.isAutoRecordEnabledOrDefault(item.vipLevel, false, 2), item.medalUrl, item.medalPosition);
        // The badge view is null-checked since findViewById gives null when the inflated layout
        // has no such view.
        if (vipBadge != null)
        {
            vipBadge.setContent((Function2) CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(info, null)));
        }
        vh.titleText.setText(items.get(position).nickname);
        vh.singerText.setText(items.get(position).footMark);

        if (listener != null)
        {
            // Listeners are set anew on each bind, replacing those of a recycled row; they look up
            // items at click time, so they act on whatever entry sits at that position then.
            vh.songIcon.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	                listener.onIconClick(items.get(position).userId);
	            }   
	        });
            vh.songLayout.setOnClickListener(new View.OnClickListener()
	        {
                @Override
                public void onClick(View v)
                {
                    listener.onItemClick(items.get(position).userId, items.get(position).nickname, items.get(position).avatarUrl);
                }
	        });
        }
        return convertView;
    }
    
    /**
     * 列表项的视图
     */
    public class ViewHolder
    {
        /**
         * Filled once when a row is inflated, then reused for every entry that row later shows.
         */
        public ImageView songIcon = null;
        public ComposeView vipBadge = null;
        public TextView titleText = null;
        public TextView singerText = null;
        public LinearLayout songLayout = null;
    }
}
