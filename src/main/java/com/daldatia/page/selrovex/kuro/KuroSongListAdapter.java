package com.daldatia.page.selrovex.kuro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;
import adapter.SelectionManager;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.lorvevo.app.kge.R;

import app.chorus.SongVersion;
import app.data.SongInfo;
import app.widget.SelectableAdapter;

import check.RecordData;

import java.util.List;

import song.SongType;

/**
 * The rows of KuroSongFragment: songs (SongVersion; the downloaded, local and imported songs) and
 * the user's local records (RecordData). A row click goes to the listener's onItemClick, which
 * picks the action by the page type; in edit mode it toggles the row's selection instead.
 */
public class KuroSongListAdapter extends SelectableAdapter<Object, KuroSongListAdapter.SongItemListener> implements BroadcastCallback {

    public static final int TYPE_RECORD = 2;

    /**
     * The page type of the fragment (9, 25, 60000, 60001...).
     */
    public int listType;
    /**
     * The fragment's live-type flags; a nonzero low nibble is the live room's song picker.
     */
    public int flags;
    public SongListProxy downloadHelper;

    public KuroSongListAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectionManager<Object> getDiffCallback() {
        return observers;
    }

    @Override
    public int getItemViewType(int pos) {
        return getItem(pos) instanceof RecordData ? TYPE_RECORD : listType;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_song_list_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object item, int pos) {
        if (item instanceof RecordData) {
            RecordData record = (RecordData) item;
            holder.views.setText(R.id.song_list_item_tv1, record.songName);
            holder.views.setText(R.id.song_list_item_tv2, record.singer);
            holder.views.setText(R.id.song_list_item_tv6, record.recordDate);
            holder.views.setVisible(R.id.song_list_item_record, true);
            holder.views.setVisible(R.id.song_list_item_local, false);
            // The share button of a record.
            holder.views.setVisible(R.id.song_list_item_iv2, true);
        } else if (item instanceof SongVersion) {
            SongVersion song = (SongVersion) item;
            holder.views.setText(R.id.song_list_item_tv1, song.getSongName());
            holder.views.setText(R.id.song_list_item_tv2, song.getDisplaySinger());
            holder.views.setVisible(R.id.song_list_item_record, false);
            holder.views.setVisible(R.id.song_list_item_local, song.getPlayerInfo() == SongType.LOCAL_SD
                    || song.getPlayerInfo() == SongType.LOCAL_PC);
            // Only the imported songs (pages 9 and 25) can have their lyric modified.
            holder.views.setVisible(R.id.song_list_item_iv2, (listType == 9 || listType == 25) && item instanceof SongInfo);
            // The downloaded songs show the stars the user reached, at most four.
            boolean stars = 60000 == listType && (flags & 0x0F) <= 0;
            holder.views.setVisible(R.id.song_list_item_star_vs, stars);
            if (stars) {
                int[] starIds = {R.id.song_list_item_star_1, R.id.song_list_item_star_2,
                        R.id.song_list_item_star_3, R.id.song_list_item_star_4};
                for (int i = 0; i < starIds.length; i++) {
                    holder.views.setSelected(starIds[i], i < song.getMelneVel());
                }
            }
        }
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> clickable) {
        clickable.add(R.id.song_list_item_tv3);
        clickable.add(R.id.song_list_item_iv2);
    }

    @Override
    public void onChildClick(View view, int viewId, Object item, int pos) {
        SongItemListener listener = this.listener;
        if (listener == null) {
            return;
        }
        if (viewId == R.id.song_list_item_tv3) {
            listener.openPlayer(item);
        } else if (viewId == R.id.song_list_item_iv2) {
            if (item instanceof RecordData) {
                listener.onShareClick((RecordData) item);
            } else if (item instanceof SongInfo) {
                listener.onModifyClick((SongInfo) item);
            }
        }
    }

    @Override
    public void bindSelection(BaseViewHolder holder, int pos, Object item, int sp, boolean selected) {
        holder.views.setSelected(R.id.song_list_item_delete, selected);
    }

    @Override
    public void updateSelection(BaseViewHolder holder, int pos, Object item, int sp, boolean selected) {
        // selected here is the edit mode: the check mark shows while editing.
        holder.views.setVisible(R.id.song_list_item_delete, selected);
    }

    /**
     * A download broadcast (the song's id in extra_id, its state in extra_status) redraws the row
     * of that song.
     */
    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (getItemCount() == 0 || intent == null) {
            return;
        }
        if (downloadHelper != null) {
            downloadHelper.onDownloadStateChanged(this, context, intent);
        }
        String targetId = intent.getStringExtra("extra_id");
        if (targetId == null || targetId.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof SongInfo && targetId.equals(((SongInfo) item).getSongId())) {
                ((SongInfo) item).setState(intent.getIntExtra("extra_status", 0));
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface SongItemListener extends BaseAdapter2.ItemHolder<Object> {
        /**
         * The row's sing button.
         */
        void openPlayer(Object item);

        void onModifyClick(SongInfo info);

        void onShareClick(RecordData record);

        void onItemChanged(Object object, int position);

        void onQueryChanged(String query);
    }
}
