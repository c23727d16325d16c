/*
 * Base list adapter for player content rows whose items are live-room comments or chorus entries;
 * other item types are skipped. Each partial rebind copies the item into one lazily created
 * PlayerContentState that every row shares. The payload string then picks which part of the row is
 * refreshed: avatar and badge icon, level, official mark, nickname, membership medal or counters.
 * Taps on the user icon go to the listener, whose type subclasses fix.
 */
package com.daldatia.page.online.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.chorus.LevelJson;
import app.chorus.LiveRoomMessage;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import image.ImageOptions;

import app.medal.MedalBadgeLambda;

import java.util.List;
import java.util.Objects;

import player.PlayerChorusInfo;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * T is the row item type, and L must also accept user icon clicks, which onChildClick forwards.
 */
public abstract class PlayerContentAdapter<T, L extends PlayerContentAdapter.UserIconClickListener<T>> extends BaseAdapter2<T, L> implements BroadcastCallback {

    /**
     * One state object per adapter, created on first bind and overwritten by every bindItem call,
     * so values read from it hold only within the current onPartialBind call.
     */
    public final Lazy itemStateHolder = LazyKt.lazy(ItemStateFactory.INSTANCE);
    /**
     * The avatars' base address (the chorus list sets the head address host); empty until a caller sets it.
     */
    public String recordId = "";

    public PlayerContentAdapter(Context context) {
        super(context);
    }

    /**
     * Registers the user icon as a clickable child so its taps reach onChildClick.
     */
    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        ids.add(R.id.player_content_item_user_icon);
    }

    @Override
    public void onChildClick(View view, int viewId, T item, int position) {
        // Only the user icon id is handled, and with no listener set the tap is dropped.
        if (viewId == R.id.player_content_item_user_icon) {
            if (listener != null) listener.onUserIconClick(item);
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int viewType, T item, int position, Object payload) {
        // The base class does its own binding first; after that this method acts only on the
        // payload strings below.
        super.onPartialBind(holder, viewType, item, position, payload);
        PlayerContentState state;
        // Each bindItem calls reset before copying, so URLs, counts and medal fields from the
        // previous row are cleared before the new item is written in.
        PlayerContentState it = (PlayerContentState) itemStateHolder.getValue();
        if (item instanceof LiveRoomMessage.CommentItem) {
            it.bindItem((LiveRoomMessage.CommentItem) item);
            state = it;
        } else if (item instanceof PlayerChorusInfo.ChorusInfo) {
            it.bindItem((PlayerChorusInfo.ChorusInfo)item);
            state = it;
        } else {
            state = null;
        }
        // Rows of any other item type are left untouched.
        if (state == null) return;
        // Objects.equals keeps a null payload from matching any branch, so a full rebind with no
        // payload changes nothing here.
        if (Objects.equals(payload, "payload_message_user_head")) {
            // 头像
            if (!Utils.isEmptyString(state.getAvatarUrl())) {
                ImageLoader.Builder builder = getImageHelperOrDefault();
                // The avatar path is resolved against recordId as base, while the badge icon below
                // sets no base and is only loaded when its URL is already absolute.
                builder.baseUrl = recordId;
                builder.urlPath = state.getAvatarUrl();
                builder.requestOptions = ImageLoader.getDefaultOptions();
                builder.into(holder.findImageView(R.id.player_content_item_user_icon));
            }

            // 艺人v
            final boolean hasZb = ImageLoader.isAbsoluteUrl(state.getZbIconUrl());
            // The icon view is shown only for an absolute URL; with an empty zbIconUrl it is
            // hidden and no load starts.
            holder.views.setVisible(R.id.player_content_item_user_icon_zb, hasZb);
            if (hasZb) {
                ImageLoader.Builder builder = getImageHelperOrDefault();
                builder.urlPath = state.getZbIconUrl();
                builder.requestOptions = ImageOptions.create();
                builder.into(holder.findImageView(R.id.player_content_item_user_icon_zb));
            }
        } else if (Objects.equals(payload, "payload_message_user_level")) {
            // 用户等级
            if (state.isGfrz()) {
                // Officially certified users never show a level, whatever level text the item
                // carries.
                holder.views.setVisible(R.id.player_content_item_user_level, false);
            } else {
                final String level = state.getLevel();
                if (!Utils.isEmptyString(level)) {
                    holder.views.setVisible(R.id.player_content_item_user_level, true);
                    // A level text with a known badge style is drawn as that styled badge;
                    // otherwise the plain-text branch below is used.
                    final LevelJson json = BadgeStyles.getByText(level);
                    if (Utils.isNotNull(json)) {
                        BadgeStyles.bindBadge(
                                holder.findTextView(R.id.player_content_item_user_level),
                                json
                        );
                    } else {
                        // The plain-text branch undoes any badge styling left on a recycled row:
                        // fixed text colour, no background, zero padding and size 12.
                        holder.views.setText(R.id.player_content_item_user_level, level);
                        holder.views.setTextColorResource(R.id.player_content_item_user_level, R.color.color_1_0_text_13);
                        holder.views.setBackgroundResource(R.id.player_content_item_user_level, 0);
                        holder.views.setPadding(R.id.player_content_item_user_level, 0, 0, 0, 0);
                        holder.views.setTextSize(R.id.player_content_item_user_level, 12.0F);
                    }
                } else {
                    holder.views.setVisible(R.id.player_content_item_user_level, false);
                }
            }
        } else if (Objects.equals(payload, "payload_message_user_identity_official")) {
            // 官方认证
            holder.views.setVisible(R.id.player_content_item_user_identity_official, state.isGfrz());
        } else if (Objects.equals(payload, "payload_message_user_nick_name")) {
            // 用户昵称
            holder.views.setText(R.id.player_content_item_user_name, state.getNickName());
        } else if (Objects.equals(payload, "payload_message_user_vip")) {
            // 会员
            final ComposeView view = (ComposeView) holder.findView(R.id.player_content_item_user_vip);
            if (view != null) {
                // The membership medal is drawn by Compose from the current state object; if the
                // row has no such view the step is skipped.
                view.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(state, null)));
            }
        } else if(Objects.equals(payload, "payload_message_record_some_count")) {
            // A count of -1 means the item did not supply it, so that view keeps its existing
            // text; comment items supply no counts, so this payload changes nothing for them.
            int count = state.getZanCount();
            if(-1 != count) holder.views.setText(R.id.player_content_item_zan, String.valueOf(count));
            count = state.getGiftCount();
            if(-1 != count) holder.views.setText(R.id.player_content_item_gift, String.valueOf(count));
            count = state.getCommentCount();
            if(-1 != count) holder.views.setText(R.id.player_content_item_comment, String.valueOf(count));
            count = state.getShareCount();
            if(-1 != count) holder.views.setText(R.id.player_content_item_comment, String.valueOf(count));
        }
    }

    /**
     * Broadcasts have no effect on this adapter.
     */
    @Override
    public void onBroadcast(Context context, Intent intent) {
    }

    /**
     * Implemented by screens that want taps on a row's user icon; the argument is that row's item.
     */
    public interface UserIconClickListener<T> extends BaseAdapter2.ItemHolder<T> {
        void onUserIconClick(T message);
    }
}
