/*
 * Binds the rows of the share detail lists: comment rows (types 0 and 2) and gift-sender rows
 * (type 1). Both kinds load an avatar, an optional decoration image and a medal badge. Comments
 * add emoji-rendered text and, for type 0, a reply action. Gift rows add the gift count,
 * popularity, rank and anonymity handling. Gift rows also ask for a partial bind keyed by
 * PAYLOAD_THANKS_STATE, which reads the local thanks state and sets the thanks button. shareInfo
 * has to be set before gift rows bind, because the full bind reads it directly.
 */
package com.daldatia.page.shareinfo.content;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;

import app.audio3.ImageLoader;

import app.chorus.LiveRoomMessage;
import app.chorus.OutNetConfiguration;
import app.chorus.ShareRecord;

import app.account.AccountBindingManager;

import app.download.LocalSongManager;

import app.song.SongPlayInfo;

import app.emoji.EmojiManager;

import app.audio3.Utils;

import kotlin.jvm.functions.Function2;


import image.ImageOptions;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.CustomTextView;
import com.lorvevo.app.kge.R;

import gift.GiftRankLevel;

import app.util4.CommonToast;

import app.database2.GiftThanksService;

import adapter.BaseViewHolder;

import app.medal.MedalBadgeLambda;

import java.util.List;
import java.util.Locale;

public class ContentAdapter extends BaseAdapter2<Object, ContentAdapter.ContentAdapterListener> {
    /**
     * Base address for avatar images only; the decoration loaders never set it.
     */
    public String baseUrl;
    /**
     * Returned as the type of every position, so one adapter instance shows a single kind of row.
     */
    public int viewType;
    /**
     * Shows the default circular user icon both while the avatar loads and when it fails.
     */
    public ImageOptions avatarOptions = ImageOptions.create()
            .placeholder(R.drawable.user_default_icon_circle)
            .error(R.drawable.user_default_icon_circle);
    public ImageOptions zhuangbanOptions = ImageOptions.create();

    /**
     * Stays null until the caller sets it. The gift-row full bind dereferences it without a check,
     * while the thanks partial bind checks it and hides the button when it is null.
     */
    public ShareRecord shareInfo = null;


    public ContentAdapter(Context context) {
        super(context);

    }

    /**
     * Row actions that go through the listener; each call site skips the call when no listener is
     * attached.
     */
    public interface ContentAdapterListener extends ItemHolder<Object> {
        void onUserClick(String userId);
        void onThanksClick(LiveRoomMessage.GiftUser giftUser, int position);
        void onCommentClick(View v, LiveRoomMessage.CommentItem commentItem);
    }

