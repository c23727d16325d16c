/*
 * Binds a mixed home feed in a RecyclerView: share records, ad banners, recommended rooms and a
 * nested talent strip each get their own view type and layout. getItemViewType picks the type from
 * the item's class and flags. bindItem fills the static parts of a row, and onPartialBind
 * refreshes one part per payload key; these are the same keys collectPayloads lists and
 * onBroadcast passes to notifyItemChanged. Taps come back through dispatchItemClick, through
 * onChildClick for the ids collectChildIds lists, and through onCommand for in-text links, and
 * each is forwarded to the listener cast to ShareActionListener. listMode and extraBinder are
 * shared state that steer banner mode, who may delete, whether report shows and which link
 * category text uses.
 */
package com.daldatia.page.home.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.BroadcastCallback;
import app.download3.ChatLinkListener;
import decoration.SpaceItemDecoration;
import app.emoji.EmojiManager;
import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;
import app.audio3.Utils;
import image.ImageOptions;
import app.medal.MedalHolder;
import app.medal.MedalBadgeLambda;
import app.chorus.AdsInfo;
import app.chorus.BannerItem;
import app.chorus.LevelJson;
import app.chorus.OutNetConfiguration;
import app.chorus.RoomInfo;
import app.chorus.ShareRecord;
import app.chorus.UserProfile2;
import app.player2.PlayerBase;
import app.util.KuroAppUtils;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.daldatia.custom.CustomTextView;
import com.daldatia.page.online.player.PlayerController;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * T is left open because items of several classes share one list; each branch casts data to the
 * class that getItemViewType matched for that type, so a view type and an item class must always
 * agree.
 */
public class ShareListAdapter<T> extends BaseAdapter2<T, ShareListAdapter.ShareActionListener<T>> implements BroadcastCallback, ChatLinkListener {
    /**
     * View types; the ShareRecord ones are chosen in getItemViewType and each maps to a layout in
     * getLayoutResource, where TYPE_NORMAL_WITHOUT_COVER and TYPE_JOIN_CHORUS share
     * layout_share_list_item.
     */
    private static final int TYPE_TALENT_LIST = 0;
    private static final int TYPE_NORMAL_WITHOUT_COVER = 1;
    private static final int TYPE_NORMAL_WITH_COVER = 2;
    private static final int TYPE_EXTRA = 3;
    private static final int TYPE_JOIN_CHORUS = 4;
    private static final int TYPE_NORMAL_AUDIO = 5;
    private static final int TYPE_RECOMMEND_ROOM = 6;
    private static final int TYPE_ADVERTISING = 7;
    private static final int TYPE_OFFICIAL = 8;

    /**
     * Payload keys for partial rebinds. onPartialBind compares them with payload.equals, so they
     * only match when passed as boxed Integers of the same value, which the notifyItemChanged
     * calls in onBroadcast produce by autoboxing.
     */
    private static final int PAYLOAD_TAB = 261;
    private static final int PAYLOAD_LEVEL = 262;
    private static final int PAYLOAD_PLAY = 257;
    private static final int PAYLOAD_CONTENT = 258;
    private static final int PAYLOAD_AVATAR = 259;
    private static final int PAYLOAD_NICK_NAME = 260;
    private static final int PAYLOAD_VIP = 263;

    /**
     * Both drawables are loaded from resources on first need and then reused by every row:
     * defaultUserIcon by the avatar payload, defaultCover by share cover and official image loads.
     */
    public Drawable defaultUserIcon;
    public Drawable defaultCover;
    /**
     * Row 0 holds the banner-mode tab icons and row 1 the normal ones; the column is the tab
     * index, the same index used for tabTextRes and tabCountViewIds.
     */
    public final int[][] tabIconRes = new int[][]{{R.drawable.home_info_comm, R.drawable.home_info_gift, R.drawable.home_info_forwards},
            {R.drawable.home_info_option_comm, R.drawable.home_info_option_gift, R.drawable.home_info_option_forwards}};
    public final int[] tabTextRes = new int[]{R.string.home_comment, R.string.home_gift, R.string.home_foward};
    /**
     * Ids under which each tab's count TextView is cached during tab setup, the same ids the
     * comment, gift and forward count updates at the end of the tab payload write to.
     */
    public final int[] tabCountViewIds = new int[]{R.id.share_list_item_tab_tv2_1, R.id.share_list_item_tab_tv2_2, R.id.share_list_item_tab_tv2_3};
    /**
     * Base URL given to every avatar load and copied onto each bound ShareRecord as
     * mAvatarAddressHead.
     */
    public String avatarHeadUrl;
    /**
     * One options object shared by avatar and room-icon loads.
     */
    public final ImageOptions imageOptions = ImageLoader.getDefaultOptions();
    /**
     * Selects how rows behave: 0 shows the report button and uses the DYNAMIC_TEXT link category,
     * 1 turns on banner mode when extraBinder is set, and 2 or 3 let the logged-in author delete
     * their own rows.
     */
    public int listMode;
    /**
     * Optional hook that draws AdsInfo rows and, in banner mode, the tab bar and footer of share
     * rows; while it is null, banner mode is off and TYPE_EXTRA rows keep their inflated content.
     */
    public ExtraBinder extraBinder;

    public ShareListAdapter(Context context) {
        super(context);
    }

    /**
     * Callbacks for row actions. The position argument of onActionClick is an action code, not a
     * list position: a tab index 0 to 2 taken from the tab's tag, 3 for the like area, 4 for join
     * chorus and 5 for delete.
     */
    public interface ShareActionListener<T> extends ItemHolder<T> {
        void onPlayClick(ShareRecord holder);

        void onRecordingClick(ShareRecord holder);

        void onActionClick(View view, int position, ShareRecord holder);

        void onOfficialClick(ShareRecord holder);

        void onReportClick(ShareRecord holder);

        void onUserClick(int userId);

        void onRoomClick(int roomId, int mRoomType);

        void onJumpClick(String url);
    }

    /**
     * True only when listMode is 1 and an ExtraBinder exists; in that mode the tab bar and footer
     * are handed to the binder, and a reshare shows its original author in the main user slots.
     */
    public final boolean isBannerMode() {
        return 1 == listMode && null != extraBinder;
    }

    /**
     * Tells whether the main name, avatar, level, content and date slots show the original
     * author's data: only in banner mode, for a non-null record that is a reshare rather than an
     * original share.
     */
    public final boolean isOriginalShown(ShareRecord model) {
        return isBannerMode() && null != model && !model.isOriginalShare();
    }

    /**
     * Counterpart of isOriginalShown: outside banner mode a reshare gets its own original-work
     * block instead of taking over the main slots, and join-chorus rows never get one. model must
     * not be null, as it is read without a check.
     */
    public final boolean shouldShowOriginal(int type, ShareRecord model) {
        return TYPE_JOIN_CHORUS != type && !isBannerMode() && !model.isOriginalShare();
    }

    /**
     * Recording-only rows hide the footer, tab bar, cover and chorus details. Join-chorus rows
     * always count as recording-only; other rows do when Utils.isEmptyString reports mRecordingId
     * as empty.
     */
    public final boolean isRecordingOnly(int type, ShareRecord model) {
        return TYPE_JOIN_CHORUS == type || Utils.isEmptyString(model.mRecordingId);
    }

