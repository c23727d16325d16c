/*
 * Shows picture tiles from a list of file paths, where an entry equal to "PIC_ADD_BTN" becomes an
 * add tile instead of a picture. getView reuses PicViewHolder objects through the view tag, sizes
 * each new frame to ITEM_SIZE, and records the first holder bound at each position in holders,
 * which getVisibleRects reads. A type of 1 selects the share_* layout and drawables; any other
 * value selects the family_* ones. Taps on the add tile and on pictures share one 500 ms guard and
 * are reported through listener.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.ads.ScreenSupport;
import app.util.ImageCache;
import app.util.ImageUtils;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharePicAdapter extends BaseAdapter {
    /**
     * One fifth of the design width less scaleInt(12); for example, a design width of 720 and a
     * scaled value of 12 would give 144 - 12 = 132.
     */
    public static final int ITEM_SIZE = ScreenSupport.designWidth / 5 - ScreenSupport.scaleInt(12);
    public Context context = null;
    public ArrayList<String> picPaths = null;
    public PicViewHolder currentHolder = null;
    /**
     * Keyed by list position, and only the first holder bound at a position is kept, so one
     * recycled holder can sit under several keys.
     */
    public Map<Integer, PicViewHolder> holders = null;
    public OnPicActionListener listener = null;
    /**
     * Shared by both tap handlers of every row, so the 500 ms guard spans the whole grid rather
     * than each tile.
     */
    public long lastClickTime = 0;
    public int type = 1;

    public SharePicAdapter(Context context, ArrayList<String> picPaths, int type) {
        this.context = context;
        this.picPaths = picPaths;
        this.type = type;
        holders = new HashMap<Integer, PicViewHolder>();
    }

    public ArrayList<Rect> getVisibleRects() {
        ArrayList<Rect> rcList = new ArrayList<Rect>();
        // Looks up keys 0 to size-1 in order, so every position from 0 upward must have been
        // bound; a gap in the keys makes get return null.
        for (int i = 0; i < holders.size(); i++) {
            Rect rc = new Rect();
            holders.get(i).frame.getGlobalVisibleRect(rc);
            rcList.add(rc);
        }
        return rcList;
    }

    @Override
    public int getCount() {
        if (picPaths != null)
            return picPaths.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return picPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            currentHolder = new PicViewHolder();
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_add_pic_item, null);
                convertView.setTag(currentHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.family_share_add_pic_item, null);
                convertView.setTag(currentHolder);
            }
            currentHolder.image = (ImageView) convertView.findViewById(R.id.ivPic);
            currentHolder.frame = (ImageView) convertView.findViewById(R.id.ivPicFrame);
            // The frame drawable from the layout is stored in the frame's tag so that a picture
            // tile can restore it after the view has shown an add tile.
            currentHolder.frame.setTag(currentHolder.frame.getDrawable());
            currentHolder.frame.getLayoutParams().width = ITEM_SIZE;
            currentHolder.frame.getLayoutParams().height = ITEM_SIZE;
        } else {
            currentHolder = (PicViewHolder) convertView.getTag();
        }
        if (!holders.containsKey(position))
            holders.put(position, currentHolder);
        if ("PIC_ADD_BTN".equals(picPaths.get(position))) {
            if (type == 1)
                currentHolder.frame.setImageResource(R.drawable.share_pic_add);
            else
                currentHolder.frame.setImageResource(R.drawable.family_add_image_able);
            currentHolder.image.setVisibility(View.GONE);
            currentHolder.frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore taps within 500 ms of the previous one
                    long currentClickTime = System.currentTimeMillis();
                    // Example: an accepted tap at 1000 ms sets lastClickTime, a tap at 1300 ms is
                    // dropped, and one at 1600 ms passes because 600 is not under 500; dropped
                    // taps leave the time unchanged.
                    if (currentClickTime - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    if (listener != null) {
                        // The entry is read again at tap time because picPaths may have changed
                        // since the row was bound.
                        if ("PIC_ADD_BTN".equals(picPaths.get(position))) {
                            listener.onAddClick();
                        }
                    }
                }
            });
        } else {
            currentHolder.image.setVisibility(View.VISIBLE);
            if (type != 1) {
                currentHolder.frame.setImageResource(R.drawable.family_share_image_rectangle_shape);
            } else {
                currentHolder.frame.setImageDrawable((Drawable) currentHolder.frame.getTag());
            }
            // Removes any add-tile handler a recycled frame still carries, so only the picture
            // image reacts to taps.
            currentHolder.frame.setOnClickListener(null);
            currentHolder.frame.setClickable(false);
            String fileName = picPaths.get(position);
            // Drawables are looked up by file path in the shared ImageCache; on a miss they are
            // loaded through ImageUtils and stored under that path.
            Drawable d = ImageCache.getInstance().getCachedDrawable(fileName);
            if (d == null) {
                d = ImageUtils.loadDrawable(fileName);
                ImageCache.getInstance().cacheDrawable(fileName, d);
            }
            currentHolder.image.setImageDrawable(d);
            currentHolder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentClickTime = System.currentTimeMillis();
                    if (currentClickTime - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    if (listener != null) {
                        if (!"PIC_ADD_BTN".equals(picPaths.get(position)))
                            listener.onPicClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public class PicViewHolder {
        public ImageView frame, image;
    }

    public interface OnPicActionListener {
        public void onAddClick();

        public void onPicClick(int index);
    }
}