    @Override
    public void bindItem(BaseViewHolder views, int type, Object item, int position) {
        switch (type) {
            case 0:
            case 2:
                // Types 0 and 2 both expect a CommentItem, so the list behind them must hold only
                // comments.
                LiveRoomMessage.CommentItem comment = (LiveRoomMessage.CommentItem) item;
                ImageLoader.Builder avatarLoader = getImageHelperOrDefault();
                avatarLoader.baseUrl = this.baseUrl;
                avatarLoader.urlPath = comment.mAvatarAddress;
                avatarLoader.requestOptions = avatarOptions;
                avatarLoader.into(views.findImageView(R.id.img));

                String pictureurl = comment.mUserIcon_zb;
                // The decoration image shows only for a non-empty URL. Both branches set
                // visibility so that a reused row does not keep an earlier row's image. INVISIBLE
                // keeps the image's space in the layout.
                if (pictureurl != null && pictureurl.length() != 0) {
                    views.views.setVisibility(R.id.img_zhuangban_Iv, View.VISIBLE);
                    ImageLoader.Builder zhuangbanLoader = getImageHelperOrDefault();
                    zhuangbanLoader.urlPath = pictureurl;
                    zhuangbanLoader.requestOptions = zhuangbanOptions;
                    zhuangbanLoader.into(views.findImageView(R.id.img_zhuangban_Iv));
                } else {
                    views.views.setVisibility(R.id.img_zhuangban_Iv, View.INVISIBLE);
                }
                String name = comment.mUserNickName;
                views.views.setText(R.id.name, name);
                final ComposeView composeView = (ComposeView) views.findView(R.id.vip);
                // The medal badge is set only when the layout has a vip view.
                if (composeView != null) {
                    composeView.setContent((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(comment, null)));
                }
                String date = comment.mTime;
                views.views.setText(R.id.time, date);
                String content = comment.mContent;
                // Emoji are rendered using 18 dp and 2 dp values converted to pixels for the
                // current display.
                SpannableString spanString = EmojiManager.INSTANCE.buildSpannable(content,
                        Utils.dpToPx(getAppContext(), 18.0F), Utils.dpToPx(getAppContext(), 2.0F));
                // Type 0 text goes through CustomTextView link handling keyed by the commenter's
                // id, while type 2 shows the spannable as plain text.
                if(type == 0) {
                    final CustomTextView contentTv = (CustomTextView) views.findView(R.id.content);
                    if (contentTv != null)
                        contentTv.applyLinksById(comment.mUserID, OutNetConfiguration.MessageCategory.DYNAMIC_COMMENTS, spanString);
                }else{
                    views.views.setText(R.id.content, spanString);
                }
                // On comment rows an avatar tap opens the user page directly, whereas gift rows
                // route it through the listener.
                views.views.setOnClickListener(R.id.img, v -> CommonToast.openUserPage(getAppContext(), String.valueOf(comment.mUserID)));
                // Type 2 rows hide the reply button. Type 0 rows pass the tapped view and the
                // comment to onCommentClick.
                if(type == 2){
                    views.views.setVisibility(R.id.comment, View.GONE);
                }else {
                    //处理回复
                    views.views.setOnClickListener(R.id.comment, v -> {
                        if (listener != null) {
                            ((ContentAdapterListener) listener).onCommentClick(v, comment);
                        }
                    });
                }
                break;
            case 1:
                final LiveRoomMessage.GiftUser giftUser = (LiveRoomMessage.GiftUser) item;
                // set avatar
                ImageLoader.Builder giftAvatarLoader = getImageHelperOrDefault();
                giftAvatarLoader.baseUrl = this.baseUrl;
                giftAvatarLoader.urlPath = giftUser.mAvatarAddress;
                giftAvatarLoader.requestOptions = avatarOptions;
                giftAvatarLoader.into(views.findImageView(R.id.img));

                String pictureurl1 = giftUser.mUserIcon_zb;
                if (pictureurl1 != null && pictureurl1.length() != 0) {
                    views.views.setVisibility(R.id.img_zhuangban_Iv, View.VISIBLE);
                    ImageLoader.Builder giftZhuangbanLoader = getImageHelperOrDefault();
                    giftZhuangbanLoader.urlPath = pictureurl1;
                    giftZhuangbanLoader.requestOptions = zhuangbanOptions;
                    giftZhuangbanLoader.into(views.findImageView(R.id.img_zhuangban_Iv));
                } else {
                    views.views.setVisibility(R.id.img_zhuangban_Iv, View.INVISIBLE);
                }
                String giftUserName = giftUser.mUserNickName;
                views.views.setText(R.id.name, giftUserName);
                final ComposeView vip = (ComposeView) views.findView(R.id.vip);
                if (vip != null) {
                    vip.setContent((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(giftUser, null)));
                }
                // Formatted with the device's default locale, from a string resource that takes
                // the gift count.
                final String giftCount = String.format(Locale.getDefault(),
                        getAppContext().getString(R.string.send_gift_format), giftUser.mGiftCount);
                views.views.setText(R.id.gift_count_tv, giftCount);
                final String popularLevel = String.format(Locale.getDefault(),
                        getAppContext().getString(R.string.gift_popular_level_format), giftUser.mPopularLevel);
                views.views.setText(R.id.popular_level_tv, popularLevel);
                // Ranks 1 to 3 use a medal icon at index rank - 1, so rank 2 shows the second
                // icon. Any other rank, including 0 or a negative value, is shown as text and the
                // icon is hidden.
                if (giftUser.mRank > 0 && giftUser.mRank <= 3) {
                    int rankRes = rankIcons[giftUser.mRank - 1];
                    views.views.setImageResource(R.id.rank_iv, rankRes);
                    views.views.setVisibility(R.id.rank_iv, View.VISIBLE);
                    views.views.setVisibility(R.id.rank_tv, View.GONE);
                } else {
                    final String rank = String.valueOf(giftUser.mRank);
                    views.views.setText(R.id.rank_tv, rank);
                    views.views.setVisibility(R.id.rank_iv, View.GONE);
                    views.views.setVisibility(R.id.rank_tv, View.VISIBLE);
                }
                // Anonymous senders' names are grey and all other names are black.
                views.views.setTextColor(R.id.name, giftUser.isAnonymous() ? 0xFF9B9B9B : 0xFF000000);
                // 0: shown, 1: shown with anonymous tag, 2 and above: profile not clickable
                int hideLevel = GiftRankLevel.computeLevel(
                        giftUser.getAnonymous(),
                        String.valueOf((shareInfo.isOriginalShare() ? shareInfo.mUserID : shareInfo.mOriginalUserId)),
                        String.valueOf(giftUser.mUserID));
                views.views.setVisible(R.id.anonymous_tag, 1 == hideLevel);
                // Below level 2 an avatar tap goes to onUserClick. At level 2 or above the click
                // is removed, so a reused row keeps no earlier listener.
                if (hideLevel < 2) {
                    views.views.setOnClickListener(R.id.img, v -> {
                        if (listener != null) {
                            ((ContentAdapterListener) listener).onUserClick(String.valueOf(giftUser.mUserID));
                        }
                    });
                } else {
                    views.views.setOnClickListener(R.id.img, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int type) {
        // Ignores its argument and always returns the adapter-wide viewType.
        return viewType;
    }

    @Override
    public int getLayoutResource(int type) {
        // Types 0 and 2 share one layout; any unknown type falls back to a simple text layout.
        switch (type) {
            case 0:
            case 2:
                return R.layout.layout_share_detail_info_1_3;
            case 1:
                return R.layout.layout_share_detail_info_2;
            default:
                return R.layout.layout_simple_text;
        }
    }

    @Override
    public void collectPayloads(int type, List<Object> payloads) {
        // Only gift rows add the thanks payload, ahead of whatever the base class adds.
        if (type == 1) {
            payloads.add(PAYLOAD_THANKS_STATE);
        }
        super.collectPayloads(type, payloads);
    }

    @Override
    public void onPartialBind(BaseViewHolder views, int type, Object item, int position, Object payload) {
        // The base partial bind runs first; the thanks button is handled only for gift rows
        // carrying the thanks payload.
        super.onPartialBind(views, type, item, position, payload);
        if (type == 1 && payload.equals(PAYLOAD_THANKS_STATE)) {
            final LiveRoomMessage.GiftUser giftUser = (LiveRoomMessage.GiftUser) item;
            final ImageView thanksIv = views.findImageView(R.id.thanks_he_tv);
            // Stays 0, which hides the button, when shareInfo or the thanks service is missing.
            // Otherwise saveGiftThanks supplies the state for this sender and recording.
            int thanksState = 0;
            if (shareInfo != null) {
                String loginId = AccountBindingManager.getInstance().getLoginId();
                String recordingUserId = String.valueOf(shareInfo.mRecordingUserId);
                String recordingId = shareInfo.mRecordingId;
                String giftUserId = String.valueOf(giftUser.mUserID);
                GiftThanksService thanksService = LocalSongManager.getInstance().getLogger();
                if (thanksService != null) {
                    thanksState = thanksService.saveGiftThanks(loginId,
                            new SongPlayInfo(recordingUserId, recordingId, giftUserId));
                }
            }
            if (thanksIv != null) {
                // State 1 shows a clickable thanks button that reports the sender and position;
                // state 2 shows the done icon with the click removed; any other state hides the
                // button.
                if (thanksState == 1) {
                    thanksIv.setImageResource(R.drawable.bt_thanks);
                    thanksIv.setVisibility(View.VISIBLE);
                    views.views.setOnClickListener(R.id.thanks_he_tv, v -> {
                        if (listener != null) ((ContentAdapterListener) listener).onThanksClick(giftUser, position);
                    });
                } else if (thanksState == 2) {
                    thanksIv.setImageResource(R.drawable.bt_ok);
                    thanksIv.setVisibility(View.VISIBLE);
                    views.views.setOnClickListener(R.id.thanks_he_tv, null);
                } else {
                    thanksIv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Payload key that collectPayloads adds for gift rows and onPartialBind checks for.
     */
    public static final String PAYLOAD_THANKS_STATE = "PAYLOAD_THANKS_STATE";
    /**
     * Icons for ranks 1 to 3, indexed by rank - 1.
     */
    public static final int[] rankIcons = {
            R.drawable.webplayer_giftsbang_rang01,
            R.drawable.webplayer_giftsbang_rang02,
            R.drawable.webplayer_giftsbang_rang03
    };
}