    /**
     * Official shares are matched by share id and all others by recording id. A null mRecordingId
     * on either record never matches.
     */
    public final boolean isSameShare(ShareRecord model, ShareRecord data) {
        if (model.isDynamic()) {
            // Only model's isDynamic flag picks the rule, so data is compared by share id whatever
            // its own kind.
            return model.mShareId == data.mShareId;
        } else {
            // compareTo returns 0 only for equal strings, so this is an equality test guarded
            // against nulls on both sides.
            return null != model.mRecordingId && null != data.mRecordingId
                    && 0 == model.mRecordingId.compareTo(data.mRecordingId);
        }
    }

    /**
     * Delete is offered only in list modes 2 and 3, and only when the record's user id, as a
     * string, is the account bound as the current login.
     */
    public final boolean canDelete(ShareRecord model) {
        return (2 == listMode || 3 == listMode)
                && AccountBindingManager.getInstance().isCurrentLogin(String.valueOf(model.mUserID));
    }

    /**
     * Shows an overlay image only for an absolute URL; any other value hides the view, so a
     * recycled holder does not keep the previous row's overlay on screen. Each load gets fresh
     * ImageOptions rather than the shared imageOptions.
     */
    public final void bindZhuangban(String url, final BaseViewHolder holder, int viewId) {
        boolean urlVisible = ImageLoader.isAbsoluteUrl(url);
        if (urlVisible) {
            ImageLoader.Builder builder = getImageHelperOrDefault();
            builder.urlPath = url;
            builder.requestOptions = ImageOptions.create();
            builder.into((ImageView) holder.views.findViewById(viewId));
        }
        holder.views.setVisible(viewId, urlVisible);
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int itemType, final T data, final int position) {
        switch (itemType) {
            case TYPE_RECOMMEND_ROOM: {
                RoomInfo model = (RoomInfo) data;

                android.widget.ImageView userImg = holder.findImageView(R.id.content_recommend_room_user_icon);
                String url = model.mUserIcon;
                ImageLoader.Builder builder = getImageHelperOrDefault();
                builder.urlPath = url;
                // Icon and background skip the memory cache; the background falls back to the
                // default room image both while loading and on error.
                builder.setSkipMemoryCache(true);
                builder.requestOptions = imageOptions;
                builder.into(userImg);

                // The frame overlay appears only for an absolute URL, and when it shows, the head
                // area's own background is cleared to transparent so that only the frame is drawn
                // around the icon.
                boolean userFrameUrlVisible = ImageLoader.isAbsoluteUrl(model.mUserBorderIcon);
                holder.views.setVisible(R.id.content_recommend_room_user_head_frame, userFrameUrlVisible);

                if (userFrameUrlVisible) {
                    holder.views.setBackgroundResource(R.id.content_recommend_room_user_head_area, R.color.transparent);
                    url = model.mUserBorderIcon;
                    ImageLoader.Builder frameBuilder = getImageHelperOrDefault();
                    frameBuilder.urlPath = url;
                    frameBuilder.into(holder.findImageView(R.id.content_recommend_room_user_head_frame));
                }

                android.widget.ImageView bgImg = holder.findImageView(R.id.content_recommend_room_bg);
                url = model.mBgImgUrl;
                ImageLoader.Builder bgBuilder = getImageHelperOrDefault();
                bgBuilder.urlPath = url;
                bgBuilder.placeholderId = R.drawable.kr_room_default;
                bgBuilder.errorId = R.drawable.kr_room_default;
                bgBuilder.setSkipMemoryCache(true);
                bgBuilder.into(bgImg);

                holder.views.setText(R.id.content_recommend_room_name, model.mRootTitle);
                holder.views.setText(R.id.content_recommend_room_status, model.mRoomStatus);
                holder.views.setText(R.id.content_recommend_room_song_name, model.mSongName);
                holder.views.setText(R.id.content_recommend_room_user_name, model.mUserName);
                holder.views.setText(R.id.content_recommend_room_num, model.mRoomNum + "");
                break;
            }
            case TYPE_ADVERTISING: {
                BannerItem model = (BannerItem) data;

                android.widget.ImageView img = holder.findImageView(R.id.content_advertising_item_iv);
                String url = model.mImgUrl;
                ImageLoader.Builder builder = getImageHelperOrDefault();
                builder.urlPath = url;
                builder.setSkipMemoryCache(true);
                builder.placeholderId = R.drawable.content_advertising_default;
                builder.errorId = R.drawable.content_advertising_default;
                builder.into(img);
                break;
            }
            // The item itself is the user list. A new horizontal adapter is built on each bind,
            // and a tap on a user goes to the outer listener's onUserClick with that user's id.
            case TYPE_TALENT_LIST:
                List<UserProfile2> infos = (List<UserProfile2>) data;

                holder.views.setTextResource(R.id.title, R.string.home_talent_title);

                RecyclerView rv = (RecyclerView) holder.findView(R.id.list);
                if (null != rv) {
                    // The inner adapter gets this adapter's hostView, and its bind and click code
                    // read avatarHeadUrl, imageOptions and listener from the enclosing adapter at
                    // the time they run.
                    BaseAdapter2<UserProfile2, ?> adapter = new BaseListAdapter<UserProfile2>(getAppContext(), infos) {
                        @Override
                        public int getLayoutResource(int itemType) {
                            return R.layout.layout_home_talent_list_item;
                        }

                        @Override
                        public void bindItem(BaseViewHolder holder, int itemType, UserProfile2 data, int position) {
                            String name = data.mUserNickName;
                            holder.views.setText(R.id.name, name);
                            String url = data.mAvatarAddress;
                            ImageLoader.Builder builder = getImageHelperOrDefault();
                            builder.baseUrl = avatarHeadUrl;
                            builder.urlPath = url;
                            builder.requestOptions = imageOptions;
                            builder.into(holder.findImageView(R.id.img));
                        }

                        @Override
                        public void dispatchItemClick(View view, int itemType, UserProfile2 data, int position) {
                            super.dispatchItemClick(view, itemType, data, position);

                            BaseRecyclerAdapter.OnItemClickListener listener = ShareListAdapter.this.listener;
                            if (null != listener) {
                                ((ShareActionListener<?>) listener).onUserClick(data.mUserId);
                            }
                        }
                    };
                    adapter.hostView = hostView;
                    rv.setAdapter(adapter);

                    rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                }
                break;

            case TYPE_NORMAL_WITH_COVER:
            case TYPE_NORMAL_WITHOUT_COVER:
            case TYPE_JOIN_CHORUS: {
                ShareRecord model = (ShareRecord) data;
                // The record itself is changed here: its avatar base becomes avatarHeadUrl, so
                // later readers of mAvatarAddressHead see this adapter's value.
                model.mAvatarAddressHead = avatarHeadUrl;

                // These two flags drive most of the visibility below. For example, a reshare
                // outside banner mode that has a recording id gets recordingOnly false and
                // orgVisible true, so the footer, the cover and the original block all show.
                boolean recordingOnly = isRecordingOnly(itemType, model);
                boolean orgVisible = shouldShowOriginal(itemType, model);

                // bind cover
                if (TYPE_NORMAL_WITH_COVER == itemType && !recordingOnly) {
                    if (null == this.defaultCover) {
                        this.defaultCover = getAppContext().getDrawable(R.drawable.app_dynamic_def_cover);
                    }

                    android.widget.ImageView img = holder.findImageView(R.id.share_list_item_2_iv1);
                    // Requests the image at half the view's current size; the locals are named the
                    // other way round, yet builder.width still receives half the width. A view
                    // laid out at 600 by 400 pixels asks for 300 by 200, and before layout both
                    // sizes read 0.
                    int height = img.getWidth();
                    int width = img.getHeight();
                    height = (int) (0.5f * height);
                    width = (int) (0.5f * width);
                    String url = model.mCoverUrl;
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.urlPath = url;
                    builder.errorDrawable = builder.placeholderDrawable = defaultCover;
                    builder.setSkipMemoryCache(true);
                    builder.width = height;
                    builder.height = width;
                    builder.into(img);
                }

                // bind tag
                if (TYPE_JOIN_CHORUS == itemType || TYPE_NORMAL_WITHOUT_COVER == itemType) {
                    if (TYPE_JOIN_CHORUS == itemType) {
                        String message = model.getExceptionStr();
                        holder.views.setText(R.id.share_list_item_tv100, message);
                    }
                    boolean textVisible = TYPE_JOIN_CHORUS == itemType;
                    holder.views.setVisible(R.id.share_list_item_tv100, textVisible);
                    int groupVisibility = recordingOnly ? View.GONE : View.VISIBLE;
                    holder.views.setVisibility(R.id.share_list_item_v2, groupVisibility);
                }

                // bind footer
                holder.views.setVisibility(R.id.share_list_item_footer, recordingOnly ? View.GONE : View.VISIBLE);

                // original_vs holds the original-work block; share_list_item_tv1 shows only for
                // isQc records, and group1 follows the same recording-only rule as the footer.
                holder.views.setVisibility(R.id.original_vs, orgVisible ? View.VISIBLE : View.GONE);
                holder.views.setVisibility(R.id.share_list_item_tv1, model.isQc() ? View.VISIBLE : View.GONE);
                holder.views.setVisibility(R.id.share_list_item_group1, recordingOnly ? View.GONE : View.VISIBLE);

                // bind song name
                String value = model.mSongName;
                holder.views.setText(R.id.song_name_tv, value);

                // In the cover layout the original block gets 10 dp side margins only while it
                // shows and 0 otherwise; the margins are set on every bind, so a recycled view
                // does not keep old ones. The other layouts toggle a divider instead.
                if (TYPE_NORMAL_WITH_COVER == itemType) {
                    final View v = holder.findView(R.id.original_vs);
                    if (null != v) {
                        final ViewGroup.LayoutParams params = v.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            int margin = 0;
                            if (orgVisible) {
                                margin = Utils.dpToPx(getAppContext(), 10f);
                            }
                            ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
                            ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
                        }
                    }
                } else {
                    holder.views.setVisible(R.id.original_vs_divider, orgVisible);
                }

                // orgTag is the suffix after the date in share_tag: the share-works string when
                // the original block shows, otherwise the chorus label, which is empty unless
                // mRecordingType is 2 or 3.
                String orgTag = orgVisible ? getAppContext().getString(R.string.home_share_works) : getChorusLabel(model);
                // The original block is filled with the original author's avatar, overlay and
                // nickname, an optional rank text and the emoji-expanded content, whose links are
                // tied to the original user id.
                if (orgVisible) {
                    // bind org user icon
                    holder.views.setVisibility(R.id.share_tag, View.VISIBLE);

                    String url = model.mOriginalAvatarAddress;
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.baseUrl = avatarHeadUrl;
                    builder.urlPath = url;
                    builder.requestOptions = imageOptions;
                    builder.into(holder.findImageView(R.id.org_img));

                    bindZhuangban(model.mOrgUIcon_zb, holder, R.id.org_img_zhuangban_img);

                    // bind org nick name
                    String name = model.mOriginalUserNickName;
                    holder.views.setText(R.id.org_nick_name_tv, name);

                    // bind org rqipm
                    value = model.getOriginalRankStr();
                    // Rank text is written only when it is non-empty and the view is hidden
                    // otherwise, so an old rank never lingers on a recycled row.
                    boolean hasValue = Utils.hasText(value);
                    if (hasValue) {
                        holder.views.setText(R.id.org_rqipm_tv, value);
                    }
                    holder.views.setVisible(R.id.org_rqipm_tv, hasValue);

                    // The link category depends on listMode: 0 uses DYNAMIC_TEXT and any other
                    // mode uses DYNAMIC_DETAILS.
                    SpannableString spannable = EmojiManager.INSTANCE.buildSpannable(model.mOriginalShareContent, KuroAppUtils.dpToPx(getAppContext(), 18f), KuroAppUtils.dpToPx(getAppContext(), 2f));
                    CustomTextView view = (CustomTextView) holder.findView(R.id.org_share_content);
                    if (null != view) {
                        view.applyLinksById(model.mOriginalUserId, 0 == listMode ? OutNetConfiguration.MessageCategory.DYNAMIC_TEXT : OutNetConfiguration.MessageCategory.DYNAMIC_DETAILS, spannable);
                    }

                }
                String chorusLabel = getChorusLabel(model);

                if (TYPE_NORMAL_WITH_COVER == itemType) {
                    // The cover layout's overlay icon shows only for isMv records.
                    boolean isvisible = model.isMv();
                    holder.views.setVisible(R.id.share_list_item_iv1, isvisible);
                }

                // In banner mode a reshare shows the original date. With date text D and the
                // original block visible, share_tag reads D, a slash and the share-works string;
                // with an empty suffix it reads D alone.
                value = isOriginalShown(model) ? model.mOriginalShareDate : model.mShareDate;
                String str = Utils.hasText(orgTag) ? value + "/" + orgTag : value;
                holder.views.setText(R.id.share_tag, str);
                // bind share date
                str = Utils.hasText(chorusLabel) ? model.mOriginalShareDate + "/" + chorusLabel : model.mOriginalShareDate;
                // The original block's tag always starts from the original date; for
                // mRecordingType 3 it reads the original date, a slash and the join-chorus string.
                holder.views.setText(R.id.org_share_tag, str);

                // bind op delete
                boolean canDelete = canDelete(model);
                // Delete and report depend on the mode: delete needs listMode 2 or 3 through
                // canDelete, and report shows only for listMode 0.
                holder.views.setVisible(R.id.share_list_item_delete, canDelete);
                // bind op report
                boolean visible = 0 == listMode;
                holder.views.setVisible(R.id.share_list_item_report, visible);

                break;
            }
            case TYPE_EXTRA:
                // getItemViewType gives this type only to AdsInfo items, so in practice the check
                // only stops a bind when extraBinder is null; the banner view is then left as
                // inflated.
                ExtraBinder binder = extraBinder;
                if (null != binder && data instanceof AdsInfo) {
                    binder.bindExtra(holder.findView(R.id.banner_x), data);
                }
                break;

            case TYPE_NORMAL_AUDIO: {
                ShareRecord model = (ShareRecord) data;
                // Registers this adapter as the record's span listener, so links in the record's
                // text call onCommand.
                model.setSpanListener(this);

                String url = model.getRoomCover();
                ImageLoader.Builder builder = getImageHelperOrDefault();
                builder.urlPath = url;
                builder.placeholderId = R.drawable.kr_room_default;
                builder.errorId = R.drawable.kr_room_default;
                builder.into(holder.findImageView(R.id.share_list_item_live_iv1));

                String value = model.mShareDate;
                holder.views.setText(R.id.share_tag, value);

                value = model.getRoomName();
                holder.views.setText(R.id.share_list_item_live_tv1, value);

                boolean canDelete = canDelete(model);
                holder.views.setVisible(R.id.share_list_item_delete, canDelete);

                // hasPassword first records whether a room master id is set. When one is, the
                // master's icon and name show, the room text gets a " | " prefix, and hasPassword
                // is replaced by the room's own password flag. iv3 ends up following hasPassword,
                // because the later setVisible overrides the earlier one.
                boolean hasRoom = data instanceof ShareRecord.RoomRecord;

                String ss = getAppContext().getString(R.string.app_k_room_50) + model.getRoomId();
                boolean hasPassword = false;

                if (hasRoom) {
                    ShareRecord.RoomRecord model2 = (ShareRecord.RoomRecord) data;
                    hasPassword = 0 != model2.getRoomMasterUserId();
                }
                hasRoom = hasRoom && hasPassword;
                if (hasRoom) {
                    url = ((ShareRecord.RoomRecord) data).getRoomMasterIcon();
                    ImageLoader.Builder anchorBuilder = getImageHelperOrDefault();
                    anchorBuilder.urlPath = url;
                    anchorBuilder.requestOptions = ImageLoader.getDefaultOptions();
                    anchorBuilder.into(holder.findImageView(R.id.share_list_item_live_iv2));

                    // bind live name
                    ss = " | " + ss;
                    value = ((ShareRecord.RoomRecord) data).getRoomMasterName();
                    holder.views.setText(R.id.share_list_item_live_tv3, value);

                    hasPassword = ((ShareRecord.RoomRecord) data).hasPassword();
                }
                holder.views.setVisible(R.id.share_list_item_live_iv2, hasRoom);
                holder.views.setVisible(R.id.share_list_item_live_iv3, hasRoom);
                holder.views.setVisible(R.id.share_list_item_live_tv3, hasRoom);

                holder.views.setVisible(R.id.share_list_item_live_iv3, hasPassword);
                holder.views.setText(R.id.share_list_item_live_tv2, ss);
                break;
            }
            case TYPE_OFFICIAL: {
                ShareRecord model = (ShareRecord) data;
                model.mAvatarAddressHead = avatarHeadUrl;

                // Only dynamic records reach this type, per getItemViewType. mAuthorityDynamicType
                // drives the layout: 0 shows the v2 group and hides the image, 1 shows mImgUrl,
                // and 2 or 3 show mOfficialCoverUrl with group1 and put the video name in
                // song_name_tv.
                if (model.isDynamic() && TYPE_OFFICIAL == itemType) {
                    String value = model.mShareDate;
                    holder.views.setText(R.id.share_tag, value);

                    boolean canDelete = canDelete(model);
                    holder.views.setVisible(R.id.share_list_item_delete, canDelete);

                    boolean hasType = 2 == model.mAuthorityDynamicType || 3 == model.mAuthorityDynamicType;
                    holder.views.setVisible(R.id.share_list_item_group1, hasType);

                    holder.views.setVisible(R.id.share_list_item_v2, 0 == model.mAuthorityDynamicType);

                    boolean opIcVisible = 0 != model.mAuthorityDynamicType;
                    holder.views.setVisible(R.id.share_list_item_official_iv1, opIcVisible);

                    boolean isGFRZ = model.isGfrz();
                    holder.views.setVisible(R.id.user_identity_official, isGFRZ);

                    String url = null;
                    boolean urlUse = false;
                    switch (model.mAuthorityDynamicType) {
                        case 1: {
                            url = model.mImgUrl;
                            break;
                        }
                        case 2:
                        case 3: {
                            url = model.mOfficialCoverUrl;
                            urlUse = true;
                            break;
                        }
                    }
                    // The image loads only when the chosen URL has text, at half the view's
                    // current size as with share covers; for type 0 the URL stays null and nothing
                    // loads.
                    boolean urlVisible = Utils.hasText(url);
                    if (urlVisible) {
                        if (null == this.defaultCover) {
                            this.defaultCover = getAppContext().getDrawable(R.drawable.app_dynamic_def_cover);
                        }

                        android.widget.ImageView img = holder.findImageView(R.id.share_list_item_official_iv1);
                        int height = img.getWidth();
                        int width = img.getHeight();
                        height = (int) (0.5f * height);
                        width = (int) (0.5f * width);
                        ImageLoader.Builder builder = getImageHelperOrDefault();
                        builder.urlPath = url;
                        builder.errorDrawable = builder.placeholderDrawable = defaultCover;
                        builder.setSkipMemoryCache(true);
                        builder.width = height;
                        builder.height = width;
                        builder.into(img);
                    }
                    if (urlUse) {
                        String value1 = model.mVideoNameStr;
                        holder.views.setText(R.id.song_name_tv, value1);
                    }

                }
            }
            // View types without a case, such as the fallback type, bind nothing.
            break;
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int itemType, T data, int position, Object payload) {
        if (itemType == TYPE_NORMAL_WITHOUT_COVER || itemType == TYPE_NORMAL_WITH_COVER || itemType == TYPE_JOIN_CHORUS || itemType == TYPE_NORMAL_AUDIO || itemType == TYPE_OFFICIAL) {
            if (data instanceof ShareRecord) {
                ShareRecord model = (ShareRecord) data;
                final boolean recordingOnly = isRecordingOnly(itemType, model);
                final boolean orgVisible = shouldShowOriginal(itemType, model);

                // Official-verified users (isGfrz) get the identity mark instead of a level. A
                // level text that BadgeStyles recognises gets its badge style; any other text is
                // shown plainly at size 12, with background and side drawables cleared.
                if (payload.equals(PAYLOAD_LEVEL)) {
                    boolean isGFRZ = isOriginalShown(model) ? model.isOrgGfrz() : model.isGfrz();
                    holder.views.setVisible(R.id.level_tv, !isGFRZ);
                    holder.views.setVisible(R.id.user_identity_official, isGFRZ);
                    if (!isGFRZ) {
                        final String level = isOriginalShown(model) ? model.mOriginalUserLevel : model.mUserLevel;
                        final LevelJson style = BadgeStyles.getByText(level);
                        if (Utils.isNotNull(style)) {
                            BadgeStyles.bindBadge(holder.findTextView(R.id.level_tv), style);
                        } else {
                            holder.views.setText(R.id.level_tv, level);
                            holder.views.setTextColorResource(R.id.level_tv, R.color.color_1_0_text_13);
                            holder.views.setBackgroundResource(R.id.level_tv, 0);
                            holder.views.setCompoundDrawables(R.id.level_tv, 0, 0, 0, 0);
                            holder.views.setTextSize(R.id.level_tv, 12);
                        }
                    }

                    // bind org level
                    if (!isBannerMode() && !model.isOriginalShare()) {
                        // The original author's level follows the same rule. The guard is
                        // shouldShowOriginal's condition without its join-chorus exclusion.
                        isGFRZ = model.isOrgGfrz();
                        holder.views.setVisible(R.id.org_level_tv, !isGFRZ);
                        holder.views.setVisible(R.id.org_user_identity_official, isGFRZ);
                        if (!isGFRZ) {
                            final LevelJson style = BadgeStyles.getByText(model.mOriginalUserLevel);
                            if (Utils.isNotNull(style)) {
                                BadgeStyles.bindBadge(holder.findTextView(R.id.org_level_tv), style);
                            } else {
                                String value = model.mOriginalUserLevel;
                                holder.views.setText(R.id.org_level_tv, value);
                                holder.views.setTextColorResource(R.id.org_level_tv, R.color.color_1_0_text_20);
                                holder.views.setBackgroundResource(R.id.org_level_tv, 0);
                                holder.views.setCompoundDrawables(R.id.org_level_tv, 0, 0, 0, 0);
                                holder.views.setTextSize(R.id.org_level_tv, 12);
                            }
                        }
                    }
                    return;
                }

                if (payload.equals(PAYLOAD_PLAY)) {
                    // The record's own mExtra.enabled flag counts as playing. Otherwise the row
                    // plays only when PlayerController's current record matches this share and its
                    // current player is playing; image level 1 stands for playing and 0 for
                    // stopped.
                    boolean isPlaying = model.mExtra.enabled;
                    if (!isPlaying) {
                        PlayerBase player;
                        isPlaying = PlayerController.instance.isCurrentRecord(model.mShareId, model.mRecordingId, model.isDynamic())
                                && null != (player = PlayerController.currentPlayer) && player.isPlaying();
                    }
                    android.widget.ImageView imageView = holder.findImageView(R.id.play_state_iv);
                    imageView.setImageLevel(isPlaying ? 1 : 0);
                    return;
                }

                if (payload.equals(PAYLOAD_CONTENT)) {
                    // In banner mode, for a reshare, both the content text and the owner its links
                    // are tied to switch to the original author.
                    CharSequence content = isOriginalShown(model) ? model.mOriginalShareContent : model.getShareContentSpannable();
                    SpannableString spannable = EmojiManager.INSTANCE.buildSpannable(content, KuroAppUtils.dpToPx(getAppContext(), 18f), KuroAppUtils.dpToPx(getAppContext(), 2f));
                    CustomTextView view = (CustomTextView) holder.findView(R.id.share_content);
                    if (null != view) {
                        view.applyLinksById(isOriginalShown(model) ? model.mOriginalUserId : model.mUserID, 0 == listMode ? OutNetConfiguration.MessageCategory.DYNAMIC_TEXT : OutNetConfiguration.MessageCategory.DYNAMIC_DETAILS, spannable);
                    }

                    if (recordingOnly) {
                        holder.views.setVisible(R.id.share_list_item_group2, false);
                        holder.views.setVisible(R.id.private_record_tv, false);

                        holder.views.setVisible(R.id.join_chorus_tv, false);
                        holder.views.setVisible(R.id.chorus_user_rv, false);
                    } else {
                        // A recording level of 0 marks the recording as private, so group2 hides
                        // and the private marker shows. A public recording shows join_chorus_tv
                        // for type 2 and the chorus user list for type 3.
                        boolean recordingPrivate = 0 == model.mRecordingLevel;
                        holder.views.setVisible(R.id.share_list_item_group2, !recordingPrivate);

                        holder.views.setVisible(R.id.private_record_tv, recordingPrivate);
                        boolean textVisible = !recordingPrivate && 2 == model.mRecordingType;
                        boolean rvVisible = !recordingPrivate && 3 == model.mRecordingType;
                        holder.views.setVisible(R.id.join_chorus_tv, textVisible);
                        holder.views.setVisible(R.id.chorus_user_rv, rvVisible);

                        if (rvVisible) {
                            RecyclerView rv = (RecyclerView) holder.findView(R.id.chorus_user_rv);
                            if (null != rv) {
                                // An existing list adapter is reused by swapping its items, so
                                // repeated content payloads on a recycled row neither rebuild the
                                // adapter nor add another item decoration.
                                RecyclerView.Adapter adapter = rv.getAdapter();
                                if (adapter instanceof BaseListAdapter) {
                                    final List items = ((BaseListAdapter) adapter).items;
                                    items.clear();
                                    items.addAll(model.getChorusUserList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // getLayoutResource below reads the enclosing method's
                                    // itemType, not a type of this inner adapter, so cover rows
                                    // get the second chorus-user layout.
                                    BaseAdapter2<UserProfile2, ?> chorusAdapter = new BaseListAdapter<UserProfile2>(getAppContext(), new ArrayList<>(model.getChorusUserList())) {
                                        @Override
                                        public int getLayoutResource(int viewType) {
                                            return TYPE_NORMAL_WITH_COVER == itemType ? R.layout.layout_chorus_user_list_item_2 : R.layout.layout_chorus_user_list_item;
                                        }

                                        @Override
                                        public void bindItem(BaseViewHolder holder, int itemType, UserProfile2 data, int position) {
                                            String url = data.mAvatarAddress;
                                            ImageLoader.Builder builder = getImageHelperOrDefault();
                                            builder.baseUrl = avatarHeadUrl;
                                            builder.urlPath = url;
                                            builder.requestOptions = imageOptions;
                                            builder.into(holder.findImageView(R.id.img));

                                            String value = data.mUserNickName;
                                            holder.views.setText(R.id.tv, value);
                                        }

                                        // Only the avatar is clickable, and onChildClick forwards
                                        // the tapped user's id to the outer listener.
                                        @Override
                                        public void collectChildIds(int itemType, List<Integer> ids) {
                                            ids.add(R.id.img);
                                        }

                                        @Override
                                        public void onChildClick(View view, int viewType, UserProfile2 data, int position) {
                                            final BaseRecyclerAdapter.OnItemClickListener listener = ShareListAdapter.this.listener;
                                            if (null != listener) {
                                                ((ShareActionListener<?>) listener).onUserClick(data.mUserId);
                                            }
                                        }
                                    };
                                    chorusAdapter.hostView = hostView;
                                    rv.setAdapter(chorusAdapter);

                                    // Cover rows stack chorus users vertically with a
                                    // SpaceItemDecoration of minus 5 dp, while other rows lay them
                                    // out horizontally; the decoration is added only when the
                                    // adapter is first created.
                                    if (TYPE_NORMAL_WITH_COVER == itemType) {

                                        int mSpace = Utils.dpToPx(getAppContext(), -5f);
                                        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(1, mSpace);
                                        rv.addItemDecoration(itemDecoration);
                                    }

                                    rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), TYPE_NORMAL_WITH_COVER == itemType ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
                                }
                            }
                        }

                    }
                    return;
                }

                if (payload.equals(PAYLOAD_AVATAR)) {
                    // In banner mode a reshare's main avatar and both overlays come from the
                    // original author. The recording avatar (plain layout only) and the original
                    // block's avatar load only for rows that are not recording-only.
                    String url = isOriginalShown(model) ? model.mOriginalAvatarAddress : model.mAvatarAddress;
                    ImageLoader.Builder builder = getImageHelperOrDefault();
                    builder.baseUrl = avatarHeadUrl;
                    builder.urlPath = url;
                    builder.requestOptions = imageOptions;
                    builder.into(holder.findImageView(R.id.img));

                    bindZhuangban(isOriginalShown(model) ? model.mOrg_zb_bg : model.mZb_bg, holder, R.id.zhuangban_bg_iv);

                    bindZhuangban(isOriginalShown(model) ? model.mOrgUIcon_zb : model.mUIcon_zb, holder, R.id.icon_zhuangban_img);

                    if (!recordingOnly) {
                        if (TYPE_NORMAL_WITHOUT_COVER == itemType) {
                            // The default user icon is created once, kept in defaultUserIcon and
                            // used as the placeholder.
                            if (null == this.defaultUserIcon) {
                                this.defaultUserIcon = getAppContext().getDrawable(R.drawable.user_default_icon);
                            }
                            url = model.mRecordingAvatarAddress;
                            ImageLoader.Builder recordBuilder = getImageHelperOrDefault();
                            recordBuilder.baseUrl = avatarHeadUrl;
                            recordBuilder.urlPath = url;
                            recordBuilder.placeholderDrawable = defaultUserIcon;
                            recordBuilder.into(holder.findImageView(R.id.record_img));
                        }
                        if (orgVisible) {
                            url = model.mOriginalAvatarAddress;
                            ImageLoader.Builder orgBuilder = getImageHelperOrDefault();
                            orgBuilder.baseUrl = avatarHeadUrl;
                            orgBuilder.urlPath = url;
                            orgBuilder.requestOptions = imageOptions;
                            orgBuilder.into(holder.findImageView(R.id.org_img));
                        }
                    }
                    return;
                }

                if (payload.equals(PAYLOAD_NICK_NAME)) {
                    // Nickname and rank make the same switch to the original author, and the rank
                    // is written only when non-empty and hidden otherwise.
                    String name = isOriginalShown(model) ? model.mOriginalUserNickName : model.mUserNickName;
                    holder.views.setText(R.id.nick_name_tv, name);

                    String value = isOriginalShown(model) ? model.getOriginalRankStr() : model.getRankStr();
                    boolean hasValue = Utils.hasText(value);
                    if (hasValue) {
                        holder.views.setText(R.id.rqipm_tv, value);
                    }
                    holder.views.setVisible(R.id.rqipm_tv, hasValue);

                    // bind rq org
                    if (orgVisible) {
                        String orgName = model.mOriginalUserNickName;
                        holder.views.setText(R.id.org_nick_name_tv, orgName);

                    }
                    return;
                }

                if (payload.equals(PAYLOAD_VIP)) {
                    // Medal badges are drawn with Compose. The main badge is built from the record
                    // itself, and the original badge, shown only while the original block shows,
                    // from a MedalHolder made of the record's original-author vip flag, medal URL
                    // and position medal.
                    ComposeView vipView = (ComposeView) holder.findView(R.id.vip_iv);
                    if (null != vipView) {
                        vipView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(model, null)));
                    }

                    if (orgVisible) {
                        ComposeView orgVipView = (ComposeView) holder.findView(R.id.org_vip_iv);
                        MedalHolder medal = new MedalHolder.MedalInfoImpl(model.isOrgVip(), model.getOrgMedalUrl(), model.getOrgPositionMedal());
                        if (null != orgVipView) {
                            orgVipView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(medal, null)));
                        }
                    }

