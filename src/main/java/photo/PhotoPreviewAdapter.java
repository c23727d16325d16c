/*
 * Shows a list of AlbumPhoto items as zoomable photo pages. Each created page's photo view gets an
 * attach listener, and on attach this adapter becomes its tap listener, so taps reach dragListener
 * with the view and the tap coordinates. Binding resets the reused view, shows a progress
 * indicator, and starts a load of the full photo with an optional thumbnail; the load's listener
 * hides the indicator when the load ends.
 */
package photo;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import album.AlbumPhoto;

import app.ui4.BaseListAdapter;
import com.daldatia.widget.photobrowser.CustomPhotoView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function3;

import app.glide2.GlideRequest;

import java.util.List;

import kotlin.Unit;

import photoview.Callbacks;

import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.internal.Intrinsics;

import app.glide.GlideApp;

public final class PhotoPreviewAdapter extends BaseListAdapter
implements Callbacks.ViewTapListener, View.OnAttachStateChangeListener {

    public final Function3<View, Float, Float, Unit> dragListener;

    public PhotoPreviewAdapter(final Context context, final List<? extends AlbumPhoto> albums,
        final Function3< ? super View, ? super Float, ? super Float, Unit> drag) {
        super(context, (List) albums);
        dragListener = (Function3<View, Float, Float, Unit>) drag;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.photo_preview_item;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        final View view = holder.findView(R.id.photoView);
        // Registering this as the attach listener moves the tap listener setup to
        // onViewAttachedToWindow, which runs on every attach of the view.
        if (view != null) view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ( (CustomPhotoView) v).setOnViewTapListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object model, int viewType) {
        final AlbumPhoto album = (AlbumPhoto) model;
        final View view = holder.findView(R.id.photoView);
        Intrinsics.checkNotNull(view);
        final CustomPhotoView photoView = (CustomPhotoView) view;

        // Pages are reused between positions, so the view is reset before it shows a new photo.
        photoView.reset();
        holder.views.setVisible(R.id.common_progress, true);
        final GlideRequest req = GlideApp.with((Context) contextRef.get())
            .load(album.photoUrl);

        // The holder passed in lets the listener hide this page's progress indicator on both
        // success and failure.
        final RequestListener listener = new ProgressLoadListener(holder);
        final String platform = album.thumbUrl;

        // A null or empty thumbnail address gets no thumbnail request.
        if (!(platform == null || platform.length() == 0)) {
            req.thumbnail(GlideApp.with((Context) contextRef.get())
                .load(album.thumbUrl));
        }

        // listener replaces any listener set before, so the progress listener is the only one on
        // this request.
        req.listener(listener);

        req.into(photoView);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dragListener.invoke(view, x, y);
    }
}
