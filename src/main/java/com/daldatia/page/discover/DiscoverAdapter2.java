/*
 * Renders a discover feed of mixed ChannelPage.LimitedItem rows, picking a view type from each
 * item's class, then a layout and a full bind for that type. Follow, playing and user-info rows
 * register clickable child views, and onChildClick turns clicks on them into
 * DiscoverActionListener calls. Follow and playing rows each declare a payload, so a state change
 * can redraw just the follow button or the play/pause icon through onPartialBind instead of a full
 * bind. onBroadcast scans the current items for a matching follow or playing state, updates those
 * item objects in place and posts the same payloads. The payload strings must therefore stay
 * identical across collectPayloads, onPartialBind and onBroadcast.
 */
package com.daldatia.page.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;


import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.chorus.ChannelPage;
import app.chorus.ShareRecord;

import app.image3.RoundedCornersTransformation;

import app.online.OnlinePlayerManager;

import app.song.SongUploadInfo;

import image.ImageOptions;

import app.medal.MedalBadgeLambda;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DiscoverAdapter2<L extends DiscoverAdapter2.DiscoverAdapterListener>
        extends BaseAdapter2<ChannelPage.LimitedItem, L> implements BroadcastCallback {
    /**
     * Lets one listener object serve as both the base adapter's BaseAdapter2.ItemHolder for
     * LimitedItem and the receiver of the discover click callbacks.
     */
    public interface DiscoverAdapterListener
            extends BaseAdapter2.ItemHolder<ChannelPage.LimitedItem>, DiscoverActionListener {

    }
    /**
     * View type ids returned by getItemViewType and mapped to layouts, click targets and payloads
     * in the methods below; they must stay distinct from each other and from the fallback type.
     */
    private static final int VIEW_TYPE_FOLLOW = 17;
    private static final int VIEW_TYPE_FOLLOWABLE_USER = 18;
    private static final int VIEW_TYPE_POPULAR = 19;
    private static final int VIEW_TYPE_POPULAR_USER = 20;
    private static final int VIEW_TYPE_LEVEL_USER = 21;
    private static final int VIEW_TYPE_PLAYING = 22;
    private static final int VIEW_TYPE_CHARM_USER = 23;
    private static final int VIEW_TYPE_USER_INFO = 24;
    /**
     * Shared across every view type except user info and created lazily by whichever row binds
     * first, so rows bound later reuse those options: a play row bound first makes user rows show
     * user_default_icon placeholders.
     */
    public ImageOptions iconOptions;
    public DiscoverAdapter2(Context context) {
        super(context);
    }

    /**
     * Any type not listed here, including the fallback from getItemViewType, gets the plain text
     * layout, and bindItem has no case for it, so such rows are inflated but left unbound.
     */
    @Override
    public int getLayoutResource(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FOLLOW:
                return R.layout.layout_discover_3_2_1;
            case VIEW_TYPE_FOLLOWABLE_USER:
                return R.layout.layout_discover_3_2_2;
            case VIEW_TYPE_POPULAR:
                return R.layout.layout_discover_3_2_3;
            case VIEW_TYPE_POPULAR_USER:
                return R.layout.layout_discover_3_2_4;
            case VIEW_TYPE_LEVEL_USER:
                return R.layout.layout_discover_3_2_5;
            case VIEW_TYPE_PLAYING:
                return R.layout.layout_discover_3_2_6;
            case VIEW_TYPE_CHARM_USER:
                return R.layout.layout_discover_3_2_7;
            case VIEW_TYPE_USER_INFO:
                return R.layout.layout_discover_3_2_8;
        }
        return R.layout.layout_simple_text;
    }

    /**
     * These are the ids that onChildClick tests. The singer text id is shared by follow and
     * playing rows, and both reach onSingerClick because both item types are SongItems. A control
     * added to another layout needs an id here before its clicks can reach the listener.
     */
    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        switch (viewType) {
            case VIEW_TYPE_FOLLOW:
                ids.add(R.id.discover_3_follow);
                ids.add(R.id.discover_3_singer);
                break;
            case VIEW_TYPE_PLAYING:
                ids.add(R.id.discover_3_play_pause);
                ids.add(R.id.discover_3_singer);
                break;
            case VIEW_TYPE_USER_INFO:
                ids.add(R.id.discover_3_2_8_iv2);
                ids.add(R.id.discover_3_2_8_tv2);
                break;
        }
    }

    /**
     * One payload per row type that supports partial redraw. Each string is matched again in
     * onPartialBind and posted from onBroadcast, so renaming one without the others makes the
     * partial redraw skip its update.
     */
    @Override
    public void collectPayloads(int viewType, List<Object> payloads) {
        switch (viewType) {
            case VIEW_TYPE_FOLLOW:
                payloads.add("payload_follow_state");
                break;
            case VIEW_TYPE_PLAYING:
                payloads.add("payload_playing_state");
                break;
        }
    }

    /**
     * The base partial bind runs first. Then both the payload and the item class are checked, so
     * an unrelated payload or a mismatched item leaves the row as it was.
     */
    @Override
    public void onPartialBind(BaseViewHolder holder, int viewType, ChannelPage.LimitedItem itemData, int position, Object payload) {
        super.onPartialBind(holder, viewType, itemData, position, payload);
        switch (viewType) {
            case VIEW_TYPE_FOLLOW:
                if (Objects.equals("payload_follow_state", payload)
                        && itemData instanceof ChannelPage.FollowItem) {
                    ChannelPage.FollowItem followItem = (ChannelPage.FollowItem) itemData;
                    boolean isFollow = followItem.isFollow();
                    holder.views.setSelected(R.id.discover_3_follow, isFollow);
                    // Selection and label change together: a followed item shows discover_05 on a
                    // selected button, and any other item shows discover_04.
                    int follow = isFollow ? R.string.discover_05 : R.string.discover_04;
                    holder.views.setTextResource(R.id.discover_3_follow, follow);
                }
                break;
            case VIEW_TYPE_PLAYING:
                if (Objects.equals("payload_playing_state", payload)
                        && itemData instanceof ChannelPage.PlayingItem) {
                    ChannelPage.PlayingItem playingItem = (ChannelPage.PlayingItem) itemData;
                    // A playing flag that is already true is kept. Otherwise the player singleton
                    // is asked whether its current recording is this row, and only then is the
                    // item's flag written from playState. So this partial bind can change the item
                    // itself, not just the view.
                    boolean isPlaying;
                    if (playingItem.isPlaying()) {
                        isPlaying = true;
                    } else {
                        SongUploadInfo current = OnlinePlayerManager.getInstance().currentRec;
                        // The numeric record id is turned into a string to compare with
                        // encodedRecId, so record id 42 is compared as "42". A null current
                        // recording leaves the flag as it was.
                        if (Utils.isNotNull(current) && String.valueOf(playingItem.getRecordId()).equals(current.encodedRecId)) {
                            int playState = OnlinePlayerManager.getInstance().playState;
                            // The flag becomes true only when playState equals 2; any other state
                            // clears it.
                            playingItem.setPlaying(playState == 2);
                        }
                        isPlaying = playingItem.isPlaying();
                    }
                    holder.views.setSelected(R.id.discover_3_play_pause, isPlaying);
                }
                break;
        }
    }

    /**
     * Clicks are dropped when no listener is set. Each branch checks the item class before
     * casting, so a click on a registered id in a row of another class does nothing.
     */
    @Override
    public void onChildClick(View view, int viewId, ChannelPage.LimitedItem itemData, int position) {
        if (Utils.isNull(listener)) {
            return;
        }
        if (viewId == R.id.discover_3_follow) {
            if (itemData instanceof ChannelPage.FollowItem) {
                ChannelPage.FollowItem followItem = (ChannelPage.FollowItem) itemData;
                listener.onFollowClick(followItem);
            }
        } else if (viewId == R.id.discover_3_singer) {
            // Follow and playing items both pass this check because both are SongItems, so their
            // singer text leads to the same singer-id callback.
            if (itemData instanceof ChannelPage.SongItem) {
                ChannelPage.SongItem songItem = (ChannelPage.SongItem) itemData;
                listener.onSingerClick(songItem.getSingerId());
            }
        } else if (viewId == R.id.discover_3_play_pause) {
            if (itemData instanceof ChannelPage.PlayingItem) {
                ChannelPage.PlayingItem playingItem = (ChannelPage.PlayingItem) itemData;
                listener.onPlayPauseClick(playingItem);
            }
        } else if (viewId == R.id.discover_3_2_8_iv2
                || viewId == R.id.discover_3_2_8_tv2) {
            if (itemData instanceof ChannelPage.UserInfo) {
                ChannelPage.UserInfo userInfo = (ChannelPage.UserInfo) itemData;
                // The string user id is converted with Utils.parseIntOrZero so that user-info rows
                // can reuse the int-based onSingerClick.
                listener.onSingerClick(Utils.parseIntOrZero(userInfo.getUserId()));
            }
        }
    }

    /**
     * The first matching instanceof wins, so if an item's class fits more than one check, the
     * earlier test decides its row. Reordering these tests can change which layout an item gets.
     */
    @Override
    public int getItemViewType(int position) {
        ChannelPage.LimitedItem item = getItem(position);
        if (item instanceof ChannelPage.UserInfo) {
            return VIEW_TYPE_USER_INFO;
        } else if (item instanceof ChannelPage.PlayingItem) {
            return VIEW_TYPE_PLAYING;
        } else if (item instanceof ChannelPage.FollowItem) {
            return VIEW_TYPE_FOLLOW;
        } else if (item instanceof ChannelPage.LevelUser) {
            return VIEW_TYPE_LEVEL_USER;
        } else if (item instanceof ChannelPage.PopularUser) {
            return VIEW_TYPE_POPULAR_USER;
        } else if (item instanceof ChannelPage.PopularItem) {
            return VIEW_TYPE_POPULAR;
        } else if (item instanceof ChannelPage.FollowableUser) {
            return VIEW_TYPE_FOLLOWABLE_USER;
        } else if (item instanceof ChannelPage.CharmUser) {
            return VIEW_TYPE_CHARM_USER;
        }
        // fallback type for unsupported items
        return -2147483645;
    }

    /**
     * Each case repeats the instanceof check from getItemViewType. If a view type's item does not
     * match, nothing is bound and the recycled row keeps its old content.
     */
    @Override
    public void bindItem(BaseViewHolder holder, int viewType, ChannelPage.LimitedItem itemData, int position) {
        switch (viewType) {
            case VIEW_TYPE_USER_INFO:
                if (itemData instanceof ChannelPage.UserInfo) {
                    ChannelPage.UserInfo userInfo = (ChannelPage.UserInfo) itemData;
                    // Room images use 10dp rounded corners with the room placeholder as both
                    // placeholder and error image. These options are built again on each bind
                    // rather than kept in iconOptions.
                    ImageOptions roomOptions = ImageOptions.withTransformation(new RoundedCornersTransformation(Utils.dpToPx(getAppContext(), 10.0F)))
                            .placeholder(R.drawable.kr_room_default_3)
                            .error(R.drawable.kr_room_default_3);
                    ImageLoader.Builder roomBuilder = getImageHelperOrDefault();
                    roomBuilder.urlPath = userInfo.getRoomImg();
                    roomBuilder.requestOptions = roomOptions;
                    roomBuilder.into(holder.findImageView(R.id.discover_3_2_8_iv1));
                    ImageLoader.Builder headBuilder = getImageHelperOrDefault();
                    headBuilder.urlPath = userInfo.getHeadUrl();
                    // The avatar uses the library's default options, which are kept separate from
                    // the room image options.
                    headBuilder.requestOptions = ImageLoader.getDefaultOptions();
                    headBuilder.into(holder.findImageView(R.id.discover_3_2_8_iv2));
                    holder.views.setText(R.id.discover_3_2_8_tv1, userInfo.getRoomName());
                    holder.views.setText(R.id.discover_3_2_8_tv2, userInfo.getNickName());
                }
                break;
            case VIEW_TYPE_FOLLOWABLE_USER:
                if (itemData instanceof ChannelPage.FollowableUser) {
                    ChannelPage.FollowableUser followableUser = (ChannelPage.FollowableUser) itemData;
                    // Default options are stored here only if no earlier row has already set the
                    // shared iconOptions.
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder iconBuilder = getImageHelperOrDefault();
                    iconBuilder.urlPath = followableUser.getUserIcon();
                    iconBuilder.requestOptions = iconOptions;
                    iconBuilder.into(holder.findImageView(R.id.discover_3_user_icon));
                    holder.views.setText(R.id.discover_3_user_name, followableUser.getUserName());
                }
                break;
            case VIEW_TYPE_LEVEL_USER:
                if (itemData instanceof ChannelPage.LevelUser) {
                    ChannelPage.LevelUser levelUser = (ChannelPage.LevelUser) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder iconBuilder = getImageHelperOrDefault();
                    iconBuilder.urlPath = levelUser.getUserIcon();
                    iconBuilder.requestOptions = iconOptions;
                    iconBuilder.into(holder.findImageView(R.id.discover_3_user_icon));
                    // The head frame is shown and loaded only when ImageLoader.isAbsoluteUrl
                    // accepts its URL. Visibility is set in both directions because rows are
                    // recycled, so a reused row drops a stale frame.
                    boolean hasHead = ImageLoader.isAbsoluteUrl(levelUser.getUserHeadFrame());
                    holder.views.setVisible(R.id.discover_3_user_head_frame, hasHead);
                    if (hasHead) {
                        ImageLoader.Builder frameBuilder = getImageHelperOrDefault();
                        frameBuilder.urlPath = levelUser.getUserHeadFrame();
                        frameBuilder.into(holder.findImageView(R.id.discover_3_user_head_frame));
                    }
                    holder.views.setText(R.id.discover_3_user_name, levelUser.getUserName());
                    holder.views.setText(R.id.discover_3_user_desc, levelUser.getUserDesc());
                    // The level text is "Lv." followed by the number, so level 12 gives "Lv.12".
                    String srcText = "Lv.".concat(String.valueOf(levelUser.getLevel()));
                    holder.views.setText(R.id.discover_3_level, srcText);
                    // The badge ComposeView is optional in the layout. Its content is set only
                    // when the view is found, with a MedalBadgeLambda built from this user and 1.
                    ComposeView composeView = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (composeView != null) {
                        composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(levelUser, 1)));
                    }
                }
                break;
            // The play/pause selection is not set in this full bind; onPartialBind sets it when
            // the playing payload arrives.
            case VIEW_TYPE_PLAYING:
                if (itemData instanceof ChannelPage.PlayingItem) {
                    // The playing item is held as a SongItem, and the follow case below binds the
                    // same fields into the same view ids through that type.
                    ChannelPage.SongItem playingItem = (ChannelPage.PlayingItem) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageOptions.create().placeholder(R.drawable.user_default_icon).error(R.drawable.user_default_icon);
                    }
                    ImageLoader.Builder coverBuilder = getImageHelperOrDefault();
                    coverBuilder.urlPath = playingItem.getCover();
                    coverBuilder.requestOptions = iconOptions;
                    coverBuilder.into(holder.findImageView(R.id.discover_3_2_6_iv1));
                    // Only ranks 1 to 3 get a rank image, whose level is the rank.
                    boolean isRankVisibility = playingItem.getRank() > 0 && playingItem.getRank() <= 3;
                    // Visibility is set even when false so that a recycled row hides an old rank
                    // image. Rank 2 shows the image at level 2, while rank 0 or 4 hides it.
                    holder.views.setVisible(R.id.discover_3_rank_iv, isRankVisibility);
                    if (isRankVisibility) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, playingItem.getRank());
                    }
                    boolean mvVisibility = playingItem.isMV();
                    holder.views.setVisible(R.id.discover_3_mv, mvVisibility);
                    holder.views.setText(R.id.discover_3_popular, playingItem.getPopular());
                    holder.views.setText(R.id.discover_3_song_name, playingItem.getSongName());
                    holder.views.setText(R.id.discover_3_singer, playingItem.getSinger());
                }
                break;
            // The binding matches the playing case; only the item class differs. The follow
            // button's text and selection are not set here, because onPartialBind sets them when
            // the follow payload arrives.
            case VIEW_TYPE_FOLLOW:
                if (itemData instanceof ChannelPage.FollowItem) {
                    ChannelPage.SongItem followItem = (ChannelPage.FollowItem) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageOptions.create().placeholder(R.drawable.user_default_icon).error(R.drawable.user_default_icon);
                    }
                    ImageLoader.Builder coverBuilder = getImageHelperOrDefault();
                    coverBuilder.urlPath = followItem.getCover();
                    coverBuilder.requestOptions = iconOptions;
                    coverBuilder.into(holder.findImageView(R.id.discover_3_2_6_iv1));
                    boolean isRankVisibility = followItem.getRank() > 0 && followItem.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isRankVisibility);
                    if (isRankVisibility) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, followItem.getRank());
                    }
                    boolean mvVisibility = followItem.isMV();
                    holder.views.setVisible(R.id.discover_3_mv, mvVisibility);
                    holder.views.setText(R.id.discover_3_popular, followItem.getPopular());
                    holder.views.setText(R.id.discover_3_song_name, followItem.getSongName());
                    holder.views.setText(R.id.discover_3_singer, followItem.getSinger());
                }
                break;
            case VIEW_TYPE_POPULAR:
                if (itemData instanceof ChannelPage.PopularItem) {
                    ChannelPage.PopularItem popularItem = (ChannelPage.PopularItem) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder iconBuilder = getImageHelperOrDefault();
                    iconBuilder.urlPath = popularItem.getUserIcon();
                    iconBuilder.requestOptions = iconOptions;
                    iconBuilder.into(holder.findImageView(R.id.discover_3_user_icon));
                    // The same frame rule as level rows applies: the frame is shown and loaded
                    // only for an absolute URL.
                    boolean hasHead = ImageLoader.isAbsoluteUrl(popularItem.getUserHeadFrame());
                    holder.views.setVisible(R.id.discover_3_user_head_frame, hasHead);
                    if (hasHead) {
                        ImageLoader.Builder frameBuilder = getImageHelperOrDefault();
                        frameBuilder.urlPath = popularItem.getUserHeadFrame();
                        frameBuilder.into(holder.findImageView(R.id.discover_3_user_head_frame));
                    }
                    holder.views.setText(R.id.discover_3_user_name, popularItem.getUserName());
                    holder.views.setText(R.id.discover_3_user_desc, popularItem.getUserDesc());
                    holder.views.setText(R.id.discover_3_popular, popularItem.getPopular());
                }
                break;
            case VIEW_TYPE_POPULAR_USER:
                if (itemData instanceof ChannelPage.PopularUser) {
                    ChannelPage.PopularUser popularUser = (ChannelPage.PopularUser) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder iconBuilder = getImageHelperOrDefault();
                    iconBuilder.urlPath = popularUser.getUserIcon();
                    iconBuilder.requestOptions = iconOptions;
                    iconBuilder.into(holder.findImageView(R.id.discover_3_user_icon));
                    // Ranks 1 to 3 show the rank image and hide the text. Any other rank hides the
                    // image and shows the number as text: rank 5 shows "5", and rank 0 or a
                    // negative rank is printed as well.
                    boolean isRankVisibility = popularUser.getRank() > 0 && popularUser.getRank() <= 3;
                    holder.views.setVisible(R.id.discover_3_rank_iv, isRankVisibility);
                    holder.views.setVisible(R.id.discover_3_rank_tv, !isRankVisibility);
                    if (isRankVisibility) {
                        holder.views.setImageLevel2(R.id.discover_3_rank_iv, popularUser.getRank());
                    } else {
                        holder.views.setText(R.id.discover_3_rank_tv, String.valueOf(popularUser.getRank()));
                    }
                    boolean isFemale = popularUser.isFemale();
                    // The sex view is selected for female users and unselected otherwise, and this
                    // is set on every bind so that recycled rows do not keep an old state.
                    holder.views.setSelected(R.id.discover_3_user_sex, isFemale);
                    holder.views.setText(R.id.discover_3_user_name, popularUser.getUserName());
                    holder.views.setText(R.id.discover_3_popular, popularUser.getPopular());
                    ComposeView composeView = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (composeView != null) {
                        // Unlike level and charm rows, this badge lambda is built with null as its
                        // second argument.
                        composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(popularUser, null)));
                    }
                }
                break;
            case VIEW_TYPE_CHARM_USER:
                if (itemData instanceof ChannelPage.CharmUser) {
                    ChannelPage.CharmUser charmUser = (ChannelPage.CharmUser) itemData;
                    if (Utils.isNull(iconOptions)) {
                        iconOptions = ImageLoader.getDefaultOptions();
                    }
                    ImageLoader.Builder iconBuilder = getImageHelperOrDefault();
                    iconBuilder.urlPath = charmUser.getUserIcon();
                    iconBuilder.requestOptions = iconOptions;
                    iconBuilder.into(holder.findImageView(R.id.discover_3_user_icon));
                    holder.views.setText(R.id.discover_3_user_name, charmUser.getUserName());
                    holder.views.setText(R.id.discover_3_user_desc, charmUser.getUserDesc());
                    // The charm title goes into the same level text view that level rows fill with
                    // "Lv." text.
                    holder.views.setText(R.id.discover_3_level, charmUser.getCharmTitle());
                    ComposeView composeView = (ComposeView) holder.findView(R.id.discover_3_user_vip);
                    if (composeView != null) {
                        composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(charmUser, 1)));
                    }
                    // The charm icon builder sets no requestOptions, unlike the avatar builder
                    // above.
                    ImageLoader.Builder charmBuilder = getImageHelperOrDefault();
                    charmBuilder.urlPath = charmUser.getCharmIcon();
                    charmBuilder.into(holder.findImageView(R.id.discover_3_user_charm_icon));
                }
                break;
        }
    }

    /**
     * A null intent is ignored. The operation check and the what check are independent, so one
     * intent can update both playing and follow rows.
     */
    @Override
    public void onBroadcast(Context context, Intent data) {
        if (Utils.isNull(data)) {
            return;
        }
        // A missing operation extra reads as -1 and matches nothing.
        final int operation = data.getIntExtra("intent_key_operation", -1);
        // operation 17 carries the playing state of a shared recording
        if (17 == operation) {
            final Serializable shareInfo = data.getSerializableExtra("intent_key_share_info");
            // A missing share info, or one that is not a ShareRecord, returns from the whole
            // method, so the follow check below is skipped for that intent too.
            if (Utils.isNull(shareInfo) || !(shareInfo instanceof ShareRecord)) {
                return;
            }
            // Each playing row whose record id, as a string, equals the record's mRecordingId
            // takes its playing flag from mExtra.enabled and gets only a partial redraw.
            // onPartialBind then keeps a true flag unchanged.
            for (int i = 0; i < items.size(); i++) {
                ChannelPage.LimitedItem itemData = items.get(i);
                if (itemData instanceof ChannelPage.PlayingItem) {
                    ChannelPage.PlayingItem playingItem = (ChannelPage.PlayingItem) itemData;
                    if (Objects.equals(String.valueOf(playingItem.getRecordId()), ((ShareRecord) shareInfo).mRecordingId)) {
                        playingItem.setPlaying(((ShareRecord) shareInfo).mExtra.enabled);
                        notifyItemChanged(i, "payload_playing_state");
                    }
                }
            }
        }
        // what 109 carries a follow state change for a user id
        if (109 == data.getIntExtra("intent_key_what", 0)) {
            // The user id arrives in arg2 as a string and the follow status in arg1, defaulting to
            // 0. A missing uid matches no row, because String.valueOf never returns null.
            String uid = data.getStringExtra("intent_key_arg2");
            int followStatus = data.getIntExtra("intent_key_arg1", 0);
            List<ChannelPage.LimitedItem> itemData = items;
            for (int i = 0; i < items.size(); i++) {
                ChannelPage.LimitedItem limitedItem = itemData.get(i);
                if (limitedItem instanceof ChannelPage.FollowItem) {
                    ChannelPage.FollowItem followItem = (ChannelPage.FollowItem) limitedItem;
                    // Rows compare their int singer id as text, so singer 1001 matches uid "1001"
                    // but not "01001".
                    if (Objects.equals(String.valueOf(followItem.getSingerId()), uid)) {
                        followItem.setIsFollow(followStatus);
                        notifyItemChanged(i, "payload_follow_state");
                        // Every follow row for this user is refreshed.
                    }
                }
            }
        }
    }
}
