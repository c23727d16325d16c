/*
 * Album list where each row holds a nested photo grid (AlbumPhotoAdapter) and an expand checkbox.
 * bindItem feeds each nested grid the row's album and the URLs from albumResult. The nested grid's
 * photo taps come back through onPhotoClick and go on to this adapter's listener. Item ids come
 * from the album's hashCode with stable ids on, and selectedAlbumId records the one expanded row,
 * refreshed through payload 0 and onPartialBind.
 */
package app.album2;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SimpleAlbumAdapter extends BaseAdapter2<SimpleAlbum, SimpleAlbumAdapter.SimpleAlbumClickListener> implements AlbumPhotoAdapter.PhotoClickListener {
    /**
     * Source of url and simpleUrl for the nested grids; while it is null, they get null URLs.
     */
    public SimpleAlbumListResult albumResult;
    /**
     * -1 means no row is expanded; otherwise it holds a getItemId value.
     */
    public long selectedAlbumId = -1;

    public static interface SimpleAlbumClickListener extends BaseAdapter2.ItemHolder<SimpleAlbum> {
        boolean isSelected(long j, boolean z);

        void onAlbumClick(String str, String str2, SimpleAlbum simpleAlbum, int i);
    }

    public SimpleAlbumAdapter(Context context) {
        super(context);
    }

    @Override // app.album2.AlbumPhotoAdapter.PhotoClickListener
    public void onPhotoClick(String str, String str2, SimpleAlbum simpleAlbum, int i) {
        SimpleAlbumClickListener simpleAlbumClickListener = (SimpleAlbumClickListener) this.listener;
        if (simpleAlbumClickListener != null) {
            simpleAlbumClickListener.onAlbumClick(str, str2, simpleAlbum, i);
        }
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void collectPayloads(int i, List payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Adds 0, the payload value that onPartialBind acts on and that AlbumCheckListener uses in
        // notifyItemChanged.
        payloads.add(Integer.valueOf(0));
    }

    @Override // com.daldatia.base.BaseAdapter2
    public Boolean getStableIdsFlag() {
        return Boolean.TRUE;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getLayoutResource(int i) {
        return R.layout.layout_simple_album_item;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // A null item gets id 0; otherwise the int hashCode is widened to long.
        Object item = getItem(i);
        if (item == null) {
            return 0;
        }
        return item.hashCode();
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void bindItem(BaseViewHolder holder, int i, SimpleAlbum simpleAlbum, int i2) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String name = simpleAlbum == null ? null : simpleAlbum.getName();
        holder.views.setText(android.R.id.title, name);
        RecyclerView recyclerView = (RecyclerView) holder.findView(android.R.id.list);
        // The nested grid exists only if onViewHolderCreated found the list view.
        AlbumPhotoAdapter albumPhotoAdapter = (AlbumPhotoAdapter) (recyclerView == null ? null : recyclerView.getAdapter());
        if (albumPhotoAdapter != null) {
            SimpleAlbumListResult simpleAlbumListResult = this.albumResult;
            String url = simpleAlbumListResult == null ? null : simpleAlbumListResult.getUrl();
            SimpleAlbumListResult simpleAlbumListResult2 = this.albumResult;
            String simpleUrl = simpleAlbumListResult2 == null ? null : simpleAlbumListResult2.getSimpleUrl();
            SimpleAlbum simpleAlbum2 = (SimpleAlbum) getItem(i2);
            albumPhotoAdapter.url = url;
            albumPhotoAdapter.simpleUrl = simpleUrl;
            albumPhotoAdapter.album = simpleAlbum2;
            // Each bind replaces the nested items, which sends change notices inside the row.
            albumPhotoAdapter.setItems(simpleAlbum2 == null ? null : simpleAlbum2.getPhotoList());
        }
        // The expand box is shown only when the album has more than eight photos.
        boolean z = albumPhotoAdapter != null && albumPhotoAdapter.hasOverflow();
        holder.views.setVisible(android.R.id.checkbox, z);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void onPartialBind(BaseViewHolder holder, int i, SimpleAlbum simpleAlbum, int i2, Object payload) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payload, "payload");
        super.onPartialBind(holder, i, simpleAlbum, i2, payload);
        // Only payload 0 is handled here; the box is checked just when this row's id is the
        // recorded one.
        if (!Intrinsics.areEqual(payload, 0)) {
            return;
        }
        CompoundButton compoundButton = (CompoundButton) holder.findView(android.R.id.checkbox);
        if (compoundButton != null) {
            // setChecked fires AlbumCheckListener when the state changes, so unchecking the old
            // row also collapses its grid; selectedAlbumId already holds the new id, so that run
            // does not clear it.
            compoundButton.setChecked(getItemId(i2) == this.selectedAlbumId);
        }
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void onViewHolderCreated(BaseViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        RecyclerView recyclerView = (RecyclerView) holder.findView(android.R.id.list);
        if (recyclerView != null) {
            Context context = getAppContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // One nested adapter per view holder, created once and reused across binds; the
            // checkbox listener captures this holder and that adapter.
            AlbumPhotoAdapter albumPhotoAdapter = new AlbumPhotoAdapter(context);
            CompoundButton compoundButton = (CompoundButton) holder.findView(android.R.id.checkbox);
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(new AlbumCheckListener(this, holder, albumPhotoAdapter));
            }
            // Makes this adapter the nested grid's photo listener, so photo taps reach
            // onPhotoClick.
            albumPhotoAdapter.listener = this;
            recyclerView.setAdapter(albumPhotoAdapter);
        }
    }

    @Override // com.daldatia.base.BaseAdapter2.ItemHolder
    public void onItemClick(View itemView, Photo photo, int i) {
        // Whole-row taps do nothing here.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void setItems(List<? extends SimpleAlbum> list) {
        // Rows both lists hold are notified as changed, the old list's extra rows as removed and
        // the new list's extra rows as inserted.
        int s = getItemCount();
        int size = list == null ? 0 : list.size();
        super.setItems(list);
        // With 5 old rows and 3 new, rows 0 to 2 change and rows 3 and 4 are removed; with 3 old
        // and 5 new, rows 3 and 4 are inserted.
        notifyItemRangeChanged(0, Math.min(s, size));
        if (s > size) {
            notifyItemRangeRemoved(size, s - size);
        } else if (s < size) {
            notifyItemRangeInserted(s, size - s);
        }
    }
}
