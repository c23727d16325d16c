/*
 * Splits one flat list of gifts into pages of eight and shows each page as a GridView inside a
 * ViewPager. The constructor does all the work up front: it slices the list, inflates one page
 * view per slice, and wires each grid to an adapter, a click listener and a touch listener. Both
 * listeners receive this adapter and that page's slice. The pager then only attaches and detaches
 * these prebuilt views, and the public fields at the bottom can be reached by those listeners
 * through the adapter they hold.
 */
package app.gift2;

import app.callback.GiftSelectListener;
import app.model2.EditParams;
import app.util.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

public class GiftGridPagerAdapter extends PagerAdapter {

    // 上下文对象
    public Context context = null;
    // 礼物列表
    public ArrayList<EditParams> gifts = null;
    // 页面列表
    public ArrayList<View> pageViews = null;
    public ArrayList<GridView> gridViews = null;

    public LayoutInflater inflater = null;

    // 页面数量
    public int pageCount = 0;

    public GiftSelectListener callback = null;

    public int pageIndex = 0;

    public ArrayList<List<EditParams>> pages = null;

    // 实例化
    public GiftGridPagerAdapter(Context c, GiftSelectListener callback, ArrayList<EditParams> giftlistues) {
        this.context = c;
        this.callback = callback;
        this.gifts = giftlistues;
        imageLoader = new ImageLoader();

        if (this.gifts != null && this.gifts.size() > 0) {
            pages = new ArrayList<List<EditParams>>();
            // 每页8个礼物
            pageCount = this.gifts.size() / 8;
            if (this.gifts.size() % 8 != 0) {
                pageCount++;
            }
            for (int i = 0; i < pageCount; i++) {
                List<EditParams> temp = null;
                // Every page except the last takes a full slice of eight, and the last slice ends
                // at the list size. subList returns views backed by gifts, not copies, so gifts
                // must not be structurally changed while these pages are in use.
                if (i < pageCount - 1) {
                    temp = this.gifts.subList(i * 8, (i + 1) * 8);
                } else {
                    temp = this.gifts.subList(i * 8, this.gifts.size());
                }
                pages.add(temp);
            }
        }

        inflater = LayoutInflater.from(c);
        pageViews = new ArrayList<View>();
        gridViews = new ArrayList<GridView>();
        pageViews.clear();
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                // The page is inflated with a null parent because the pager attaches it later, in
                // instantiateItem.
                View v = inflater.inflate(R.layout.gift_list_dialog_item_viewpager_adapter_item_layout, null);
                GridView gridView = (GridView) v.findViewById(R.id.giftListGridView);

                GiftGridAdapter simpleAdapter = new GiftGridAdapter(pages.get(i), null);
                gridView.setAdapter(simpleAdapter);

                final List<EditParams> _gifts = pages.get(i);
                // Each grid's listeners get only that page's slice, so a grid position indexes
                // into _gifts and not into the full list.
                gridView.setOnItemClickListener(new GiftItemClickListener(this, _gifts));

                gridView.setOnTouchListener(new GiftItemTouchListener(this, gridView, _gifts));

                gridViews.add(gridView);
                pageViews.add(v);
            }
        }
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view. It stays in pageViews so that instantiateItem can add the
        // same instance back when the page returns.
        container.removeView((View) object);
    }

    // 获得当前界面数
    @Override
    public int getCount() {
        // This matches pageCount, and is 0 when the constructor got no gifts.
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added every time; it must have been removed by destroyItem before being
        // added again.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (gridViews != null && gridViews.size() > 0) {
            // Only the first page's grid adapter is told to refresh, and only when its class is
            // exactly GiftGridAdapter. The other grids are not notified here.
            ListAdapter listAdapter = gridViews.get(0).getAdapter();
            if (listAdapter != null) {
                if (listAdapter.getClass().equals(GiftGridAdapter.class)) {
                    GiftGridAdapter adapter = (GiftGridAdapter) gridViews.get(0).getAdapter();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // current page as removed. It destroys them and instantiates them again from pageViews.
        return -2;
    }

    public int selectedIndex = 0;

    // The grid's bounds on screen, measured on the first touch: left, top, right, bottom, the
    // middle between top and bottom, the width and a quarter of it (one cell).
    public int leftX = 0;
    public int topY = 0;
    public int rightX = 0;
    public int bottomY = 0;
    public int midY = 0;
    public int gridWidth = 0;
    public int cellWidth = 0;
    public int touchMode = 0;
    public int currentIndex = -1;
    public long lastTouchTime = 0;

    public boolean flag = false;

    public PopupWindow popupWindow = null;
    public int popupWidth = 0;
    public int popupHeight = 0;
    public LinearLayout layout = null;
    public ImageView imageView = null;
    public TextView textView = null;

    public ImageLoader imageLoader = null;
}
