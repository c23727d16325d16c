/*
 * Holds one live-room chat message as Gson maps it: sender and receiver, key substrings with their
 * colors and links, a level map, and gift and playback fields. It turns its text into a styled
 * CharSequence for display. parseContent walks keyArrays through msgContent in order and puts a
 * color or link span on each key found. For user links it also inserts tag text such as #vip#,
 * #medal_…# and #charm_…#, plus role or level text, each drawn by a span. The tags are recorded in
 * imageSpanInfo, and setTagDrawable or setGiftDrawable later puts a given Drawable onto a tag in
 * the built text. The type tests (isCombGift, isGiftOnScreen, isChatVisible, getShowMode and
 * others) decide from type, showGiftDanmu and the current user where a message appears. Every
 * constructor ends in one that uses two bit masks to null out its arguments.
 */
package app.live.room;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.audio3.AppConfig;
import app.audio3.CharmLevelManager;
import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import app.audio3.Utils;
import app.live.room3.VehicleProvider;
import app.ui.DrawableSpan;
import app.ui.IconSpan;
import app.util.DeviceInfo;
import app.widget.LabeledLinkSpan;
import app.widget.LinkSpan;

import app.download3.ChatLinkListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvevo.app.kge.context.HeroApplication;

import gift2.ComboGiftInfo;
import gift2.GiftShowMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 房间消息
 */
public final class RoomMessage implements ChatLinkListener {
    /**
     * Prefix of the levelDic keys that hold charm levels. parseContent builds the same "charm_" +
     * userId key inline to look one up.
     */
    public static final String CHARM_PREFIX = "charm_";
    /**
     * Start of the medal tag text. parseContent writes medal tags as "#medal_" + userId + "_" +
     * text offset + "#".
     */
    public static final String MEDAL_PREFIX = "medal_";
    //聊天内容中op userId对应的属性：勋章 #medal_%。因为用户id为数字，使用#包住属性来区分userId
    public static final String GIFT_TAG = "#gift_image#";
    /**
     * Same text that parseContent inserts after a VIP user's name.
     */
    public static final String VIP_TAG = "#vip#";

    /**
     * Evaluates to "charm_0", the charm key for user id 0.
     */
    public static final String DEFAULT_CHARM_KEY = CHARM_PREFIX + 0;
    public static final String DEFAULT_CHARM_LEVEL = "0";
    public static final int DEFAULT_CHARM_LEVEL_INT = 0;

    /**
     * Empty holder, created once in the static block. It carries no state or methods.
     */
    public static final Companion Companion;

    /**
     * Keeps only msgType, msgContent, sendUserId and sendUserName. The mask -78081 has every bit
     * set except 0x100, 0x1000, 0x2000 and 0x10000, so the main constructor nulls every other
     * first-group field. The second mask, 255, nulls msgKey through youtubeId.
     */
    public RoomMessage(MessageType msgType, String msgContent, String sendUserId, String sendUserName) {
        this(null, null, null, null, null, null, null, null, msgContent, null, null, null, sendUserId,
                sendUserName, null, null, msgType, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, -78081, 255);
    }

    // bit 4 of defaults drops sendUserId; sendUserName is always passed on as null
    public RoomMessage(MessageType msgType, String msgContent, String sendUserId, String sendUserName,
            int defaults) {
        // Delegates to the four-argument constructor, so every other field follows that
        // constructor's masks.
        this(msgType, msgContent, (defaults & 4) != 0 ? null : sendUserId, null);
    }

    // each set bit of defaults replaces the matching argument with its default value
    public RoomMessage(MessageType msgType, String msgContent, String sendUserId, String sendUserName,
            String sendUserIcon, String revUserId, String revUserName, List keyArrays, List keyColorArrays,
            List linkKeyArrays, Map levelDic, String songId, String msgId, int defaults) {
        // Fills fixed values: appPlatform "2", appVersion from DeviceInfo, giftCount "1", giftTime
        // "0", msg_showValue "0", serverMsgType 0, giftId "0" and giftUrl "". The bits of this
        // overload's defaults are its own (0x10 sendUserIcon up to 0x1000 msgId) and do not match
        // the main constructor's positions. The mask -5242880 leaves bits 0 to 19 and 0x400000
        // clear, so every value passed here through giftUrl, plus sendUserIcon, is kept. msgId
        // falls back to "1" when bit 0x1000 is set.
        this(String.valueOf(2), DeviceInfo.getVersionName(), "1", "0",
                (defaults & 0x80) != 0 ? null : keyArrays,
                (defaults & 0x100) != 0 ? null : keyColorArrays,
                (defaults & 0x400) != 0 ? null : levelDic,
                (defaults & 0x200) != 0 ? null : linkKeyArrays,
                msgContent,
                (defaults & 0x1000) != 0 ? "1" : msgId,
                "0",
                (defaults & 0x40) != 0 ? null : revUserName,
                (defaults & 4) != 0 ? null : sendUserId,
                (defaults & 8) != 0 ? null : sendUserName,
                Integer.valueOf(0),
                (defaults & 0x800) != 0 ? null : songId,
                msgType,
                (defaults & 0x20) != 0 ? null : revUserId,
                "0", "", null, null,
                (defaults & 0x10) != 0 ? null : sendUserIcon,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                -5242880, 255);
    }