                    return;
                }
                if (payload.equals(PAYLOAD_TAB)) {
                    // Non-dynamic recording-only rows return before anything is refreshed, counts
                    // included.
                    if (recordingOnly && !model.isDynamic()) {
                        return;
                    }

                    TabLayout layout = (TabLayout) holder.findView(R.id.share_list_item_4_tb1);
                    if (null != layout) {
                        // Dynamic rows push the tab bar to the end by setting its horizontal bias
                        // to 1.
                        if (model.isDynamic()) {
                            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                                ((ConstraintLayout.LayoutParams) layoutParams).horizontalBias = 1.0f;
                                layout.setLayoutParams(layoutParams);
                            }
                        }
                        // Setup runs only while the TabLayout has no tabs. Outside banner mode it
                        // adds the tabs, so later tab payloads on the same view skip straight to
                        // the counts. In banner mode no tabs are added here, so the layout's tabs
                        // come from extraBinder.bindExtra, and getTabAt returns null for missing
                        // ones, which are skipped.
                        if (0 == layout.getTabCount()) {
                            View v = holder.findView(R.id.share_list_item_4_in1);
                            holder.views.removeView(v);
                            v = holder.findView(R.id.share_list_item_tab_tv1);
                            holder.views.removeView(v);
                            v = holder.findView(R.id.share_list_item_tab_tv2);
                            holder.views.removeView(v);

                            holder.views.setImageResource(R.id.share_list_item_tab_iv1, R.drawable.home_info_dianzan);

                            if (isBannerMode()) {
                                extraBinder.bindExtra(layout, model);
                            }
                            // Dynamic rows get one tab and others three. i indexes the three
                            // parallel arrays, so sLen must stay at most 3.
                            final int sLen = model.isDynamic() ? 1 : 3;
                            for (int i = 0; i < sLen; i++) {
                                if (!isBannerMode()) {
                                    layout.addTab(layout.newTab());
                                }
                                TabLayout.Tab tab = layout.getTabAt(i);
                                if (null != tab) {
                                    tab.setCustomView(R.layout.layout_share_list_item_tab);
                                    View customView = tab.getCustomView();
                                    if (null != customView) {
                                        ImageView imageView = customView.findViewById(R.id.share_list_item_tab_iv1);
                                        TextView textView = customView.findViewById(R.id.share_list_item_tab_tv1);
                                        TextView encodeTextView = customView.findViewById(R.id.share_list_item_tab_tv2);
                                        imageView.setImageResource(tabIconRes[isBannerMode() ? 0 : 1][i]);
                                        if (!isBannerMode()) {
                                            textView.setTextColor(Color.BLACK);
                                            encodeTextView.setTextColor(getAppContext().getColor(R.color.color_1_0_text_12));
                                        }
                                        textView.setText(tabTextRes[i]);
                                        // Caches the tab's count view under the id that the count
                                        // updates below write to.
                                        holder.views.cacheView(tabCountViewIds[i], encodeTextView);
                                    }
                                }
                            }
                            if (isBannerMode()) {
                                extraBinder.bindFooter(holder.findView(R.id.share_list_item_footer), model);
                            }
                        }
                        // Outside banner mode, each tab's container gets id share_list_item_tab,
                        // its index as tag and the holder as click listener on every tab payload;
                        // onChildClick turns that tag into the action code passed to
                        // onActionClick.
                        for (int i = 0; !isBannerMode() && i < layout.getTabCount(); i++) {
                            TabLayout.Tab tab = layout.getTabAt(i);
                            if (null != tab) {
                                View customView = tab.getCustomView();
                                if (null != customView) {
                                    View v = (View) customView.getParent();
                                    v.setId(R.id.share_list_item_tab);
                                    v.setTag(i);
                                    v.setOnClickListener(holder);
                                }
                            }
                        }
                    }

                    // bind play count
                    String value = String.valueOf(model.getPlayCount());
                    holder.views.setText(R.id.play_count_tv, value);
                    // bind tag1
                    int resourceId = model.mIsZan == 0 ? R.string.zan_1 : R.string.zan_2;
                    // mIsZan 0 means not liked and gives the zan_1 text with an unselected like
                    // area; any other value gives zan_2 and selected.
                    holder.views.setTextResource(R.id.share_list_item_tab_tv1, resourceId);
                    boolean isZanFlag = model.mIsZan == 0 ? false : true;
                    holder.views.setSelected(R.id.share_list_item_4_in1, isZanFlag);
                    // bind counts
                    value = String.valueOf(model.getLikeCount());
                    holder.views.setText(R.id.share_list_item_tab_tv2, value);
                    value = String.valueOf(model.mCommentCount);
                    holder.views.setText(R.id.share_list_item_tab_tv2_1, value);
                    value = String.valueOf(model.mGiftCount);
                    holder.views.setText(R.id.share_list_item_tab_tv2_2, value);
                    value = String.valueOf(model.mForwardCount);
                    holder.views.setText(R.id.share_list_item_tab_tv2_3, value);
                    return;
                }
            }
            // Share-row types never fall through to the base class, even for payloads not handled
            // above.
            return;
        }
        super.onPartialBind(holder, itemType, data, position, payload);
    }


    @Override
    public void dispatchItemClick(View view, int viewType, T data, int position) {
        // Handles a whole-row tap. After the base handling, room rows open the room with its id
        // and room type, and banner rows pass their jump instruction on; share rows act only
        // through child clicks.
        super.dispatchItemClick(view, viewType, data, position);

        BaseRecyclerAdapter.OnItemClickListener listener = this.listener;
        if (null != listener) {
            if (data instanceof RoomInfo) {
                ((ShareActionListener<?>) listener).onRoomClick(((RoomInfo) data).mRoomId, ((RoomInfo) data).mRoomType);
            } else if (data instanceof BannerItem) {
                ((ShareActionListener<?>) listener).onJumpClick(((BannerItem) data).mJumpInstruct);
            }
        }
    }

    @Override
    public void onChildClick(View view, int childId, T data, int itemPos) {
        final BaseRecyclerAdapter.OnItemClickListener listener = this.listener;
        if (null != listener) {
            if (data instanceof RoomInfo) {
                if (childId == R.id.content_recommend_room_user_icon) {
                    ((ShareActionListener<?>) listener).onUserClick(((RoomInfo) data).mUserId);
                }
                return;
            }

            if (!(data instanceof ShareRecord)) {
                return;
            }

            ShareRecord model = (ShareRecord) data;
            if (childId == R.id.img || childId == R.id.nick_name_tv || childId == R.id.level_tv || childId == R.id.rqipm_tv || childId == R.id.share_tag) {
                ((ShareActionListener<?>) listener).onUserClick(isOriginalShown(model) ? model.mOriginalUserId : model.mUserID);
                return;
            }

            if (childId == R.id.play_state_iv) {
                ((ShareActionListener<?>) listener).onPlayClick(model);
                return;
            }

            if (childId == R.id.org_img || childId == R.id.org_nick_name_tv || childId == R.id.org_level_tv || childId == R.id.org_rqipm_tv || childId == R.id.org_share_tag) {
                ((ShareActionListener<?>) listener).onUserClick(model.mOriginalUserId);
                return;
            }

            if (childId == R.id.recording_ll) {
                ((ShareActionListener<?>) listener).onRecordingClick(model);
                return;
            }

            // The fixed action codes 5 for delete, 4 for join chorus and 3 for the like area share
            // onActionClick with the tab indexes 0 to 2.
            if (childId == R.id.share_list_item_delete) {
                ((ShareActionListener<?>) listener).onActionClick(view, 5, model);
                return;
            }

            if (childId == R.id.join_chorus_tv) {
                ((ShareActionListener<?>) listener).onActionClick(view, 4, model);
                return;
            }

            // The tag is the tab index set during tab binding, and the cast expects an Integer
            // there.
            if (childId == R.id.share_list_item_tab) {
                ((ShareActionListener<?>) listener).onActionClick(view, (Integer) view.getTag(), model);
                return;
            }

            if (childId == R.id.share_list_item_4_in1) {
                ((ShareActionListener<?>) listener).onActionClick(view, 3, model);
                return;
            }
            // A live room card opens the record's room with room type 1, the same type onCommand
            // passes.
            if (childId == R.id.share_list_item_live_cl1) {
                ((ShareActionListener<?>) listener).onRoomClick(model.getRoomId(), 1);
                return;
            }
            // The master's icon and name call onUserClick with the room master id, and only for
            // RoomRecord data.
            if (childId == R.id.share_list_item_live_iv2 || childId == R.id.share_list_item_live_tv3) {
                if (data instanceof ShareRecord.RoomRecord) {
                    ((ShareActionListener<?>) listener).onUserClick(((ShareRecord.RoomRecord) data).getRoomMasterUserId());
                }
                return;
            }

            if (childId == R.id.share_list_item_official_iv1) {
                ((ShareActionListener<?>) listener).onOfficialClick(model);
                return;
            }

            if (childId == R.id.share_list_item_report) {
                ((ShareActionListener<?>) listener).onReportClick(model);
                return;
            }
        }
    }

    @Override
    public void collectChildIds(int itemType, List<Integer> childIds) {
        if (itemType == TYPE_JOIN_CHORUS || itemType == TYPE_NORMAL_WITHOUT_COVER || itemType == TYPE_NORMAL_WITH_COVER) {
            childIds.add(R.id.img);
            childIds.add(R.id.org_img);
            childIds.add(R.id.recording_ll);
            childIds.add(R.id.play_state_iv);
            childIds.add(R.id.share_list_item_delete);
            childIds.add(R.id.join_chorus_tv);
            childIds.add(R.id.share_list_item_4_in1);
            childIds.add(R.id.nick_name_tv);
            childIds.add(R.id.level_tv);
            childIds.add(R.id.rqipm_tv);
            childIds.add(R.id.share_tag);
            childIds.add(R.id.org_nick_name_tv);
            childIds.add(R.id.org_level_tv);
            childIds.add(R.id.org_rqipm_tv);
            childIds.add(R.id.org_share_tag);
            childIds.add(R.id.share_list_item_report);
            return;
        }
        if (itemType == TYPE_OFFICIAL) {
            childIds.add(R.id.img);
            childIds.add(R.id.nick_name_tv);
            childIds.add(R.id.recording_ll);
            childIds.add(R.id.play_state_iv);
            childIds.add(R.id.share_list_item_delete);
            childIds.add(R.id.share_list_item_4_in1);
            childIds.add(R.id.level_tv);
            childIds.add(R.id.rqipm_tv);
            childIds.add(R.id.share_tag);
            childIds.add(R.id.share_list_item_official_iv1);
            return;
        }
        if (itemType == TYPE_NORMAL_AUDIO) {
            childIds.add(R.id.img);
            childIds.add(R.id.share_list_item_delete);
            childIds.add(R.id.share_list_item_live_cl1);
            childIds.add(R.id.share_list_item_live_iv2);
            childIds.add(R.id.share_list_item_live_tv3);
        }
    }

    @Override
    public void collectPayloads(int itemType, List<Object> payloads) {
        if (itemType == TYPE_NORMAL_WITHOUT_COVER || itemType == TYPE_NORMAL_WITH_COVER || itemType == TYPE_JOIN_CHORUS) {
            payloads.add(PAYLOAD_LEVEL);
            payloads.add(PAYLOAD_PLAY);
            payloads.add(PAYLOAD_CONTENT);
            payloads.add(PAYLOAD_AVATAR);
            payloads.add(PAYLOAD_NICK_NAME);
            payloads.add(PAYLOAD_TAB);
            payloads.add(PAYLOAD_VIP);
            return;
        }
        if (itemType == TYPE_OFFICIAL) {
            payloads.add(PAYLOAD_LEVEL);
            payloads.add(PAYLOAD_PLAY);
            payloads.add(PAYLOAD_CONTENT);
            payloads.add(PAYLOAD_AVATAR);
            payloads.add(PAYLOAD_NICK_NAME);
            payloads.add(PAYLOAD_TAB);
            payloads.add(PAYLOAD_VIP);
            return;
        }
        if (itemType == TYPE_NORMAL_AUDIO) {
            payloads.add(PAYLOAD_LEVEL);
            payloads.add(PAYLOAD_CONTENT);
            payloads.add(PAYLOAD_AVATAR);
            payloads.add(PAYLOAD_NICK_NAME);
            payloads.add(PAYLOAD_VIP);
            return;
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        switch (viewType) {
            case TYPE_TALENT_LIST:
                return R.layout.layout_home_talent_list;
            case TYPE_NORMAL_WITHOUT_COVER:
                return R.layout.layout_share_list_item;
            case TYPE_NORMAL_WITH_COVER:
                return R.layout.layout_share_list_item_2;
            case TYPE_JOIN_CHORUS:
                return R.layout.layout_share_list_item;
            case TYPE_NORMAL_AUDIO:
                return R.layout.layout_share_list_item_1;
            case TYPE_EXTRA:
                return R.layout.layout_banner_x;
            case TYPE_RECOMMEND_ROOM:
                return R.layout.layout_content_recommend_room_item;
            case TYPE_ADVERTISING:
                return R.layout.layout_content_advertising_item;
            case TYPE_OFFICIAL: {
                return R.layout.layout_share_list_item_official;
            }
        }
        return R.layout.layout_simple_text;
    }

    @Override
    public int getItemViewType(int position) {
        T t = getItem(position);
        if (t instanceof ShareRecord) {
            if (((ShareRecord) t).isRoomType()) {
                return TYPE_NORMAL_AUDIO;
            }
            if (null != ((ShareRecord) t).getExceptionStr()) {
                return TYPE_JOIN_CHORUS;
            }
            String url = ((ShareRecord) t).mCoverUrl;
            boolean usePic = null != url && !url.isEmpty();
            if (usePic) {
                return TYPE_NORMAL_WITH_COVER;
            }
            if (((ShareRecord) t).isDynamic()) {
                return TYPE_OFFICIAL;
            }
            return TYPE_NORMAL_WITHOUT_COVER;
        } else if (t instanceof AdsInfo) {
            return TYPE_EXTRA;
        } else if (t instanceof BannerItem) {
            return TYPE_ADVERTISING;
        } else if (t instanceof RoomInfo) {
            return TYPE_RECOMMEND_ROOM;
        } else if (t instanceof List) {
            return TYPE_TALENT_LIST;
        }
        // Any other item class gets a fallback type that no bindItem case handles and that maps to
        // the simple text layout.
        return -2147483645;
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {

        int count = getItemCount();
        // Nothing happens for an empty adapter or a null intent. An intent without an operation
        // reads -1, which matches no code, so rows may be walked but none change.
        if (0 != count && null != intent) {
            int operation = intent.getIntExtra("intent_key_operation", -1);
            T holder;
            List<T> dataSource = items;
            // Code 18 needs no extra: every ShareRecord row gets a level refresh.
            if (18 == operation) {
                if (Utils.hasItems(dataSource)) {
                    count = dataSource.size();
                    for (int i = 0; i < count; i++) {
                        final T data = dataSource.get(i);
                        if (data instanceof ShareRecord) {
                            notifyItemChanged(i, PAYLOAD_LEVEL);
                        }
                    }
                }
                return;
            }

            Serializable serializable = intent.getSerializableExtra("intent_key_share_info");
            // Without a ShareRecord extra nothing else happens. Codes 12, 13 and 19 copy user data
            // into rows whose user id or original user id matches, and they notify every share
            // row, matched or not.
            if (!Utils.isNull(serializable) && serializable instanceof ShareRecord) {
                ShareRecord info = (ShareRecord) serializable;
                for (int i = 0; i < dataSource.size(); i++) {
                    holder = dataSource.get(i);
                    if (holder instanceof ShareRecord) {
                        ShareRecord shareData = (ShareRecord) holder;
                        if (operation == 12) {
                            if (shareData.mUserID == info.mUserID) {
                                // The recording avatar follows either updated avatar; when both
                                // ids match, the original avatar is written last and wins.
                                shareData.mRecordingAvatarAddress = shareData.mAvatarAddress = info.mAvatarAddress;
                            }
                            if (shareData.mOriginalUserId == info.mOriginalUserId) {
                                shareData.mRecordingAvatarAddress = shareData.mOriginalAvatarAddress = info.mOriginalAvatarAddress;
                            }
                            notifyItemChanged(i, PAYLOAD_AVATAR);
                        } else if (13 == operation) {
                            if (shareData.mUserID == info.mUserID) {
                                shareData.mUserNickName = info.mUserNickName;
                            }
                            if (shareData.mOriginalUserId == info.mOriginalUserId) {
                                shareData.mOriginalUserNickName = info.mOriginalUserNickName;
                            }
                            notifyItemChanged(i, PAYLOAD_NICK_NAME);
                        } else if (operation == 19) {
                            if (shareData.mUserID == info.mUserID) {
                                shareData.setSubscribeVipLevel(info.getSubscribeVipLevel());
                            }
                            if (shareData.mOriginalUserId == info.mOriginalUserId) {
                                shareData.setOrgSubscribeVipLevel(info.getOrgSubscribeVipLevel());
                            }
                            notifyItemChanged(i, PAYLOAD_VIP);
                        } else if (operation == 14) {
                            // Code 14 copies the forward, like, gift, comment and play counts plus
                            // the like state for the same share, then refreshes the tab payload.
                            if (isSameShare(shareData, info)) {
                                shareData.mForwardCount = info.mForwardCount;
                                shareData.setLikeCount(info.getLikeCount());

                                shareData.mGiftCount = info.mGiftCount;
                                shareData.mCommentCount = info.mCommentCount;

                                shareData.setPlayCount(info.getPlayCount());
                                shareData.mIsZan = info.mIsZan;
                                notifyItemChanged(i, PAYLOAD_TAB);
                            }
                        } else if (shareData.mShareId == info.mShareId && 15 == operation) {
                            dataSource.remove(i);
                            notifyItemRemoved(i);
                            i--;
                        } else if (isSameShare(shareData, info)) {
                            if (operation == 10) {
                                dataSource.remove(i);
                                notifyItemRemoved(i);
                                i--;
                            } else if (operation == 17) {
                                shareData.mExtra.enabled = info.mExtra.enabled;
                                notifyItemChanged(i, PAYLOAD_PLAY);
                            } else if (operation == 11) {
                                if (shareData.isOriginalShare()) {
                                    int level = info.mRecordingLevel;
                                    // A recording level of 0 is treated as private, as in the
                                    // content payload, so the row is removed from every list
                                    // except the user space's ContentAdapter, which keeps it and shows the
                                    // private marker instead.
                                    if (0 == level && !(this instanceof com.daldatia.page.userspacecenter.content.ContentAdapter)) {
                                        dataSource.remove(i);
                                        notifyItemRemoved(i);
                                    } else {
                                        shareData.mShareContent = info.mShareContent;
                                        shareData.mRecordingLevel = level;
                                        notifyItemChanged(i, PAYLOAD_CONTENT);
                                    }
                                    // Leaves the loop after the first original share handled, so
                                    // no index step-back is needed after the removal above.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCommand(View widget, String url) {
        if (Utils.isEmptyString(url)) return;
        if (url.startsWith("http://kr_go_live_room|")) {
            String[] splits = url.split("\\|");
            if (1 < splits.length) {
                final BaseRecyclerAdapter.OnItemClickListener listener = this.listener;
                if (null != listener) {
                    ((ShareActionListener<?>) listener).onRoomClick(Utils.parseIntOrZero(splits[1]), 1);
                }
            }
        }
    }

    @Override
    public void onCommandLongClick(View widget, String url) {

    }

    /**
     * Returns the join-chorus string for mRecordingType 3, the initiating-chorus string for 2 and
     * an empty string for any other type, which callers test with Utils.hasText and treat as no
     * suffix.
     */
    public final String getChorusLabel(ShareRecord model) {
        String outTxt = "";
        int type = model.mRecordingType;
        switch (type) {
            case 3:
                outTxt = getAppContext().getString(R.string.home_join_chorus_2);
                break;
            case 2:
                outTxt = getAppContext().getString(R.string.home_initiating_chorus);
                break;
        }
        return outTxt;
    }

    /**
     * bindExtra receives either the banner_x view with an AdsInfo, or in banner mode the tab
     * layout with a ShareRecord; bindFooter receives a share row's footer view and its
     * ShareRecord.
     */
    public interface ExtraBinder {
        void bindExtra(final View view, final Object data);

        void bindFooter(final View view, final Object data);
    }
}
