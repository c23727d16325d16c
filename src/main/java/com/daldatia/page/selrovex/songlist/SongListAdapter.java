/*
 * Binds song list rows of three kinds: user record items (view type 101), accompaniment uploads
 * (102, EmptyResponse) and song versions, whose view type is listType. Layouts, clickable child
 * ids and partial-update payloads are chosen per view type, and child clicks become
 * SongListListener callbacks. Download-state broadcasts update the matching item's state and
 * request a "payload_download_state" partial rebind, which onPartialBind hands to downloadHelper
 * to redraw that row's button. listType and flags are read on every bind, so changes show only
 * after rows are rebound.
 */
package com.daldatia.page.selrovex.songlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.data.SongInfo;

import java.util.List;

import app.chorus.EmptyResponse;
import app.chorus.MySongRecordList;
import app.chorus.SongVersion;

import check.RecordData;

import song.SongType;

import app.audio3.ImageLoader;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import app.widget.SelectableAdapter;

public class SongListAdapter<T, L extends SongListAdapter.SongListListener<T>>
        extends SelectableAdapter<T, L>
        implements BroadcastCallback {

    /**
     * Built on the first star bind and then reused for every row.
     */
    public int[] mStarIds;
    /**
     * Also serves as the view type of plain song rows, so values such as 60000 reach bindItem and
     * getLayoutResource as view types.
     */
    public int listType;
    /**
     * Only bits 0x0f and 0x400 are read: any low bit set blocks item clicks and hides stars, and
     * 0x400 set hides play, new and record markers.
     */
    public int flags;

    /**
     * Used without a null check in onBroadcast and onPartialBind, so it must be set before either
     * runs for non-101 rows.
     */
    public SongListProxy downloadHelper;

    public SongListAdapter(Context context) {
        super(context);
        mStarIds = null;
    }

    /**
     * Example: listType 60000 with flags 0x3 gives true; flags 0x403 gives false because bit 0x400
     * is set; flags 0x400 alone gives false because no low bit is set.
     */
    public final boolean isScoreMode() {
        return 60000 == listType
                && (flags & 0xf) > 0
                && 1024 != (flags & 0x400);
    }

    /**
     * Returns true for every listType except 1, 2, 3, 100, 2001, 2002 and 2003; a true result
     * makes the singer text and iv2 clickable.
     */
    public boolean isSpecialType() {
        switch (listType) {
            case 1:
            case 2:
            case 3:
            case 100:
            case 2001:
            case 2002:
            case 2003:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, T item, int pos) {
        if (viewType == 101) {
            if (item instanceof MySongRecordList.SongRecordItem) {
                MySongRecordList.SongRecordItem songRecordItem = (MySongRecordList.SongRecordItem) item;
                String songName = songRecordItem.getSongName();
                holder.views.setText(R.id.user_record_list_item_tv1, songName);
                boolean isLeadRecord = songRecordItem.isLeadVocal();
                holder.views.setVisible(R.id.user_record_list_item_tv4, isLeadRecord);

                boolean isDuetRecord = songRecordItem.isDuet();
                holder.views.setVisible(R.id.user_record_list_item_tv5, isDuetRecord);

                String userName = songRecordItem.getUserName();
                holder.views.setText(R.id.user_record_list_item_tv2, userName);

                ImageLoader.Builder build = getImageHelperOrDefault();
                build.urlPath = songRecordItem.getUserHeadUrl();
                build.placeholderId = R.drawable.user_default_icon;
                build.into(holder.findImageView(R.id.user_record_list_item_iv1));
            }
        } else {
            if (item instanceof SongVersion) {
                SongVersion songVersion = (SongVersion) item;
                // True when bit 0x400 is clear; clearing it lets the play image, the tv4 marker
                // and the record marker show.
                final boolean filterFlag = 1024 != (flags & 0x400);
                final boolean isRecordItem = songVersion.getPlayerInfo() == SongType.RECORD_NET
                        || songVersion.getPlayerInfo() == SongType.RECORD_LOCAL;
                // List types 9 and 25 never show the local marker, even for SD or PC songs.
                final boolean isLocalItem = listType != 9 && listType != 25
                        && (songVersion.getPlayerInfo() == SongType.LOCAL_SD
                        || songVersion.getPlayerInfo() == SongType.LOCAL_PC);
                final boolean hasChorus = songVersion.isChorus();
                final String songName = songVersion.getSongName();
                int songKind = songVersion.getPlayCount();
                String singer = songVersion.getDisplaySinger();

                // Accompaniment rows show only duration text and header image here; play, star and
                // tv4 views are left untouched.
                if (item instanceof EmptyResponse) {
                    SongInfo src = (EmptyResponse) item;
                    String accompanyTime = src.getSongTime();
                    holder.views.setText(R.id.song_list_item_tv6, accompanyTime);

                    ImageLoader.Builder build = getImageHelperOrDefault();
                    build.urlPath = src.getHeaderUrl();
                    build.requestOptions = ImageLoader.getDefaultOptions();
                    build.into(holder.findImageView(R.id.song_list_item_iv3));
                } else {
                    boolean newVersion = false;
                    int duration = songVersion.getDuration();
                    // Shown only when getPlayCount returns 1, bit 0x400 is clear and the song
                    // isn't a record.
                    boolean showPlayImage = 1 == songKind && filterFlag && !isRecordItem;
                    holder.views.setVisible(R.id.song_list_item_iv1, showPlayImage);

                    // The chorus suffix takes precedence over the 60001 suffix, and newVersion is
                    // set only when neither applies and the duration is 0.
                    if (hasChorus) {
                        singer = singer.concat(" ").concat(getAppContext().getString(R.string.initiate_chorus));
                    } else if (60001 == songKind) {
                        singer = singer.concat(" ").concat(getAppContext().getString(R.string.upload_accompaniment));
                    } else if (duration == 0) {
                        newVersion = true;
                    }
                    // Stars render only for listType 60000 rows with all low flag bits clear,
                    // which is exactly when score mode is off for that list type.
                    if (60000 == viewType) {
                        if ((flags & 0xf) <= 0) {
                            int starCount = songVersion.getMelneVel();
                            // Example: duration 0 and starCount 2 make stars 1 and 2 selected,
                            // star 3 unselected and star 4 hidden; a negative starCount hides the
                            // star view and skips the loop.
                            showPlayImage = newVersion && starCount >= 0;
                            holder.views.setVisible(R.id.song_list_item_star_vs, showPlayImage);
                            // The star ids are built once on first use and cached. A size of 4
                            // caps the visible stars at 4 whatever getMelneVel returns.
                            if (mStarIds == null) {
                                mStarIds = new int[]{
                                        R.id.song_list_item_star_1, R.id.song_list_item_star_2,
                                        R.id.song_list_item_star_3, R.id.song_list_item_star_4
                                };
                            }
                            int[] items = mStarIds;
                            int size = items.length;
                            for (int i = 0; showPlayImage && i < items.length; i++) {
                                holder.views.setSelected(items[i], i < starCount);
                                // the last star is only shown when it is reached
                                if (i == size - 1) {
                                    holder.views.setVisible(items[i], showPlayImage && i < starCount);
                                }
                            }
                        }
                    }
                    // Same test as newVersion, minus the chorus and 60001 checks, plus the 0x400
                    // and record conditions.
                    holder.views.setVisible(R.id.song_list_item_tv4, duration == 0 && filterFlag && !isRecordItem);
                }

                holder.views.setText(R.id.song_list_item_tv1, songName);
                holder.views.setText(R.id.song_list_item_tv2, singer);
                holder.views.setVisible(R.id.song_list_item_local, isLocalItem);
                holder.views.setVisible(R.id.song_list_item_record, isRecordItem && filterFlag);
                // Accompaniment rows (102) always show iv2 unless the song is a record; other rows
                // need isSpecialType.
                holder.views.setVisible(R.id.song_list_item_iv2, !isRecordItem && (102 == viewType || isSpecialType()));
            }
        }
    }

    /**
     * Selection is not drawn by this adapter, so both selection hooks are left empty.
     */
    @Override
    public void bindSelection(BaseViewHolder holder, int pos, T item,
                              int sp, boolean selected) {
    }

    @Override
    public void updateSelection(BaseViewHolder holder, int pos, T item,
                                int sp, boolean selected) {
    }

    @Override
    public int getLayoutResource(int viewType) {
        switch (viewType) {
            case 101: {
                return R.layout.layout_user_record_list_item;
            }
            case 102: {
                return R.layout.layout_user_accompaniment_item;
            }
            default: {
                if (isScoreMode()) {
                    return R.layout.kr_layout_download_song_list_item;
                }
                return R.layout.layout_song_list_item;
            }
        }
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> clickable) {
        if (viewType == 101) {
            clickable.add(R.id.user_record_list_item_iv1);
            clickable.add(R.id.user_record_list_item_tv2);
        } else {
            clickable.add(R.id.song_list_item_v2);
            if (isSpecialType()) {
                clickable.add(R.id.song_list_item_tv2);
                clickable.add(R.id.song_list_item_iv2);
            }
            if (isScoreMode()) {
                clickable.add(R.id.song_list_item_delete);
            }
        }
    }

    @Override
    public void collectPayloads(int viewType, List<Object> payloads) {
        if (101 != viewType) {
            payloads.add("payload_download_state");
        }
    }

    @Override
    public void onChildClick(View view, int viewId, T item, int pos) {
        L listener = this.listener;
        if (listener != null) {
            if (viewId == R.id.song_list_item_tv2 || viewId == R.id.song_list_item_iv2) {
                boolean hasHandled = false;
                if (item instanceof SongVersion) {
                    SongVersion info = (SongVersion) item;
                    SongType type = info.getPlayerInfo();
                    if (SongType.RECORD_LOCAL == type || SongType.RECORD_NET == type) {
                        hasHandled = true;
                    } else if (SongFileUtils.needsSpecialHandling(info)) {
                        if (!Utils.hasText(info.getUserId())) {
                            listener.onItemClick(view, item, pos);
                        } else {
                            listener.onShowRecordDetail(item, info.getNickName(),
                                    info.getUserId(), info.getTitle());
                        }
                        hasHandled = true;
                    } else if (Utils.hasText(info.getSinger())) {
                        listener.onDownloadRequest(item, info.getSinger());
                        hasHandled = true;
                    }
                }
                if (!hasHandled) {
                    listener.onSongClick(item);
                }
            } else {
                if (viewId == R.id.song_list_item_v2) {
                    listener.onSongClick(item);
                } else if (viewId == R.id.user_record_list_item_iv1) {
                    if (item instanceof MySongRecordList.SongRecordItem) {
                        // A user id of 0 or below is ignored.
                        int userId = ((MySongRecordList.SongRecordItem) item).getUserId();
                        if (userId > 0) {
                            listener.onShowRecordCount(String.valueOf(userId));
                        }
                    }
                } else if (viewId == R.id.user_record_list_item_tv2) {
                    if (item instanceof MySongRecordList.SongRecordItem) {
                        MySongRecordList.SongRecordItem info = (MySongRecordList.SongRecordItem) item;
                        listener.onShowRecordDetail(item,
                                info.getUserName(), String.valueOf(info.getUserId()),
                                String.valueOf(info.getRecordId()));
                    }
                } else if (viewId == R.id.song_list_item_delete) {
                    listener.onDeleteItem(item, pos);
                }
            }
        }
    }

    @Override
    public void dispatchItemClick(View view, int viewId, T item, int pos) {
        if ((flags & 0xf) <= 0) {
            super.dispatchItemClick(view, viewId, item, pos);
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (getItemCount() != 0 && intent != null) {
            downloadHelper.onDownloadStateChanged(this, context, intent);

            String targetId = intent.getStringExtra("extra_id");
            // Without an id, only downloadHelper reacts to the broadcast.
            if (targetId != null && !targetId.isEmpty()) {
                List<T> itemInfos = this.items;
                for (int i = 0; i < itemInfos.size(); i++) {
                    Object item = itemInfos.get(i);
                    // with flag 0x400 the items wrap the song in a RecordData
                    if (1024 == (flags & 0x400)) {
                        if (item instanceof RecordData) {
                            item = ((RecordData) item).getSongInfo();
                        }
                    }
                    if (item instanceof SongInfo) {
                        SongInfo songInfo = (SongInfo) item;
                        // Matches on either id, and only the first matching row is updated because
                        // of the break.
                        if (targetId.equals(songInfo.getSongId()) || targetId.equals(songInfo.getId())) {
                            // This extra is added after downloadHelper has already handled the
                            // intent.
                            intent.putExtra("extra_type", 1);
                            songInfo.setState(intent
                                    .getIntExtra("extra_status", 0));
                            notifyItemChanged(i, "payload_download_state");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int viewType, T source, int pos, Object payload) {
        if (101 == viewType) {
            super.onPartialBind(holder, viewType, source, pos, payload);
        } else if (payload.equals("payload_download_state")) {
            if (source instanceof SongVersion) {
                View button = holder.findView(R.id.song_list_item_tv3);
                if (button instanceof TextView) {
                    TextView buttonView = (TextView) button;
                    SongVersion song = (SongVersion) source;
                    // A SongVersion that isn't a SongInfo has no stored state, so the button is
                    // drawn with status 3.
                    int status = 3;
                    if (song instanceof SongInfo) {
                        status = ((SongInfo) source).getState();
                    }

                    downloadHelper.bindButton(buttonView, status, song);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int pos) {
        T t = getItem(pos);
        if (t instanceof MySongRecordList.SongRecordItem) {
            return 101;
        } else if (t instanceof EmptyResponse) {
            return 102;
        } else {
            return listType;
        }
    }

    public interface SongListListener<T> extends BaseAdapter2.ItemHolder<T> {

        void onShowRecordDetail(T item, String nickName, String userId, String title);

        void onDownloadRequest(T item, String mSinger);

        void onDeleteItem(T item, int pos);

        void onSongClick(T item);

        void onShowRecordCount(String userId);
    }
}
