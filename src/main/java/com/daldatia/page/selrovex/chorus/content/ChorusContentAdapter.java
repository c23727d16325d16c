/*
 * Shows chorus rows from a list of SongInfo3 in a RecyclerView and sends taps on the avatar, sing,
 * share and play views to a ChorusItemListener. The owning fragment sets viewType, flags, headUrl
 * and progressHelper. viewType picks one item layout for every row. The low four bits of flags
 * switch the adapter into download mode. In that mode the sing and share buttons are hidden and
 * whole-row taps are dropped. Download-status broadcasts then update the matching row through the
 * "payload_download_state" payload, which onPartialBind renders with progressHelper.
 */
package com.daldatia.page.selrovex.chorus.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.lorvevo.app.kge.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import app.chorus.SongInfo3;

import app.audio3.ImageLoader;

import app.data.SongInfo;

import image.ImageOptions;

import java.util.List;

public class ChorusContentAdapter extends BaseAdapter2<SongInfo3, ChorusContentAdapter.ChorusItemListener> implements BroadcastCallback {
    /**
     * Built once, on the first bind of a layout 0 or 1 row, and reused for every later avatar
     * request.
     */
    public ImageOptions avatarOptions;
    public String headUrl;
    /**
     * One type for the whole list: getItemViewType returns it whatever the position, so changing
     * it changes every row.
     */
    public int viewType;
    public SongListProxy progressHelper;
    /**
     * Only the low four bits count, and any nonzero value there means download mode: 0x12 gives
     * 0x2, so the mode is on, while 0x10 gives 0, so it is off.
     */
    public int flags;

    /**
     * onChildClick casts the base listener to this type, so any listener assigned to the adapter
     * must implement it.
     */
    public interface ChorusItemListener extends BaseAdapter2.ItemHolder<SongInfo3> {
        void onAvatarClick(SongInfo3 song);

        void onSingClick(SongInfo3 song);

        void onPlayClick(SongInfo3 song);

        void onShareClick(SongInfo3 song);
    }

