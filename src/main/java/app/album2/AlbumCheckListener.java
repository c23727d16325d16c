/*
 * Handles the expand checkbox of one album row. It asks the adapter's click listener whether the
 * change is allowed, reverts the box if not, and otherwise expands or collapses the row's photo
 * adapter. It also keeps SimpleAlbumAdapter.selectedAlbumId pointing at the single expanded row,
 * and refreshes the previously expanded row with payload 0, whose onPartialBind then unchecks it.
 */
package app.album2;

import android.widget.CompoundButton;

import adapter.BaseViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AlbumPhotoAdapter photoAdapter;
    public final BaseViewHolder holder;
    public final SimpleAlbumAdapter adapter;

    public AlbumCheckListener(SimpleAlbumAdapter simpleAlbumAdapter, BaseViewHolder baseViewHolder, AlbumPhotoAdapter albumPhotoAdapter) {
        this.adapter = simpleAlbumAdapter;
        this.holder = baseViewHolder;
        this.photoAdapter = albumPhotoAdapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SimpleAlbumAdapter simpleAlbumAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        AlbumPhotoAdapter albumPhotoAdapter = this.photoAdapter;
        Intrinsics.checkNotNullParameter(simpleAlbumAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(albumPhotoAdapter, "$this_apply");
        SimpleAlbumAdapter.SimpleAlbumClickListener simpleAlbumClickListener = (SimpleAlbumAdapter.SimpleAlbumClickListener) simpleAlbumAdapter.listener;
        // isSelected sees the row id and the photo adapter's state from before the change; a false
        // answer flips the box back.
        if (simpleAlbumClickListener != null && !simpleAlbumClickListener.isSelected(holder.getItemId(), albumPhotoAdapter.allSelected)) {
            compoundButton.setChecked(!z);
            return;
        }
        albumPhotoAdapter.setSelectAll(z);
        long j = holder.getItemId();
        boolean selected = albumPhotoAdapter.allSelected;
        // Collapsing the recorded row leaves no row recorded (-1).
        if (!selected && simpleAlbumAdapter.selectedAlbumId == j) {
            simpleAlbumAdapter.selectedAlbumId = -1;
        } else if (selected) {
            long previousId = simpleAlbumAdapter.selectedAlbumId;
            if (previousId != j) {
                int s = simpleAlbumAdapter.getItemCount();
                int i = 0;
                // Linear search for the old row's position; if that row is gone, i ends at -1 and
                // no row is refreshed. For example, an old id at position 2 gives
                // notifyItemChanged(2, 0).
                while (true) {
                    if (i >= s) {
                        i = -1;
                        break;
                    } else if (simpleAlbumAdapter.getItemId(i) == previousId) {
                        break;
                    } else {
                        i++;
                    }
                }
                simpleAlbumAdapter.selectedAlbumId = j;
                if (i >= 0) {
                    simpleAlbumAdapter.notifyItemChanged(i, 0);
                }
            }
        }
    }
}
