/*
 * Holds two untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the types it needs. The preview constructor puts a ViewPager2 in target and a
 * PhotoPreviewAdapter in source; the marker constructor pairs a file name with a FileCache; the
 * no-argument constructor pairs a HashMap with a copy that is built on first use. onEngineReady
 * expects an EngineState source and a ScriptEngine target, and fetchAll expects a Set of
 * AsyncFactory and an Executor. A method whose casts don't match the stored objects throws
 * ClassCastException.
 */
package photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import album.AlbumPhoto;

import com.google.gson.AdsLogger;
import com.lorvevo.app.kge.R;

import filestore.FileCache;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import instrumentation.Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.ads.AsyncFactory;
import jsengine.AsyncTask;
import jsengine.Controller;
import jsengine.CombineFunction;
import jsengine.Dispatch;
import jsengine.EngineState;
import jsengine.FeatureFlags;
import jsengine.ScriptEngine;
import jsengine.ScriptEvent;
import jsengine.Tasks;
import jsengine.TimedCallback;

import kotlin.Unit;

import app.audio3.PageChangeListener;

import kotlin.jvm.internal.Intrinsics;

public class PhotoPreviewController implements Controller {

    public final Object target;
    public Object source;

    public PhotoPreviewController(Object source, Object target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Creates the marker file.
     */
    public boolean createMarkerFile() {
        boolean created = false;
        try {
            // createNewFile returns false when the file already exists, so true means this call
            // created it.
            created = getMarkerFile().createNewFile();
        }
        catch (IOException e) {
            // An IOException is logged with the file name, and the method returns false.
            Log.e("FirebaseCrashlytics", android.support.v4.media.StringBuilderFactory.create("Error creating marker: ").append((String)target).toString(), e);
        }
        return created;
    }

    public Drawable getCurrentDrawable() {
        // The code expects the pager's first child to be a RecyclerView; if it is not, or the
        // current item has no laid-out view or no ImageView photoView, the result is null.
        View currentPager = ((ViewPager2)target).getChildAt(0);
        RecyclerView recycler = null;
        if (currentPager instanceof RecyclerView) {
            recycler = (RecyclerView) currentPager;
        }
        if (recycler != null) {
            RecyclerView.LayoutManager manager = recycler.getLayoutManager();
            if (manager != null) {
                View currentItemView = manager.findViewByPosition(((ViewPager2)target).getCurrentItem());
                if (currentItemView != null) {
                    View imageView = currentItemView.findViewById(R.id.photoView);
                    ImageView draw = null;
                    if (imageView instanceof ImageView) {
                      draw = (ImageView) imageView;
                    }
                    if (draw != null) {
                        return draw.getDrawable();
                    }
                }
            }
        }

        return null;
    }

    public File getMarkerFile() {
        return ((FileCache)source).getFile((String)target);
    }

    /**
     * Calls removeItem on the adapter for position, then reports one item removed there so the
     * pager updates.
     */
    public void selectPage(int position) {
        ((PhotoPreviewAdapter)source).removeItem(position);
        ((PhotoPreviewAdapter)source).notifyItemRangeRemoved(position, 1);
    }

    public void jumpToPage(int pos) {
        ((ViewPager2)target).setCurrentItem(pos, true);
    }

    public void goToPage(int pos, boolean smooth) {
        ((ViewPager2)target).setCurrentItem(pos, smooth);
    }

    @Override
    public void onEngineReady(Object value) {
        ScriptEvent event = (ScriptEvent)value;
        // Holding the state's lock makes resetting refCount and swapping the engine one step for
        // other threads that use the same lock.
        synchronized (((EngineState)source).lock) {
            ((EngineState)source).refCount = 0;

            // An engine is destroyed only when a different one replaces it; passing the current
            // engine again keeps it alive.
            if ((((EngineState)source).engine != null) && ((ScriptEngine) target != ((EngineState)source).engine)) {
                AdsLogger.debug("New JS engine is loaded, marking previous one as destroyable.");
                ((EngineState)source).engine.destroy();
            }
            ((EngineState)source).engine = (ScriptEngine) target;
        }

    }
    /**
     * Returns an unmodifiable copy of the map, created on the first call and reused afterwards.
     */
    public synchronized Map getCachedMap() {
        // The copy holds target's entries as of the first call, and later changes to target are
        // not seen; because the method is synchronized, concurrent first calls build only one
        // copy.
        if (source == null) {
            source = Collections.unmodifiableMap(new HashMap((Map) target));
        }

        return (Map) source;
    }

    public AsyncTask fetchAll(Object input) {
        List taskList = new ArrayList(((Set)target).size());

        AsyncFactory asyncFactory;
        AsyncTask task;
        // The for-update adds each task after the body runs, so every task is collected whether or
        // not a timing listener was attached.
        for (final Iterator iter = ((Set)target).iterator(); iter.hasNext(); taskList.add(task)) {
            asyncFactory = (AsyncFactory) iter.next();
            task = asyncFactory.createTask();
            if (FeatureFlags.PLATFORM_CONFIGURATOR_FEATURE_FLAG.get()) {
                long startTime = Instrumentation.instance.clock.now();
                // With the flag on, each factory's start time is taken right after its task is
                // created and handed to a TimedCallback listener.
                task.addListener(new TimedCallback(asyncFactory, startTime), Dispatch.DIRECT);
            }
        }

        // Tasks.all over the list is combined through a CombineFunction, which gets the same list
        // and the input, on the executor held in source.
        return Tasks.all(taskList)
            .combine(new CombineFunction(taskList, input), (Executor)source);
    }

    public PhotoPreviewController() {
        target = new HashMap();
    }
/**
 *
 * @param activity hosting activity
 * @param viewPager containing viewPager view
 * @param dataList items to show, each an AlbumPhoto or a file path
 * @param index to display image index
 */

public PhotoPreviewController(Activity activity, ViewPager2 viewPager,
    List dataList, int index, Function1 imageChangeListener, Function3 dragListener) {
    super();
    Intrinsics.checkNotNullParameter(viewPager, "viewPager");
    Intrinsics.checkNotNullParameter(dataList, "data");
    target = viewPager;
    ArrayList albumList = new ArrayList();
    Iterator i = dataList.iterator();
    Object item;
    while (i.hasNext()) {
        item = i.next();
        AlbumPhoto album;
        // Each item becomes an AlbumPhoto: AlbumPhoto items pass through, a String becomes a new
        // AlbumPhoto with that photoUrl, and anything else, null included, is dropped.
        if (item instanceof AlbumPhoto) {
            album = (AlbumPhoto) item;
        }
        else if (item instanceof String) {
            album = new AlbumPhoto();
            album.photoUrl = (String) item;
        }
        else album = null;

        if (album != null) albumList.add(album);
    }
    // Dropped items make the sizes differ: for ["a.jpg", photo, 5] the list has 2 entries against
    // 3, so construction throws.
    if (albumList.size() != dataList.size()) {
        throw new IllegalArgumentException(
            "data could be Album or String(file path)".toString());
    }

    source = new PhotoPreviewAdapter(activity, (List) albumList,
        (Function3<? super View, ? super Float, ? super Float, Unit>) dragListener);

    viewPager.setPageTransformer((ViewPager2.PageTransformer) ScalePageTransformer.instance);
    viewPager.setBackgroundColor(-16777216);
    viewPager.registerOnPageChangeCallback(new PageChangeListener(imageChangeListener));
    viewPager.setAdapter((PhotoPreviewAdapter) source);
    // The current item is set after the adapter is attached and without animation, so the pager
    // opens directly on index.
    viewPager.setCurrentItem(index, false);
    }

    public PhotoPreviewController(final String markerFile, final FileCache fileCache) {
        this.target = markerFile;
        this.source = fileCache;
    }
}
