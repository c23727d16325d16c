/*
 * Shows GiftRecord rows in my_gift_list_item views, using the list passed to the constructor by
 * reference. Each bind loads the gift picture and the head icon through one shared ImageLoader,
 * and fills the user name, a formatted count-and-info line and the time. It also attaches new
 * listeners for the name, the detail area and the avatar, and each of them reaches back through
 * host. That host must be a MyGiftActivity for those listeners to work.
 */
package album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.FileUtils;
import app.util.ImageLoader;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;

import gift.GiftRecord;

import java.util.ArrayList;

/**
 * 礼物列表适配器
 */
public class GiftListAdapter extends BaseAdapter 
{
	/**
	 * GiftHost declares no methods; the click listeners cast it to MyGiftActivity to use it.
	 */
	public interface GiftHost{
	}
	public ArrayList<GiftRecord> gifts = null; 
	public Context context = null; 
	public ImageLoader imageLoader = null;
	public GiftHost host = null;
	public GiftListAdapter(Context ctx, ListView listview, ArrayList<GiftRecord> items, GiftHost host)
	{
		context = ctx;
		gifts = items;
		this.host = host;
		imageLoader = new ImageLoader();
	}
	
	@Override
	public int getCount() 
	{
		return (gifts == null) ? 0 : gifts.size();
	}

	public Object getItem(int position) 
	{  
		return (gifts == null) ? null : gifts.get(position);
	}

	public long getItemId(int position) 
	{  
		return 0;
	}
	
	public class GiftViewHolder
	{
		public ImageView headIcon;
		public LinearLayout detailLayout;
		public TextView userName;
		public TextView giftName;
		public TextView time;
		public ImageView giftPic;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		GiftViewHolder holder = null;
		if (view==null)
		{
			holder = new GiftViewHolder();	
			view = LayoutInflater.from(context).inflate(R.layout.my_gift_list_item,null);
			holder.detailLayout = view.findViewById(R.id.detailContent_ll);
			holder.userName = view.findViewById(R.id.tvUserName);
			holder.giftName = view.findViewById(R.id.tvGiftName);
			holder.time = view.findViewById(R.id.tvTime);
			holder.giftPic = view.findViewById(R.id.ivGiftPic);
			holder.headIcon = view.findViewById(R.id.headIV);
			view.setTag(holder);
		}
		else
		{
			holder = (GiftViewHolder)view.getTag();
		}
		GiftRecord gift = gifts.get(position);
	
		
		// For a null entry nothing is reset, so a recycled row keeps the previous item's text,
		// images and listeners.
		if (gift != null)
		{
			loadIcon(position, holder.giftPic, gift.getGiftPicUrl(), "MdkbKge/icon/gift_icon");
			holder.userName.setText(gift.getUserName());
			// New listener objects replace the old ones on every bind, so a recycled row always
			// acts on the gift it now shows.
			holder.userName.setOnClickListener(new GiftNameClickListener(this, gift));//用户名字事件
			holder.detailLayout.setOnClickListener(new GiftDetailClickListener(this, gift));//点击详情事件
			loadIcon(position, holder.headIcon, gift.getHeadUrl(), AppUtils.talentIconDir);
			holder.headIcon.setOnClickListener(new GiftAvatarClickListener(this, gift));//点击头像事件

			holder.giftName.setText(AppUtils.formatString(R.string.get_gift_str,gift.getGiftCount(),gift.getGiftInfo()));
			
			holder.time.setText(gift.getTime());
			
		}
		return view;	
	}
	
	public final void loadIcon(int pos, ImageView imageView, String urlPath, String basePath)
	{
		// The local path is the storage root, then basePath, then a slash, then the URL's file
		// base name, so gift pictures and head icons cache under separate directories. Both kinds
		// get user_default_icon as the drawable resource, and the position goes to show.
		String localPath = FileUtils.getStorageRoot()+ basePath + "/" + FileUtils.getFileBaseName(urlPath);
		imageLoader.show(pos, R.drawable.user_default_icon, localPath, urlPath, imageView);
	}
}