    /**
     * Gson reads and writes these fields under the names given in SerializedName. A field's name
     * can differ from its JSON key: revUserId is stored as "userId", giftDisplayType as
     * "giftViewType" and batchFlag as "isBatch".
     */
    @SerializedName("appPlatform")
    private final String appPlatform;
    @SerializedName("appVersion")
    private final String appVersion;
    /**
     * getShowMode parses this and compares the number with 99 and 36.
     */
    @SerializedName("giftCount")
    private String giftCount;
    @SerializedName("giftTime")
    private final String giftTime;
    /**
     * Substrings searched for in msgContent, in list order. Entry i pairs with keyColorArrays[i]
     * and linkKeyArrays[i]. Each search starts where the previous match and its badges end, so a
     * key that occurs only earlier in the text is not found.
     */
    @SerializedName("keyArrays")
    private final List<String> keyArrays;
    /**
     * Color for the key at the same index, as "r|g|b" or "r|g|b|alpha". A key with no entry here,
     * or with fewer than three parts, gets no span.
     */
    @SerializedName("keyColorArrays")
    private final List<String> keyColorArrays;
    /**
     * Also holds charm levels under "charm_" + userId. parseContent draws role or level badges
     * only when this map is present.
     */
    @SerializedName("levelDic")
    private final Map<String, String> levelDic;// {userId:level}
    /**
     * Link for the key at the same index. A missing entry, or a list shorter than the keys, leaves
     * that key colored only. A link that toIntOrZero reads as above zero is handled as a user id.
     */
    @SerializedName("linkKeyArrays")
    private final List<String> linkKeyArrays;
    /**
     * Raw text. Null gives an empty messageContent and no key styling.
     */
    @SerializedName("msgContent")
    private final String msgContent;
    @SerializedName("msgId")
    private final String msgId;
    @SerializedName("msg_showValue")
    private final String msg_showValue;
    @SerializedName("revUserName")
    private final String revUserName;
    @SerializedName("sendUserId")
    private final String sendUserId;
    @SerializedName("sendUserName")
    private final String sendUserName;
    @SerializedName("serverMsgType")
    private final Integer serverMsgType;
    @SerializedName("songId")
    private final String songId;
    /**
     * Drives every type test. It must be non-null, because the switch statements and hashCode
     * dereference it. Mask bit 0x10000 replaces it with MessageType.UNKNOWN rather than null.
     */
    @SerializedName("type")
    private final MessageType type;
    /**
     * Compared with the current user in isRevUserSpecial and getShowMode.
     */
    @SerializedName("userId")
    private final String revUserId;
    @SerializedName("giftId")
    private String giftId;
    @SerializedName("giftUrl")
    private String giftUrl;
    /**
     * For GIFT messages, "1" makes isCombGift return false. The main constructor always starts it
     * as null, so only setCombMsg or Gson sets it.
     */
    @SerializedName("isCombMsg")
    private String isCombMsg;
    @SerializedName("giftCombCount")
    private String giftCombCount;
    @SerializedName("sendUserIcon")
    private final String sendUserIcon;
    @SerializedName("giftBuyType")
    private String giftBuyType;
    @SerializedName("sendGiftMsgID")
    private String sendGiftMsgID;
    // The gift's price, the batch flag ("1" for a rebuilt combo batch), the receiver's head
    // picture and whether the gift went to the local user ("1"/"0"), as the gift messages set them.
    @SerializedName("giftPrice")
    private String giftPrice;
    @SerializedName("isBatch")
    private String batchFlag;
    @SerializedName("revUserIcon")
    private String receiverHeadUrl;
    @SerializedName("isSendToMe")
    private String sendToMe;
    /**
     * "1" marks a GIFT_BARRAGE message as a danmu gift, and "0" shows it on screen and in chat.
     * Any other value, null included, makes it neither.
     */
    @SerializedName("showGiftDanmu")
    private String showGiftDanmu;
    @SerializedName("giftName")
    private String giftName;
    @SerializedName("bingoArray")
    private List<GiftBingo> bingoArray;
    @SerializedName("giftAnimDataUrl")
    private String giftAnimDataUrl;
    /**
     * getShowMode compares this with GiftShowMode.FULL_SCREEN.getType().
     */
    @SerializedName("giftAnimType")
    private String giftAnimType;
    @SerializedName("giftAnimId")
    private String giftAnimId;
    @SerializedName("giftAnimHaveLight")
    private String giftAnimHaveLight;
    @SerializedName("giftAnimVersion")
    private String giftAnimVersion;
    @SerializedName("giftViewType")
    private Integer giftDisplayType;
    /**
     * The PLAY_STATUS constructor sets this to "PlayerStatus".
     */
    @SerializedName("msgKey")
    private String msgKey;
    /**
     * pStatus and singTime are set by the (int, float) constructor.
     */
    @SerializedName("pStatus")
    private Integer pStatus;
    @SerializedName("singTime")
    private Float singTime;
    @SerializedName("pTime")
    private Float pTime;
    @SerializedName("curYTStatus")
    private final Integer curYTStatus;
    @SerializedName("youTubeId")
    private final String youtubeId;
    /**
     * Holds the text built by parseContent, or whatever setMessageContent gave. With both flags
     * false, Expose keeps these display fields out of Gson only when the Gson instance is built to
     * honor Expose. equals, hashCode and toString never read them.
     */
    @Expose(serialize = false, deserialize = false)
    private CharSequence messageContent;
    /**
     * Receives the link clicks that this message forwards in onCommand. While it is null they are
     * dropped.
     */
    @Expose(serialize = false, deserialize = false)
    private ChatLinkListener listener;
    /**
     * Created on the first getImageSpanInfo call. parseContent appends one entry per medal or
     * charm tag and one for the gift. Entries stay until clearImageSpanInfo, so a second
     * parseContent appends again.
     */
    @Expose(serialize = false, deserialize = false)
    private List<ChatMessageBody> imageSpanInfo;
    @Expose(serialize = false, deserialize = false)
    private Integer position;
    /**
     * Marked transient, so Gson skips it whether or not Expose is honored.
     */
    @Expose(serialize = false, deserialize = false)
    private transient ComboGiftInfo combGiftInfo;

    public final String getMsgId() {
        return this.msgId;
    }

    public final String getMsgKey() {
        return this.msgKey;
    }

    public final Integer getPStatus() {
        return this.pStatus;
    }