    public ChorusContentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int pos) {
        return viewType;
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Switches on the field rather than the parameter, which is the same value because
        // getItemViewType returns the field. Types 0 and 1 share a layout. Any other value falls
        // back to a plain text layout, which bindItem leaves unfilled because its switch has no
        // default.
        switch (this.viewType) {
            case 0:
            case 1:
                return R.layout.layout_chorus_song_list_item_01;
            case 2:
                return R.layout.layout_chorus_song_list_item_02;
            case 3:
                return R.layout.layout_chorus_song_list_item_03;
            default:
                return R.layout.layout_simple_text;
        }
    }

    /**
     * The avatar is always clickable. Download mode then adds only the play target, and normal
     * mode adds the sing (fl1) and share (fl2) buttons, which matches what bindItem makes visible.
     */
    @Override
    public void collectChildIds(int position, List<Integer> ids) {
        ids.add(R.id.iv1);
        boolean downloadMode = (flags & 0xf) > 0;
        if (downloadMode) {
            ids.add(R.id.song_list_item_v2);
        } else {
            ids.add(R.id.fl1);
            ids.add(R.id.fl2);
        }
    }

    /**
     * In download mode whole-row taps are swallowed, so only the registered children react.
     * Otherwise the base class forwards the tap, which ends in the listener's onItemClick.
     */
    @Override
    public void dispatchItemClick(View view, int position, SongInfo3 item, int viewType) {
        boolean downloadMode = (flags & 0xf) > 0;
        if (!downloadMode) {
            super.dispatchItemClick(view, position, item, viewType);
        }
    }

    /**
     * This is the same payload string that onBroadcast posts and onPartialBind checks. Keep the
     * three places in step.
     */
    @Override
    public void collectPayloads(int position, List<Object> payloads) {
        boolean downloadMode = (flags & 0xf) > 0;
        if (downloadMode) {
            payloads.add("payload_download_state");
        }
    }

    /**
     * Nothing happens without a listener, and ids other than the four registered ones are ignored.
     */
    @Override
    public void onChildClick(View view, int id, SongInfo3 item, int position) {
        BaseRecyclerAdapter.OnItemClickListener listener = this.listener;
        if (listener != null) {
            if (id == R.id.iv1) {
                ((ChorusItemListener) listener).onAvatarClick(item);
            } else if (id == R.id.fl1) {
                ((ChorusItemListener) listener).onSingClick(item);
            } else if (id == R.id.fl2) {
                ((ChorusItemListener) listener).onShareClick(item);
            } else if (id == R.id.song_list_item_v2) {
                ((ChorusItemListener) listener).onPlayClick(item);
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, SongInfo3 data, int position) {
        // Layouts 0 and 1 show the avatar, name, gender icon, song name and total. Layouts 2 and 3
        // show the song name and date, and put the total (type 2) or the nick name (type 3) into
        // the same text view.
        switch (viewType) {
            case 0:
            case 1:
                if (avatarOptions == null) {
                    avatarOptions = ImageOptions.create()
                            .placeholder(R.drawable.user_default_icon_circle)
                            .error(R.drawable.user_default_icon_circle);
                }
                // The avatar address is given to the loader as two parts: the shared headUrl base
                // and the path of each row.
                ImageLoader.Builder request = getImageHelperOrDefault();
                request.baseUrl = headUrl;
                request.urlPath = data.mHeadPath;
                request.requestOptions = avatarOptions;
                request.into(holder.findImageView(R.id.iv));

                holder.views.setText(R.id.nickName, data.mNickName);
                // Only gender 0 shows the boy icon; every other code shows the girl icon.
                int maleFemale = data.mGender == 0 ?
                        R.drawable.sex_boy : R.drawable.sex_girl;
                holder.views.setImageResource(R.id.sexIcon, maleFemale);
                holder.views.setText(R.id.songName, data.mSongName);
                String total = String.valueOf(data.mTotal);
                holder.views.setText(R.id.total, total);
                boolean downloadMode = (flags & 0xf) > 0;
                // Hidden in download mode, matching collectChildIds, which then stops registering
                // these two views.
                holder.views.setVisible(R.id.fl1, !downloadMode);
                boolean downloadMode2 = (flags & 0xf) > 0;
                holder.views.setVisible(R.id.fl2, !downloadMode2);
                break;
            case 2:
            case 3:
                String songName = data.mSongName;
                holder.views.setText(R.id.songName, songName);
                String singDate = data.mCreateDate;
                holder.views.setText(R.id.date, singDate);
                String txt = viewType == 2 ? String.valueOf(data.mTotal) :
                        data.mNickName;
                holder.views.setText(R.id.text, txt);
                break;
        }
    }

    /**
     * Runs after the base partial bind and acts only for the download-state payload in download
     * mode. The status view is shown even when the row has no SongInfo. In that case it is left
     * unbound; otherwise progressHelper draws the button for the song's current state.
     */
    @Override
    public void onPartialBind(BaseViewHolder holder, int viewType, SongInfo3 data, int position, Object payload) {
        super.onPartialBind(holder, viewType, data, position, payload);
        boolean downloadMode = (flags & 0xf) > 0;
        if (downloadMode && payload.equals("payload_download_state")) {
            holder.views.setVisible(R.id.song_list_item_tv3, true);
            SongInfo song = data.getSongInfo();
            if (song != null) {
                View v = holder.findView(R.id.song_list_item_tv3);
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    progressHelper.bindButton(tv, song.getState(), song);
                }
            }
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // The helper gets the intent before the id check, so it sees every broadcast, even one
        // that matches no row.
        if (getItemCount() == 0) return;
        if (intent == null) return;
        progressHelper.onDownloadStateChanged(this, context, intent);
        // Without an id there is no row to look up, so the scan is skipped.
        final String songId = intent.getStringExtra("extra_id");
        if (songId == null || songId.isEmpty()) return;

        // Linear scan that matches the broadcast id against either the song id or the plain id. It
        // stops at the first match, so later rows with the same id are not refreshed. The status
        // defaults to 0 when the extra is missing.
        List<SongInfo3> data = items;
        for (int i = 0; i < data.size(); i++) {
            SongInfo3 ci = data.get(i);
            SongInfo song = ci.getSongInfo();
            if (song == null) continue;
            if (songId.equals(song.getSongId()) || songId.equals(song.getId())) {
                int state = intent.getIntExtra("extra_status", 0);
                song.setState(state);
                // Notifies with the payload so the row goes through onPartialBind instead of a
                // full bindItem.
                notifyItemChanged(i, "payload_download_state");
                break;
            }
        }
    }
}
