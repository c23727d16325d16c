/*
 * Inflates one row layout, tags the root with itself and caches child lookups by id, so repeated
 * binds of a recycled row skip findViewById once a view has been found.
 */
package app.ui4;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.audio3.ImageLoader;

//轻量级元素。存储元素 便于复用
public class ViewHolder {
	//getview view
	public View rootView;
	//图片配置
	public ImageLoader.Builder config;
	//item position
	public int position;
	
	public final SparseArray<View> views;
	
	public ViewHolder(Context ctx, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		//初始化rootview
		rootView = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
		rootView.setTag(this);
		
		config = new ImageLoader.Builder(ctx);
	}
	
	/**
	 * 通过ID获取对应的控件，如果没有则加入views
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails only where the caller
		// uses the result.
		return (T) view;
	}
}