    public final Float getPTime() {
        return this.pTime;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final String getRevUserId() {
        return this.revUserId;
    }

    public final String getRevUserName() {
        return this.revUserName;
    }

    public final String getSendGiftMsgId() {
        return this.sendGiftMsgID;
    }

    public final String getSendUserIcon() {
        return this.sendUserIcon;
    }

    public final String getSendUserId() {
        return this.sendUserId;
    }

    public final String getSendUserName() {
        return this.sendUserName;
    }

    /**
     * True only for a non-empty id other than "0". parseContent needs this before it turns the
     * rest of a TEXT message into a sender link.
     */
    public final boolean hasSender() {
        String sendUserId = this.sendUserId;
        return sendUserId != null && sendUserId.length() > 0 && !Intrinsics.areEqual(this.sendUserId, "0");
    }

    public final String getShowGiftDanmu() {
        return this.showGiftDanmu;
    }

    public final String getSongId() {
        return this.songId;
    }

    public final MessageType getType() {
        return this.type;
    }

    /**
     * Creates the list lazily and keeps it, so callers may add to the returned list.
     * getRawImageSpanInfo returns the field as is, null included.
     */
    public final List<ChatMessageBody> getImageSpanInfo() {
        List<ChatMessageBody> imageSpanInfo = this.imageSpanInfo;
        if (imageSpanInfo == null) {
            imageSpanInfo = new ArrayList<>();
            this.imageSpanInfo = imageSpanInfo;
        }
        return imageSpanInfo;
    }

    public final String getYoutubeId() {
        return this.youtubeId;
    }

    /**
     * Both the animation data URL and the animation id must be non-empty. Either one null or ""
     * gives false.
     */
    public final boolean hasGiftAnimation() {
        String giftAnimDataUrl = this.giftAnimDataUrl;
        if (giftAnimDataUrl != null && giftAnimDataUrl.length() > 0) {
            String giftAnimId = this.giftAnimId;
            if (giftAnimId != null && giftAnimId.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * GIFT counts unless isCombMsg is "1". GIFT_BARRAGE always counts, and no other type does.
     * getShowMode starts from this.
     */
    public final boolean isCombGift() {
        switch (this.type) {
            case GIFT:
                return !Intrinsics.areEqual("1", this.isCombMsg);
            case GIFT_BARRAGE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Needs showGiftDanmu to be exactly "1". Null or "0" gives false.
     */
    public final boolean isDanmuGift() {
        return MessageType.GIFT_BARRAGE == this.type && Intrinsics.areEqual("1", this.showGiftDanmu);
    }

    /**
     * GIFT always, and GIFT_BARRAGE only with showGiftDanmu "0", so this and isDanmuGift are never
     * both true. parseContent skips role and level badges when this holds.
     */
    public final boolean isGiftOnScreen() {
        switch (this.type) {
            case GIFT:
                return true;
            case GIFT_BARRAGE:
                return Intrinsics.areEqual("0", this.showGiftDanmu);
            default:
                return false;
        }
    }

    /**
     * SYSTEM, TEXT and GIFT always show. GIFT_BARRAGE shows only with showGiftDanmu "0".
     */
    public final boolean isChatVisible() {
        switch (this.type) {
            case SYSTEM:
            case TEXT:
            case GIFT:
                return true;
            case GIFT_BARRAGE:
                return Intrinsics.areEqual("0", this.showGiftDanmu);
            default:
                return false;
        }
    }

    /**
     * Delegates to AppConfig.isCurrentUser with revUserId. isSendUserSpecial below does the same
     * with sendUserId.
     */
    public final boolean isRevUserSpecial() {
        return AppConfig.isCurrentUser(this.revUserId);
    }

    public final boolean isSendUserSpecial() {
        return AppConfig.isCurrentUser(this.sendUserId);
    }

    /**
     * Same rule as isChatVisible, except that SYSTEM gives false here.
     */
    public final boolean isTextOrGift() {
        switch (this.type) {
            case TEXT:
            case GIFT:
                return true;
            case GIFT_BARRAGE:
                return Intrinsics.areEqual("0", this.showGiftDanmu);
            default:
                return false;
        }
    }

    /**
     * Needs isGiftOnScreen plus a non-empty giftUrl and giftId. It gates the GiftBody entry in
     * parseContent and setGiftDrawable.
     */
    public final boolean hasGiftAssets() {
        if (this.isGiftOnScreen()) {
            String giftUrl = this.giftUrl;
            if (giftUrl != null && giftUrl.length() > 0) {
                String giftId = this.giftId;
                if (giftId != null && giftId.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds {@link #messageContent} from msgContent: colors and links the keys, and inserts the
     * vip, medal, charm and level badges after user links.
     */
    public final boolean parseContent() {
        // The builder is a copy, so the spans and inserted badges below never change msgContent.
        SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(this.msgContent != null ? this.msgContent : "");
        // Everything below sits in one try, so an exception from any lookup or span call stops the
        // rest of the parse but keeps what was built so far.
        try {
            if (this.msgContent != null) {
                List<String> keyArrays = this.keyArrays;
                // Both the key and color lists are needed. Without either, no key is styled, but
                // the gift entry below is still added.
                if (keyArrays != null && this.keyColorArrays != null) {
                    Iterator<String> iterator = keyArrays.iterator();
                    // index counts every key, found or not, so it stays aligned with the color and
                    // link lists. start is where the next search begins.
                    int index = 0;
                    int start = 0;
                    while (iterator.hasNext()) {
                        int nextIndex = index + 1;
                        String key = iterator.next();
                        // Case-sensitive search from start, so repeated names match in order. With
                        // keys ["Tom","Tom"] on "Tom gave Tom", the first key hits offset 0, and
                        // the second searches from after the first Tom and its badges.
                        int found = StringsKt.indexOf(spannable, key, start, false);
                        if (found >= 0) {
                            start = found;
                            int end = key.length() + start;
                            // An empty key gives end == start and is skipped without moving start.
                            if (end > start) {
                                // A key with no color entry still moves start past itself below,
                                // but gets no span or badges.
                                if (index < this.keyColorArrays.size()) {
                                    // a color entry is "r|g|b" with an optional "|alpha" between 0 and 1
                                    List<String> colorParts = StringsKt.split(this.keyColorArrays.get(index),
                                            new String[]{"|"}, false, 0);
                                    if (3 <= colorParts.size()) {
                                        // Parts that are not integers fall back to 255. For
                                        // example, "10|x|20" gives red 10, green 255 and blue 20.
                                        Integer redValue = StringsKt.toIntOrNull(colorParts.get(0));
                                        int alpha = 255;
                                        int red = redValue != null ? redValue.intValue() : 255;
                                        Integer greenValue = StringsKt.toIntOrNull(colorParts.get(1));
                                        int green = greenValue != null ? greenValue.intValue() : 255;
                                        Integer blueValue = StringsKt.toIntOrNull(colorParts.get(2));
                                        int blue = blueValue != null ? blueValue.intValue() : 255;
                                        // The fourth part is a fraction scaled to 0–255 and
                                        // truncated: "0.5" gives (int) 127.5 = 127. With no fourth
                                        // part, or one that is not a number, alpha stays 255.
                                        String alphaText = CollectionsKt.getOrNull(colorParts, 3);
                                        if (alphaText != null) {
                                            Float alphaValue = StringsKt.toFloatOrNull(alphaText);
                                            if (alphaValue != null) {
                                                alpha = (int) (alphaValue * 255);
                                            }
                                        }
                                        int color = Color.argb(alpha, red, green, blue);

                                        // A link list shorter than the keys gives null here.
                                        List<String> linkKeyArrays = this.linkKeyArrays;
                                        String link;
                                        if (linkKeyArrays != null) {
                                            link = CollectionsKt.getOrNull(linkKeyArrays, index);
                                        } else {
                                            link = null;
                                        }

                                        CharacterStyle navigation;
                                        boolean isUserLink;
                                        // Song-book and room-share links keep their own URL in a
                                        // LinkSpan. A positive numeric link is a user id. Anything
                                        // else, null or empty included, only colors the key.
                                        if (!Intrinsics.areEqual("http://kr_go_song_book|", link)
                                                && !(link != null
                                                        && StringsKt.contains(link, "/ShareApp?roomId=", false))) {
                                            if (!(link == null || link.length() == 0)
                                                    && ExtensionsKt.toIntOrZero(link) > 0) {
                                                String userInfoLink = "http://kr_go_user_info|" + link;
                                                // The current user's own name gets only the info
                                                // link, with no tag link.
                                                if (AppConfig.isCurrentUser(link)) {
                                                    navigation = new LinkSpan(color, userInfoLink, this);
                                                } else {
                                                    String tagLink = "http://kr_go_tag_user|" + link + "|" + key;
                                                    navigation = new LabeledLinkSpan(color, userInfoLink, tagLink,
                                                            this);
                                                }
                                                isUserLink = true;
                                            } else {
                                                navigation = new ForegroundColorSpan(color);
                                                isUserLink = false;
                                            }
                                        } else {
                                            navigation = new LinkSpan(color, link, this);
                                            isUserLink = false;
                                        }

                                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                                        // inserted right before or after the key stays out of this
                                        // span. The badge inserts below rely on that.
                                        spannable.setSpan(navigation, start, end, 33);
                                        if (isUserLink) {
                                            // Badges are added only for user links. Vip and medal
                                            // badges also need the room provider to know the user.
                                            RoomModel.RoomStateAccess roomState = RoomModel.companion;
                                            RoomUser2 roomUser = roomState.roomProvider.getRoomUserById(link);
                                            if (roomUser != null) {
                                                // The provider's result is cast to RoomUser3 for its
                                                // medal and vip data. Any other RoomUser2 type would
                                                // throw ClassCastException, which the outer try
                                                // catches.
                                                RoomUser3 user = (RoomUser3) roomUser;
                                                String medalUrl = user.getMedalUrl();
                                                boolean vip = user.isVip();
                                                // A medal needs a non-empty medalUrl. Null or ""
                                                // means no medal tag and no medal-side padding on
                                                // the vip badge.
                                                boolean hasMedal = !(medalUrl == null || medalUrl.length() == 0);

                                                Drawable vipDrawable;
                                                int badgeEnd;
                                                // The vip tag goes right after the name. badgeEnd
                                                // tracks the end of all badge text placed after the
                                                // name.
                                                if (vip && (vipDrawable = roomState.getImageDrawable(RoomBadgeType.VIP))
                                                        != null) {
                                                    // 5 is the length of "#vip#".
                                                    badgeEnd = end + 5;
                                                    DrawableSpan vipSpan = new DrawableSpan(vipDrawable);
                                                    // The padding is 3dp on both sides, halved on the
                                                    // side facing the medal. At medal position 1 the
                                                    // medal sits before the vip badge, so the left side
                                                    // is halved. At any other position the medal follows
                                                    // it, so the right side is halved.
                                                    int leftPadding = Utils.dpToPx(HeroApplication.instance, 3.0F);
                                                    int rightPadding;
                                                    if (hasMedal) {
                                                        Integer medalPosition = user.getPositionMedal();
                                                        if (medalPosition != null && 1 == medalPosition.intValue()) {
                                                            rightPadding = leftPadding;
                                                            leftPadding >>= 1;
                                                        } else {
                                                            rightPadding = leftPadding >> 1;
                                                        }
                                                    } else {
                                                        rightPadding = leftPadding;
                                                    }
                                                    vipSpan.padding.set(leftPadding, 0, rightPadding, 0);
                                                    // The text grows by 5 here. The key's span does not
                                                    // stretch over it, because of its exclusive flag.
                                                    spannable.insert(end, "#vip#");
                                                    spannable.setSpan(vipSpan, end, badgeEnd, 33);
                                                } else {
                                                    badgeEnd = end;
                                                }

                                                // With no medal drawable nothing is inserted, and
                                                // badgeEnd stays just past the vip tag, or at the
                                                // name's end.
                                                if (hasMedal) {
                                                    Drawable medalDrawable = roomState.getImageDrawable(RoomBadgeType.MEDAL);
                                                    if (medalDrawable != null) {
                                                        // the medal goes before the vip badge only at medal position 1
                                                        Integer medalPosition = user.getPositionMedal();
                                                        // Example with key "Tom" at 0..3 and a vip badge at
                                                        // 3..8. At position 2 the 13-char tag
                                                        // "#medal_123_8#" goes at 8, after the vip. At
                                                        // position 1, "#medal_123_3#" goes at 3 and pushes
                                                        // the vip span to 16..21. Either way badgeEnd ends
                                                        // at 21.
                                                        if (medalPosition == null || 1 != medalPosition.intValue()) {
                                                            end = badgeEnd;
                                                        }
                                                        // The offset inside the tag keeps two medals of the
                                                        // same user in one message apart. setTagDrawable
                                                        // only acts on the first match of a tag.
                                                        String medalTag = "#medal_" + link + "_" + end + "#";
                                                        int length = medalTag.length();
                                                        int medalEnd = end + length;
                                                        badgeEnd += length;
                                                        // Records the tag with medalUrl, so a drawable for
                                                        // that URL can later be set on this tag through
                                                        // setTagDrawable.
                                                        getImageSpanInfo().add(
                                                                new ChatMessageBody.ImageBody(medalTag, medalUrl));
                                                        DrawableSpan medalSpan = new DrawableSpan(medalDrawable);
                                                        int leftPadding = Utils.dpToPx(HeroApplication.instance, 3.0F);
                                                        int rightPadding;
                                                        // Next to a vip badge, the medal drops its padding
                                                        // on the side that touches it: the left side at any
                                                        // position but 1, the right side at position 1. This
                                                        // uses the user's vip flag even when no vip drawable
                                                        // was inserted.
                                                        if (vip) {
                                                            Integer position = user.getPositionMedal();
                                                            if (position == null || 1 != position.intValue()) {
                                                                rightPadding = leftPadding;
                                                                leftPadding = 0;
                                                            } else {
                                                                rightPadding = 0;
                                                            }
                                                        } else {
                                                            rightPadding = leftPadding;
                                                        }
                                                        medalSpan.padding.set(leftPadding, 0, rightPadding, 0);
                                                        spannable.insert(end, medalTag);
                                                        spannable.setSpan(medalSpan, end, medalEnd, 33);
                                                    }
                                                }
                                                // From here on, end points past the name and its vip
                                                // and medal tags.
                                                end = badgeEnd;
                                            }

                                            RoomUserType userType = roomState.getUserType(link);
                                            boolean manager = roomState.isManager(userType);
                                            int levelStart = start;
                                            // Charm badge only when CharmLevelManager reports it
                                            // shown and the user isn't a manager.
                                            if (CharmLevelManager.INSTANCE.isShown() && !manager) {
                                                String charmKey = "charm_" + link;
                                                Map<String, String> levelDic = this.levelDic;
                                                if (levelDic != null) {
                                                    String charmLevel = levelDic.get(charmKey);
                                                    if (charmLevel != null) {
                                                        Drawable charmDrawable =
                                                                roomState.getImageDrawable(RoomBadgeType.CHARM);
                                                        if (charmDrawable != null) {
                                                            // Example: user 123 with charm level 5 gives
                                                            // "#charm_123_5#" (13 chars). It is inserted before
                                                            // the name at start, so the name and its badges move
                                                            // right by 13, and levelStart points just past the
                                                            // charm tag.
                                                            String charmTag = "#charm_" + link + "_" + charmLevel + "#";
                                                            levelStart = charmTag.length() + start;
                                                            end += charmTag.length();
                                                            getImageSpanInfo().add(
                                                                    new ChatMessageBody.TextBody(charmTag, charmLevel));
                                                            DrawableSpan charmSpan = new DrawableSpan(charmDrawable);
                                                            // Right padding is a quarter of the drawable's
                                                            // current bounds width. A drawable whose bounds are
                                                            // still empty gets none.
                                                            int rightPadding = charmDrawable.getBounds().width() >> 2;
                                                            charmSpan.padding.set(0, 0, rightPadding, 0);
                                                            spannable.insert(start, charmTag);
                                                            spannable.setSpan(charmSpan, start, levelStart, 33);
                                                        }
                                                    }
                                                }
                                            }

                                            // Role and level badges are skipped for on-screen
                                            // gifts and when levelDic is absent.
                                            if (!isGiftOnScreen() && this.levelDic != null) {
                                                float radius = 0.0F;
                                                // Only the first key can get a role badge, and only
                                                // for a user whose type counts as manager or above.
                                                // Every other user link falls to the level badge
                                                // below, if levelDic has their id.
                                                if (index == 0 && (roomState.isManagerOrAbove(userType) || manager)) {
                                                    // Width and height both start from
                                                    // roomState.getOnlineCount(), or 0 when that is
                                                    // null. A room owner doubles both, and a manager
                                                    // triples the width only.
                                                    Integer widthValue = roomState.getOnlineCount();
                                                    int badgeWidth = widthValue != null ? widthValue.intValue() : 0;
                                                    Integer heightValue = roomState.getOnlineCount();
                                                    int badgeHeight = heightValue != null ? heightValue.intValue() : 0;
                                                    if (roomState.isRoomOwner(userType)) {
                                                        badgeWidth <<= 1;
                                                        badgeHeight <<= 1;
                                                    } else if (manager) {
                                                        badgeWidth *= 3;
                                                    }
                                                    String roleText = roomState.getRoleName(userType) + " ";
                                                    // The span stops one char short, so the trailing
                                                    // space stays plain text. A five-letter role name
                                                    // gives six inserted chars and a five-char span.
                                                    int roleEnd = roleText.length() + levelStart - 1;
                                                    end += roleText.length();
                                                    Drawable roleDrawable = roomState.getRoleBadge(userType, false, null);
                                                    // getBalance supplies the IconSpan radius. Null
                                                    // keeps it at 0.
                                                    Float radiusValue = roomState.getBalance();
                                                    if (radiusValue != null) {
                                                        radius = radiusValue;
                                                    }
                                                    IconSpan roleSpan = new IconSpan(roleDrawable, badgeWidth,
                                                            badgeHeight, radius);
                                                    // Inserted at levelStart, after any charm tag and
                                                    // before the name, so the name and its badges move
                                                    // right. end was already advanced by the same
                                                    // length.
                                                    spannable.insert(levelStart, roleText);
                                                    spannable.setSpan(roleSpan, levelStart, roleEnd, 33);
                                                } else {
                                                    String level = this.levelDic.get(link);
                                                    if (level != null) {
                                                        // Level "12" gives " Lv.12  " (8 chars). The span
                                                        // covers the first 7, leaving the last space plain.
                                                        String levelText = " Lv." + level + "  ";
                                                        int levelEnd = levelText.length() + levelStart - 1;
                                                        end += levelText.length();
                                                        Integer sizeValue = roomState.getOnlineCount();
                                                        int badgeSize = sizeValue != null ? sizeValue.intValue() : 0;
                                                        // The drawable is always taken for a visitor at this
                                                        // level, whatever the user's own type.
                                                        Drawable levelDrawable = roomState.getRoleBadge(RoomUserType.Visitor.INSTANCE, false, level);
                                                        Float radiusValue = roomState.getBalance();
                                                        if (radiusValue != null) {
                                                            radius = radiusValue;
                                                        }
                                                        IconSpan levelSpan = new IconSpan(levelDrawable, badgeSize,
                                                                badgeSize, radius);
                                                        spannable.insert(levelStart, levelText);
                                                        spannable.setSpan(levelSpan, levelStart, levelEnd, 33);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // This runs only for keys that were found and non-empty. Otherwise
                                // start keeps the last position found and only the index moves on.
                                start = end;
                                index = nextIndex;
                                continue;
                            }
                        }
                        // Key not found or empty: only the index moves on.
                        index = nextIndex;
                    }

                    // After the loop, start is past the last matched key and its badges, or 0 if
                    // nothing matched. The rest of a TEXT message from another, real sender
                    // becomes one tag link. Example: "Tom: hi" with key "Tom" and no badges gives
                    // start 3 and links ": hi".
                    if (this.type == MessageType.TEXT && !this.isSendUserSpecial() && this.hasSender()) {
                        String sendUserName = this.sendUserName;
                        if (sendUserName != null && sendUserName.length() > 0) {
                            int length = spannable.length();
                            if (start < length) {
                                String tagLink = "http://kr_go_tag_user|" + this.sendUserId + "|" + this.sendUserName;
                                spannable.setSpan(new LinkSpan((Integer) null, tagLink, this), start, length, 33);
                            }
                        }
                    }
                }
            }

            // Runs even when msgContent or the key lists are null, so a gift message gets its
            // GiftBody entry whenever hasGiftAssets holds.
            if (this.hasGiftAssets()) {
                List<ChatMessageBody> list = this.getImageSpanInfo();
                String giftUrl = this.giftUrl;
                list.add(new ChatMessageBody.GiftBody(giftUrl == null ? "" : giftUrl));
            }
        } catch (Exception e) {
            // Errors are only logged, and the method goes on to store the partial text.
            Logger2.logErrorWithThrowable("RoomMessage ", "analysis", e);
        }

        // messageContent is replaced even when parsing failed part way. A null msgContent gives
        // an empty builder.
        this.messageContent = spannable;
        // Returns true both on success and after a caught error.
        return true;
    }

    public final void setBingoArray(List<GiftBingo> bingoArray) {
        this.bingoArray = bingoArray;
    }

    public final List<GiftBingo> getBingoArray() {
        return this.bingoArray;
    }

    /**
     * Held only in memory, since the field is transient.
     */
    public final void setCombGiftInfo(ComboGiftInfo combGiftInfo) {
        this.combGiftInfo = combGiftInfo;
    }

    public final void setCombMsg(String isCombMsg) {
        this.isCombMsg = isCombMsg;
    }

    public final String getGiftPrice() {
        return giftPrice;
    }

    public final void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public final void setBatchFlag(String batchFlag) {
        this.batchFlag = batchFlag;
    }

    public final String getReceiverHeadUrl() {
        return receiverHeadUrl;
    }

    public final void setReceiverHeadUrl(String receiverHeadUrl) {
        this.receiverHeadUrl = receiverHeadUrl;
    }

    public final void setSendToMe(String sendToMe) {
        this.sendToMe = sendToMe;
    }

    /**
     * parseContent hands this message to each link span it builds. This forwards to the listener
     * from setListener, and does nothing while none is set.
     */
    @Override
    public void onCommand(View view, String link) {
        ChatLinkListener listener = this.listener;
        if (listener != null) {
            listener.onCommand(view, link);
        }
    }

    /**
     * Long clicks follow the same rule as onCommand.
     */
    @Override
    public void onCommandLongClick(View view, String link) {
        ChatLinkListener listener = this.listener;
        if (listener != null) {
            listener.onCommandLongClick(view, link);
        }
    }

    public final void setGiftAnimDataUrl(String giftAnimDataUrl) {
        this.giftAnimDataUrl = giftAnimDataUrl;
    }

    public final void setGiftAnimHaveLight(String giftAnimHaveLight) {
        this.giftAnimHaveLight = giftAnimHaveLight;
    }

    public final void setGiftAnimId(String giftAnimId) {
        this.giftAnimId = giftAnimId;
    }

    public final void setGiftAnimType(String giftAnimType) {
        this.giftAnimType = giftAnimType;
    }

    public final void setGiftAnimVersion(String giftAnimVersion) {
        this.giftAnimVersion = giftAnimVersion;
    }

    public final void setGiftBuyType(String giftBuyType) {
        this.giftBuyType = giftBuyType;
    }

    public final void setGiftCombCount(String giftCombCount) {
        this.giftCombCount = giftCombCount;
    }

    public final void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public final void setGiftDisplayType(Integer giftDisplayType) {
        this.giftDisplayType = giftDisplayType;
    }

    public final void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public final void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public final void setListener(ChatLinkListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the parsed text. The Default helpers below only use it when it is Spannable.
     */
    public final void setMessageContent(CharSequence messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * A null drawable is ignored. Otherwise the drawable goes on the "#gift_image#" text only when
     * hasGiftAssets holds, and only if that text occurs in the given spannable.
     */
    public final void setGiftDrawable(Drawable drawable, Spannable spannable) {
        if (drawable == null) {
            return;
        }

        if (this.hasGiftAssets()) {
            this.setTagDrawable("#gift_image#", drawable, spannable);
        }
    }

    public final void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setSendGiftMsgId(String sendGiftMsgID) {
        this.sendGiftMsgID = sendGiftMsgID;
    }

    public final void setShowGiftDanmu(String showGiftDanmu) {
        this.showGiftDanmu = showGiftDanmu;
    }

    /**
     * Acts on the first occurrence of tag only. With no DrawableSpan there yet, a new one is
     * added. Otherwise every DrawableSpan overlapping the tag gets the new drawable, and its weak
     * reference is cleared and set to null. A null spannable, an empty tag or a tag not found does
     * nothing.
     */
    public final void setTagDrawable(String tag, Drawable drawable, Spannable spannable) {
        if (spannable == null) {
            return;
        }
        int start = StringsKt.indexOf(spannable, tag, 0, false);
        if (start >= 0) {
            int end = tag.length() + start;
            if (end <= start) {
                return;
            }
            // getSpans returns the spans that overlap the range, so a badge span that parseContent
            // set on this tag is found here.
            DrawableSpan[] spans = spannable.getSpans(start, end, DrawableSpan.class);
            if (spans.length == 0) {
                spannable.setSpan(new DrawableSpan(drawable), start, end, 33);
            } else {
                int len = spans.length;

                for (int i = 0; i < len; ++i) {
                    DrawableSpan span = spans[i];
                    span.drawable = drawable;
                    WeakReference<Drawable> ref = span.drawableRef;
                    if (ref != null) {
                        ref.clear();
                    }

                    span.drawableRef = null;
                }
            }
        }
    }

    // bit 2 of defaults takes the spannable from messageContent; otherwise the given one is used
    public static void setGiftDrawableDefault(RoomMessage message, Drawable drawable, Spannable spannable,
            int defaults) {
        Spannable target = spannable;
        // If messageContent is null or not Spannable, the given spannable is used even with the
        // bit set.
        if ((defaults & 2) != 0) {
            CharSequence content = message.messageContent;
            if (content instanceof Spannable) {
                target = (Spannable) content;
            }
        }

        message.setGiftDrawable(drawable, target);
    }

    // bit 4 of defaults takes the spannable from messageContent; otherwise the given one is used
    public static void setTagDrawableDefault(RoomMessage message, String tag, Drawable drawable, Spannable spannable,
            int defaults) {
        Spannable target = spannable;
        // With the bit set and messageContent not Spannable, the given spannable is used as is.
        if ((defaults & 4) != 0) {
            CharSequence content = message.messageContent;
            if (content instanceof Spannable) {
                target = (Spannable) content;
            }
        }

        message.setTagDrawable(tag, drawable, target);
    }

    /**
     * @return -1 when the gift is not shown, 1 for a large gift that is not full screen, otherwise 0
     */
    public final int getShowMode() {
        // Shown only for a comb gift when danmu is on ("1") or the sender or receiver is the
        // current user.
        boolean show = this.isCombGift();
        int mode = -1;
        if (show) {
            if (Intrinsics.areEqual(this.showGiftDanmu, "1") || this.isSendUserSpecial()) {
                show = true;
            } else {
                show = AppConfig.isCurrentUser(this.revUserId);
            }
        } else {
            show = false;
        }

        if (show) {
            // Mode 1 needs a non-full-screen animation type and a count of at least 99, or at
            // least 36 when giftBuyType is "1". A count of 50 gives 1 with buy type "1" and 0
            // otherwise. A full-screen gift is always 0.
            if (!Intrinsics.areEqual(this.giftAnimType, GiftShowMode.FULL_SCREEN.getType())) {
                int count = Utils.parseIntOrZero(this.giftCount);
                if (99 <= count || 36 <= count && Intrinsics.areEqual("1", this.giftBuyType)) {
                    return 1;
                }
            }

            mode = 0;
        }

        return mode;
    }

    /**
     * Sets the list to null rather than emptying it. A list fetched earlier keeps its entries, and
     * the next getImageSpanInfo returns a new, empty list.
     */
    public final void clearImageSpanInfo(List<ChatMessageBody> list) {
        this.imageSpanInfo = null;
    }

    public final ComboGiftInfo getCombGiftInfo() {
        return this.combGiftInfo;
    }

    public final Integer getCurYTStatus() {
        return this.curYTStatus;
    }

    public final String getGiftAnimDataUrl() {
        return this.giftAnimDataUrl;
    }

    public final String getGiftAnimHaveLight() {
        return this.giftAnimHaveLight;
    }

    public final String getGiftAnimId() {
        return this.giftAnimId;
    }

    public final String getGiftAnimType() {
        return this.giftAnimType;
    }

    public final String getGiftBuyType() {
        return this.giftBuyType;
    }

    public final String getGiftCount() {
        return this.giftCount;
    }

    public final Integer getGiftDisplayType() {
        return this.giftDisplayType;
    }

    public final String getGiftId() {
        return this.giftId;
    }

    public final String getGiftName() {
        return this.giftName;
    }

    public final String getGiftUrl() {
        return this.giftUrl;
    }

    /**
     * May be null before the first getImageSpanInfo call or after clearImageSpanInfo.
     */
    public final List<ChatMessageBody> getRawImageSpanInfo() {
        return this.imageSpanInfo;
    }

    public final List<String> getKeyArrays() {
        return this.keyArrays;
    }

    public final List<String> getKeyColorArrays() {
        return this.keyColorArrays;
    }

    public final Map<String, String> getLevelDic() {
        return this.levelDic;
    }

    public final List<String> getLinkKeyArrays() {
        return this.linkKeyArrays;
    }

    /**
     * Null until parseContent or setMessageContent runs.
     */
    public final CharSequence getMessageContent() {
        return this.messageContent;
    }

    public final String getMsgContent() {
        return this.msgContent;
    }

    // each set bit of defaults (first 32 arguments) and defaults2 (the rest) uses the default value;
    // the gift detail arguments from isCombMsg to giftDisplayType, except sendUserIcon, are not taken over
    public RoomMessage(
            String appPlatform,
            String appVersion,
            String giftCount,
            String giftTime,
            List keyArrays,
            List keyColorArrays,
            Map levelDic,
            List linkKeyArrays,
            String msgContent,
            String msgId,
            String msg_showValue,
            String revUserName,
            String sendUserId,
            String sendUserName,
            Integer serverMsgType,
            String songId,
            MessageType type,
            String revUserId,
            String giftId,
            String giftUrl,
            String isCombMsg,
            String giftCombCount,
            String sendUserIcon,
            String giftBuyType,
            String sendGiftMsgID,
            String showGiftDanmu,
            String giftName,
            List bingoArray,
            String giftAnimDataUrl,
            String giftAnimType,
            String giftAnimId,
            String giftAnimHaveLight,
            String giftAnimVersion,
            Integer giftDisplayType,
            String msgKey,
            Integer pStatus,
            Float singTime,
            Float pTime,
            Integer curYTStatus,
            String youtubeId,
            int defaults,
            int defaults2
    ) {
        // Bit n of defaults nulls the first-group argument at position n+1: bit 0 is appPlatform,
        // bit 19 giftUrl and bit 22 sendUserIcon. In defaults2, bits 2 to 7 cover msgKey through
        // youtubeId, and bits 0 and 1 are not read.
        this.appPlatform = (defaults & 1) != 0 ? null : appPlatform;
        this.appVersion = (defaults & 2) != 0 ? null : appVersion;
        this.giftCount = (defaults & 4) != 0 ? null : giftCount;
        this.giftTime = (defaults & 8) != 0 ? null : giftTime;
        this.keyArrays = (defaults & 0x10) != 0 ? null : keyArrays;
        this.keyColorArrays = (defaults & 0x20) != 0 ? null : keyColorArrays;
        this.levelDic = (defaults & 0x40) != 0 ? null : levelDic;
        this.linkKeyArrays = (defaults & 0x80) != 0 ? null : linkKeyArrays;
        this.msgContent = (defaults & 0x100) != 0 ? null : msgContent;
        this.msgId = (defaults & 0x200) != 0 ? null : msgId;
        this.msg_showValue = (defaults & 0x400) != 0 ? null : msg_showValue;
        this.revUserName = (defaults & 0x800) != 0 ? null : revUserName;
        this.sendUserId = (defaults & 0x1000) != 0 ? null : sendUserId;
        this.sendUserName = (defaults & 0x2000) != 0 ? null : sendUserName;
        this.serverMsgType = (defaults & 0x4000) != 0 ? null : serverMsgType;
        this.songId = (defaults & 0x8000) != 0 ? null : songId;
        // type falls back to MessageType.UNKNOWN rather than null, so the all-ones mask still
        // gives a non-null type.
        this.type = (defaults & 0x10000) != 0 ? MessageType.UNKNOWN : type;
        this.revUserId = (defaults & 0x20000) != 0 ? null : revUserId;
        this.giftId = (defaults & 0x40000) != 0 ? null : giftId;
        this.giftUrl = (defaults & 0x80000) != 0 ? null : giftUrl;
        // These gift details always start null, whatever is passed. Only their setters fill them
        // afterwards.
        this.isCombMsg = null;
        this.giftCombCount = null;
        this.sendUserIcon = (defaults & 0x400000) != 0 ? null : sendUserIcon;
        this.giftBuyType = null;
        this.sendGiftMsgID = null;
        this.showGiftDanmu = null;
        this.giftName = null;
        this.bingoArray = null;
        this.giftAnimDataUrl = null;
        this.giftAnimType = null;
        this.giftAnimId = null;
        this.giftAnimHaveLight = null;
        this.giftAnimVersion = null;
        this.giftDisplayType = null;
        this.msgKey = (defaults2 & 4) != 0 ? null : msgKey;
        this.pStatus = (defaults2 & 8) != 0 ? null : pStatus;
        this.singTime = (defaults2 & 0x10) != 0 ? null : singTime;
        this.pTime = (defaults2 & 0x20) != 0 ? null : pTime;
        this.curYTStatus = (defaults2 & 0x40) != 0 ? null : curYTStatus;
        this.youtubeId = (defaults2 & 0x80) != 0 ? null : youtubeId;
    }

    /**
     * Compares the serialized fields one by one, except giftPrice, batchFlag, receiverHeadUrl and
     * sendToMe, and skips all display-only fields. Messages differing only there compare equal.
     * Lists and maps compare by their own equals.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomMessage)) {
            return false;
        }
        RoomMessage message = (RoomMessage) other;
        return Intrinsics.areEqual(appPlatform, message.appPlatform)
                && Intrinsics.areEqual(appVersion, message.appVersion)
                && Intrinsics.areEqual(giftCount, message.giftCount)
                && Intrinsics.areEqual(giftTime, message.giftTime)
                && Intrinsics.areEqual(keyArrays, message.keyArrays)
                && Intrinsics.areEqual(keyColorArrays, message.keyColorArrays)
                && Intrinsics.areEqual(levelDic, message.levelDic)
                && Intrinsics.areEqual(linkKeyArrays, message.linkKeyArrays)
                && Intrinsics.areEqual(msgContent, message.msgContent)
                && Intrinsics.areEqual(msgId, message.msgId)
                && Intrinsics.areEqual(msg_showValue, message.msg_showValue)
                && Intrinsics.areEqual(revUserName, message.revUserName)
                && Intrinsics.areEqual(sendUserId, message.sendUserId)
                && Intrinsics.areEqual(sendUserName, message.sendUserName)
                && Intrinsics.areEqual(serverMsgType, message.serverMsgType)
                && Intrinsics.areEqual(songId, message.songId)
                && type == message.type
                && Intrinsics.areEqual(revUserId, message.revUserId)
                && Intrinsics.areEqual(giftId, message.giftId)
                && Intrinsics.areEqual(giftUrl, message.giftUrl)
                && Intrinsics.areEqual(isCombMsg, message.isCombMsg)
                && Intrinsics.areEqual(giftCombCount, message.giftCombCount)
                && Intrinsics.areEqual(sendUserIcon, message.sendUserIcon)
                && Intrinsics.areEqual(giftBuyType, message.giftBuyType)
                && Intrinsics.areEqual(sendGiftMsgID, message.sendGiftMsgID)
                && Intrinsics.areEqual(showGiftDanmu, message.showGiftDanmu)
                && Intrinsics.areEqual(giftName, message.giftName)
                && Intrinsics.areEqual(bingoArray, message.bingoArray)
                && Intrinsics.areEqual(giftAnimDataUrl, message.giftAnimDataUrl)
                && Intrinsics.areEqual(giftAnimType, message.giftAnimType)
                && Intrinsics.areEqual(giftAnimId, message.giftAnimId)
                && Intrinsics.areEqual(giftAnimHaveLight, message.giftAnimHaveLight)
                && Intrinsics.areEqual(giftAnimVersion, message.giftAnimVersion)
                && Intrinsics.areEqual(giftDisplayType, message.giftDisplayType)
                && Intrinsics.areEqual(msgKey, message.msgKey)
                && Intrinsics.areEqual(pStatus, message.pStatus)
                && Intrinsics.areEqual(singTime, message.singTime)
                && Intrinsics.areEqual(pTime, message.pTime)
                && Intrinsics.areEqual(curYTStatus, message.curYTStatus)
                && Intrinsics.areEqual(youtubeId, message.youtubeId);
    }

    /**
     * Uses the same fields as equals, so equal messages hash alike. Many of these fields have
     * setters, so a message changed while it is a key in a hash-based map or set may no longer be
     * found. A null type throws here.
     */
    @Override public int hashCode() {
        int result = Objects.hashCode(appPlatform);
        result = result * 31 + Objects.hashCode(appVersion);
        result = result * 31 + Objects.hashCode(giftCount);
        result = result * 31 + Objects.hashCode(giftTime);
        result = result * 31 + Objects.hashCode(keyArrays);
        result = result * 31 + Objects.hashCode(keyColorArrays);
        result = result * 31 + Objects.hashCode(levelDic);
        result = result * 31 + Objects.hashCode(linkKeyArrays);
        result = result * 31 + Objects.hashCode(msgContent);
        result = result * 31 + Objects.hashCode(msgId);
        result = result * 31 + Objects.hashCode(msg_showValue);
        result = result * 31 + Objects.hashCode(revUserName);
        result = result * 31 + Objects.hashCode(sendUserId);
        result = result * 31 + Objects.hashCode(sendUserName);
        result = result * 31 + Objects.hashCode(serverMsgType);
        result = result * 31 + Objects.hashCode(songId);
        result = result * 31 + type.hashCode();
        result = result * 31 + Objects.hashCode(revUserId);
        result = result * 31 + Objects.hashCode(giftId);
        result = result * 31 + Objects.hashCode(giftUrl);
        result = result * 31 + Objects.hashCode(isCombMsg);
        result = result * 31 + Objects.hashCode(giftCombCount);
        result = result * 31 + Objects.hashCode(sendUserIcon);
        result = result * 31 + Objects.hashCode(giftBuyType);
        result = result * 31 + Objects.hashCode(sendGiftMsgID);
        result = result * 31 + Objects.hashCode(showGiftDanmu);
        result = result * 31 + Objects.hashCode(giftName);
        result = result * 31 + Objects.hashCode(bingoArray);
        result = result * 31 + Objects.hashCode(giftAnimDataUrl);
        result = result * 31 + Objects.hashCode(giftAnimType);
        result = result * 31 + Objects.hashCode(giftAnimId);
        result = result * 31 + Objects.hashCode(giftAnimHaveLight);
        result = result * 31 + Objects.hashCode(giftAnimVersion);
        result = result * 31 + Objects.hashCode(giftDisplayType);
        result = result * 31 + Objects.hashCode(msgKey);
        result = result * 31 + Objects.hashCode(pStatus);
        result = result * 31 + Objects.hashCode(singTime);
        result = result * 31 + Objects.hashCode(pTime);
        result = result * 31 + Objects.hashCode(curYTStatus);
        result = result * 31 + Objects.hashCode(youtubeId);
        return result;
    }

    /**
     * Lists the same fields as equals, leaving out the four extra gift fields and the display
     * fields.
     */
    @Override public String toString() {
        return new StringBuilder("RoomMessage(appPlatform=").append(appPlatform)
                .append(", appVersion=").append(appVersion).append(", giftCount=").append(giftCount)
                .append(", giftTime=").append(giftTime).append(", keyArrays=").append(keyArrays)
                .append(", keyColorArrays=").append(keyColorArrays).append(", levelDic=").append(levelDic)
                .append(", linkKeyArrays=").append(linkKeyArrays).append(", msgContent=").append(msgContent)
                .append(", msgId=").append(msgId).append(", msg_showValue=").append(msg_showValue)
                .append(", revUserName=").append(revUserName).append(", sendUserId=").append(sendUserId)
                .append(", sendUserName=").append(sendUserName).append(", serverMsgType=").append(serverMsgType)
                .append(", songId=").append(songId).append(", type=").append(type).append(", revUserId=")
                .append(revUserId).append(", giftId=").append(giftId).append(", giftUrl=").append(giftUrl)
                .append(", isCombMsg=").append(isCombMsg).append(", giftCombCount=").append(giftCombCount)
                .append(", sendUserIcon=").append(sendUserIcon).append(", giftBuyType=").append(giftBuyType)
                .append(", sendGiftMsgID=").append(sendGiftMsgID).append(", showGiftDanmu=").append(showGiftDanmu)
                .append(", giftName=").append(giftName).append(", bingoArray=").append(bingoArray)
                .append(", giftAnimDataUrl=").append(giftAnimDataUrl).append(", giftAnimType=").append(giftAnimType)
                .append(", giftAnimId=").append(giftAnimId).append(", giftAnimHaveLight=").append(giftAnimHaveLight)
                .append(", giftAnimVersion=").append(giftAnimVersion).append(", giftDisplayType=")
                .append(giftDisplayType).append(", msgKey=").append(msgKey).append(", pStatus=").append(pStatus)
                .append(", singTime=").append(singTime).append(", pTime=").append(pTime).append(", curYTStatus=")
                .append(curYTStatus).append(", youtubeId=").append(youtubeId).append(')').toString();
    }

    public RoomMessage() {
        // The all-ones masks (-1 and 255) null every field and set type to MessageType.UNKNOWN.
        // This gives Gson a no-argument constructor to start from before it writes the fields.
        this((String) null, (String) null, (String) null,
                (String) null, (List) null, (List) null, (Map) null,
                (List) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (String) null, (Integer) null,
                (String) null, (MessageType) null, (String) null, (String) null,
                (String) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (String) null, (String) null,
                (List) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (Integer) null, (String) null,
                (Integer) null, (Float) null, (Float) null, (Integer) null,
                (String) null, -1, 255);
    }

    public RoomMessage(
            int pStatus,
            float singTime
    ) {
        // Builds a PLAY_STATUS message. The mask -65537 clears only bit 0x10000, so the type is
        // kept and every other first-group field is null. 227 (0xE3) leaves bits 2, 3 and 4 clear,
        // which keeps msgKey "PlayerStatus", pStatus and singTime and nulls pTime, curYTStatus and
        // youtubeId.
        this((String) null, (String) null, (String) null,
                (String) null, (List) null, (List) null, (Map) null,
                (List) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (String) null, (Integer) null,
                (String) null, MessageType.PLAY_STATUS, (String) null, (String) null,
                (String) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (String) null, (String) null,
                (List) null, (String) null, (String) null, (String) null,
                (String) null, (String) null, (Integer) null, "PlayerStatus",
                (Integer) pStatus, (Float) singTime, (Float) null, (Integer) null,
                (String) null, -65537, 227);
    }

    static {
        // Single Companion instance, created when the class loads.
        Companion companion = new Companion((DefaultConstructorMarker) null);
        Companion = companion;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
