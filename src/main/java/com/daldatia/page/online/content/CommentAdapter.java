/*
 * Renders comments on a played work, with emoji-parsed text, a date and a delete control whose
 * visibility depends on who is logged in. Taps on the delete view and the reply view go to the
 * listener as onDeleteClick and onReplyClick after the base handler has run; both ids are added in
 * collectChildIds after the base ones. The owner id given to the constructor is fixed for the
 * adapter's lifetime and checked on every bind.
 */
package com.daldatia.page.online.content;

import adapter.BaseViewHolder;
import android.content.Context;
import android.view.View;

import app.chorus.LiveRoomMessage;
import app.chorus.OutNetConfiguration;

import com.daldatia.custom.CustomTextView;
import com.lorvevo.app.kge.R;

import app.audio3.AppConfig;

import app.emoji.EmojiManager;

import java.util.List;

public final class CommentAdapter extends PlayerContentAdapter<LiveRoomMessage.CommentItem, CommentAdapter.CommentItemListener> {

    public interface CommentItemListener extends PlayerContentAdapter.UserIconClickListener<LiveRoomMessage.CommentItem> {

        void onDeleteClick(LiveRoomMessage.CommentItem item);

        void onReplyClick(LiveRoomMessage.CommentItem item);

    }

    /**
     * currentUserId is the owner of the commented content, not necessarily the logged-in user;
     * CommentFragment passes null when it has no arguments.
     */
    public CommentAdapter(Context context, String currentUserId) {
        super(context);
        this.currentUserId = currentUserId;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_online_player_comment_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, LiveRoomMessage.CommentItem data, int lastPosition) {

        LiveRoomMessage.CommentItem item = data;
        // If the layout has no comment text view, only the date and the delete state are bound.
        final CustomTextView v = (CustomTextView)holder.findView(R.id.player_content_item_comment);
        if (v != null) {
            int mUserID = item.mUserID;
            OutNetConfiguration.MessageCategory category = OutNetConfiguration.MessageCategory.ONLINE_PLAYER_COMMENTS;

            final String mContent = item.mContent;
            // Parse the comment content:
            CharSequence charSequence = EmojiManager.buildSpannable$default(EmojiManager.INSTANCE, mContent, 0, 0, 6);
            v.applyLinksById(mUserID, category, charSequence);

        }

        final String mTime = item.mTime;
        holder.views.setText(R.id.player_content_item_date, mTime);
        // Deleting is offered to the comment's author and to the owner of the content
        boolean b = false;
        // Example: a comment by user 42 seen by user 7 shows delete only when currentUserId is
        // also 7; seen by user 42 it always shows. The author id is turned into a string so both
        // checks take the same form.
        if(!AppConfig.isCurrentUser(String.valueOf(item.mUserID))) {

            if(AppConfig.isCurrentUser(currentUserId)){
                b = true;
            }

        }else{

            b = true;
        }

        holder.views.setVisible(R.id.player_content_item_delete, b);
    }

    @Override
    public void onChildClick(View view, int viewId, LiveRoomMessage.CommentItem data, int viewType) {
        LiveRoomMessage.CommentItem item = data;

        super.onChildClick(view, viewId, item, viewType);

        switch (viewId) {
            case R.id.player_content_item_delete: {

                // The base listener is cast to this adapter's listener type; with no listener the
                // tap does nothing.
                CommentItemListener listener = (CommentItemListener) this.listener;
                if(listener != null) {

                    listener.onDeleteClick(item);
                }

                break;
            }
            case R.id.player_content_item_v1: {

                CommentItemListener listener = (CommentItemListener) this.listener;
                if(listener != null) {

                    listener.onReplyClick(item);
                }

                break;
            }
        }
    }

    @Override
    public void collectChildIds(int position, List<Integer> ids) {

        super.collectChildIds(position, ids);

        ids.add(R.id.player_content_item_delete);
        ids.add(R.id.player_content_item_v1);
    }

    @Override
    public void collectPayloads(int position, List<Object> payloads) {
        // Keys for the user fields of a row; unlike chorus rows, comments include the
        // official-identity key and not the record count key.
        payloads.add("payload_message_user_head");
        payloads.add("payload_message_user_level");
        payloads.add("payload_message_user_vip");
        payloads.add("payload_message_user_nick_name");
        payloads.add("payload_message_user_identity_official");
    }

    public final String currentUserId;
}
