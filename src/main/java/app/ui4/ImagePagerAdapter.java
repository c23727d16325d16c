/*
 * A pager adapter over a list of prebuilt views. It indexes views by position modulo the count
 * taken at construction and treats each page view as its own key object.
 */
package app.ui4;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvevo.app.kge.custom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 适配器
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {

	public ArrayList<View> views;
	/**
	 * Captured once, so later changes to the views list do not change getCount.
	 */
	public int viewCount;

	public ImagePagerAdapter(ArrayList<View> views) {
		this.views = views;
		viewCount = (views == null) ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return this.viewCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPagerFixed) container).removeView(views.get(position % viewCount));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			((ViewPagerFixed) container).addView(views.get(position % viewCount), 0);
		} catch (Exception e) {
		}
		return views.get(position % viewCount);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on each data change and
		// rebuild it.
		return POSITION_NONE;
	}

	@Override
	public void finishUpdate(View container) {
	}

}
