/*
 * Builds an outer pager whose pages each hold a nested ChildViewPager. Every inner list in
 * giftPages becomes one page containing a GiftGridPagerAdapter, which splits that list into grids
 * of eight, with a row of dot indicators beneath it. buildPages, called from the constructor,
 * creates all page views at once, and instantiateItem and destroyItem only attach and detach them.
 * notifyDataSetChanged cascades from this adapter to every nested pager's adapter.
 */
package app.gift2;

import app.callback.GiftSelectListener;
import app.model2.EditParams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.ChildViewPager;

import java.util.ArrayList;

public class GiftPageAdapter extends PagerAdapter {
    // 上下文对象
    public Context context = null;
    // 礼物列表
    public ArrayList<ArrayList<EditParams>> giftPages = null;
    // 页面列表
    public ArrayList<View> pageViews = null;
    // 页面列表
    public ArrayList<ChildViewPager > pagers = null;

    public GiftSelectListener callback=null;

    // 实例化
    public GiftPageAdapter(Context c, GiftSelectListener callback, ArrayList<ArrayList<EditParams>> giftPages) {
        this.context = c;
        this.callback = callback;

        this.giftPages = giftPages;
        pageViews = new ArrayList<View>();
        pagers = new ArrayList<ChildViewPager>();
        buildPages();
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // 获得当前界面数
    @Override
    public int getCount() {
        // There is one outer page per inner list, and 0 when giftPages is null.
        if (giftPages != null) {
            return giftPages.size();
        }
        return 0;
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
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
        if (pagers != null && pagers.size() > 0) {
            for (ChildViewPager viewPager : pagers) {
                PagerAdapter adapter = viewPager.getAdapter();
                if(adapter!=null){
                    // Each nested GiftGridPagerAdapter in turn refreshes its own first grid.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // This is POSITION_NONE, so every outer page is re-instantiated on a data change, still
        // using the views built by buildPages.
        return -2;
    }

    /**
     * Clearing both lists first keeps pageViews and pagers index-aligned, and lets a repeated call
     * rebuild from giftPages instead of appending. The method is final because the constructor
     * calls it.
     */
    public final void buildPages() {

        pageViews.clear();
        pagers.clear();

        if (giftPages != null && giftPages.size() > 0) {
            for (int i = 0; i < giftPages.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.gift_list_dialog_viewpager_adapter_item_layout, null);

                ChildViewPager viewPager = layout.findViewById(R.id.childViewPager);
                GiftGridPagerAdapter viewpagerAdapter = new GiftGridPagerAdapter(context, callback, giftPages.get(i));
                //加载所有页
                viewPager.setAdapter(viewpagerAdapter);

                LinearLayout empty_view = (LinearLayout)layout.findViewById(R.id.point_layout);
                // This drops any children the layout itself declares, so the row holds only the
                // dots added below.
                empty_view.removeAllViews();

                int pageCount = viewpagerAdapter.pageCount;
                // No dots are added for a single-page or empty list. With 20 gifts the nested
                // adapter has 3 pages, so three dots are added with the first one checked. Each
                // dot gets a 15-pixel right margin, since setMargins takes pixels.
                if (pageCount > 1) {
                    for (int j = 0; j < pageCount; j++) {
                        ImageView imageView = new ImageView(context);
                        if (j == 0) {
                            imageView.setBackgroundResource(R.drawable.talent_square_ad_checked);
                        } else {
                            imageView.setBackgroundResource(R.drawable.talent_square_ad_unchecked);
                        }
                        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int rightMargin =  15;
                        margin.setMargins(0, 0, rightMargin, 0);

                        empty_view.addView(imageView, margin);
                    }
                }
                // Each nested pager gets its own listener bound to its own dot row, so swiping one
                // list's grids changes only that row's dots.
                PageIndicatorListener listener = new PageIndicatorListener(this, empty_view);
                viewPager.setOnPageChangeListener(listener);

                pagers.add(viewPager);
                pageViews.add(layout);
            }
        }
    }

}
