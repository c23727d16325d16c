/*
 * Renders the chorus entries of a player's content list and turns taps on an entry's play controls
 * into calls on the fragment's listener. collectChildIds adds the two play view ids after the base
 * ids, and onChildClick sends a tap on either id to onPlayClick once the base handler has run. The
 * payload keys name the user and count fields of a row.
 */
package com.daldatia.page.online.content;

import adapter.BaseViewHolder;
import android.content.Context;
import android.view.View;

import com.lorvevo.app.kge.R;

import java.util.List;

import player.PlayerChorusInfo;

public final class ChorusAdapter extends PlayerContentAdapter<PlayerChorusInfo.ChorusInfo, ChorusAdapter.ChorusItemListener> {

    /**
     * Adds a play callback to the user-icon callback the base adapter already uses, so one
     * listener object serves both.
     */
    public interface ChorusItemListener extends PlayerContentAdapter.UserIconClickListener<PlayerChorusInfo.ChorusInfo> {

        void onPlayClick(PlayerChorusInfo.ChorusInfo item);

    }

    public ChorusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_online_player_chorus_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, PlayerChorusInfo.ChorusInfo data, int lastPosition) {
    }

    @Override
    public void onChildClick(View view, int viewId, PlayerChorusInfo.ChorusInfo data, int viewType) {
        PlayerChorusInfo.ChorusInfo item = data;
        super.onChildClick(view, viewId, item, viewType);

        switch (viewId) {
            case R.id.player_content_chorus_item_play:
            case R.id.player_content_chorus_item_v1: {
                // The base field holds the listener under a general type, so it is cast back to
                // this adapter's listener type; with no listener the tap is dropped.
                ChorusItemListener listener = (ChorusItemListener) this.listener;
                if(listener != null) {

                    listener.onPlayClick(item);
                }
                break;
            }
        }
    }

    @Override
    public void collectChildIds(int position, List<Integer> ids) {
        super.collectChildIds(position, ids);

        ids.add(R.id.player_content_chorus_item_play);
        ids.add(R.id.player_content_chorus_item_v1);
    }

    @Override
    public void collectPayloads(int position, List<Object> payloads) {
        payloads.add("payload_message_user_head");
        payloads.add("payload_message_user_level");
        payloads.add("payload_message_user_vip");
        payloads.add("payload_message_user_nick_name");
        payloads.add("payload_message_record_some_count");
    }

}
