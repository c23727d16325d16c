/*
 * Builds share-list cells from RoomUser entries, each showing the entry's icon resource and title,
 * and recycles cells through a holder kept in each cell's tag. Right padding is applied only when
 * a cell is first inflated. iconSize, when nonzero, resizes the icon to a square on every bind. On
 * every bind the resources' font scale is also set to 1, and on newer platforms it is pushed back
 * with updateConfiguration, so titles keep the fixed textSize whatever the system font scale is.
 */
package app.ui4;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;

import room.RoomUser;

public class ShareAdapter extends BaseAdapter
{
    public ArrayList<RoomUser> items = null;
    /**
     * Right padding in pixels. A value of 0 keeps the layout's own padding; any other value also
     * sets the left, top and bottom padding to 0.
     */
    public int padding = 0;
    public float textSize = 13f;
    /**
     * Icon width and height in pixels. A value of 0 keeps the size from the layout.
     */
    public int iconSize = 0;

    /**
     * The raw list must hold RoomUser entries, because getView casts each element to RoomUser when
     * binding.
     */
    public ShareAdapter(ArrayList aItems, int aPadding)
    {
        items = aItems;
        padding = aPadding;
    }
    
    public int getCount()
    {
        return (items != null) ? items.size() : 0;
    }
    
    public Object getItem(int position)
    {
        return null;
    }
    
    public long getItemId(int position)
    {
        return 0;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
	{
        ShareViewHolder holder = null;
        
    	if (convertView == null)
    	{
        	holder = new ShareViewHolder();
        	
    		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_horizonlistview_item, null);
    		
    		if (padding != 0)
    		{
                convertView.setPadding(0, 0, padding, 0);
    		}
    		
    		holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
    		holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
    		
       		convertView.setTag(holder);
    	}
    	else
    	{
        	holder = (ShareViewHolder) convertView.getTag();
    	}
    	
    	if (iconSize != 0)
    	{
    		// This cast requires the icon's parent in the item layout to be a LinearLayout.
    		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
    		lp.width = lp.height = iconSize;
    		holder.iconView.setLayoutParams(lp);
    	}
    	
    	holder.iconView.setImageResource(items.get(position).iconRes);
    	
        Resources res = holder.titleView.getResources();
        
        if (res != null)
        {
            Configuration config = res.getConfiguration();
            
            if (config != null)
            {
                // With the font scale at 1, sp text sizes render at their nominal size.
                config.fontScale = 1.0f;
                
                if (Build.VERSION.SDK_INT > 23)
                { // 7.0及以上版本
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
        }

	    // The size is in scaled pixels, so the default 13 means 13 sp.
	    holder.titleView.setTextSize(textSize);
    	holder.titleView.setText(items.get(position).title);
    	
    	return convertView;
	}
    
	public class ShareViewHolder
	{
		public ImageView iconView;
		public TextView titleView;
	}
}
