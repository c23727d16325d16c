/*
 * Base for list-backed recycler adapters whose item holders are click listeners. It gives
 * subclasses a context and an image loader builder, each falling back to an application-wide
 * default when the usual source is missing.
 */
package com.daldatia.base;

import android.content.Context;

import com.lorvevo.app.kge.context.HeroApplication;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.ListBackedAdapter;
import app.audio3.ImageLoader;
import app.download3.ImageHelperHolder;

public abstract class BaseAdapter2<T, L extends BaseAdapter2.ItemHolder<T>> extends ListBackedAdapter<T, L> {

    /**
     * Optional supplier of image loader builders; while it is null, getImageHelperOrDefault builds
     * a new one from getAppContext.
     */
    public ImageHelperHolder hostView;

    public interface ItemHolder<T> extends BaseRecyclerAdapter.OnItemClickListener<T> {
    }

    public BaseAdapter2(Context context) {
        super(context, null);
    }

    public BaseAdapter2(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * When contextRef yields null, HeroApplication.instance is returned, so callers still get a
     * usable context after the original one is gone.
     */
    public Context getAppContext() {
        Context context = contextRef.get();
        if (context == null) {
            context = HeroApplication.instance;
        }
        return context;
    }

    public final ImageLoader.Builder getImageHelperOrDefault() {
        // Read into a local once, so the null check and the call use the same value.
        final ImageHelperHolder imageHelperProvider = this.hostView;
        if (imageHelperProvider != null) {
            return imageHelperProvider.getImageHelper();
        }
        return new ImageLoader.Builder(getAppContext());
    }
}
