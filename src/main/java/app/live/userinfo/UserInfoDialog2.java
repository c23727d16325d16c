/*
 * Bottom-anchored dialog that fills a room user's profile card and builds a column of action rows
 * from ItemSpec entries. The caller sets userInfo and menuItems before the view is bound.
 * bindViews then reads userInfo once: it takes the base fields from RoomUser2, and a RoomMember
 * adds online, muted, VIP and badge state. The user type parsed from the user id decides between
 * the official mark and the level, charm and identity views. Each menu row passes its click to
 * ItemClickListener together with this dialog and its ItemSpec.
 */
package app.live.userinfo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.callback.CountCallback;
import app.data.ItemSpec;
import app.dialog2.BaseDialogFragment;
import app.init.CommonUtils;
import app.live.room.RoomMember;
import app.live.room.RoomModel;
import app.live.room.RoomUser2;
import app.live.room.RoomUserType;
import app.util.KuroAppUtils;

import kotlin.jvm.functions.Function2;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.medal.MedalBadgeLambda;

import song.SongOrigin;

import java.util.List;

public class UserInfoDialog2 extends BaseDialogFragment {
    /**
     * Read only in bindViews. A value that is not a RoomUser2 leaves every view as the layout
     * defines it, and it also skips the menu, since the menu is built inside the same branch.
     */
    public Object userInfo;
    public CountCallback presenter;
    /**
     * A null or empty list adds no rows and leaves itemsContainer untouched.
     */
    public List<ItemSpec> menuItems;
    public LinearLayout itemsContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.kr_room_activity_list_dialog_1;
    }

    @Override
    public float getResolvedWidth() {
        return 1f;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.ListDialogIOSAnimation;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindViews(View view) {
        itemsContainer = (LinearLayout) viewHelper.findViewById(R.id.ll_addView);
        ImageView userCover = viewHelper.getImageView(R.id.iv1);
        ImageView iv2_roomCharmBadge = viewHelper.getImageView(R.id.iv2);
        TextView userName = viewHelper.getTextView(R.id.tv1);
        TextView tv2_roomLevel = viewHelper.getTextView(R.id.tv2);
        TextView tv3_userSign = viewHelper.getTextView(R.id.tv3);
        if (userInfo instanceof RoomUser2) {
            String sign, roomUserName, roomUserIcon, roomUserId, charmValue, tag;
            tag = ((RoomUser2) userInfo).getTag();
            roomUserName = ((RoomUser2) userInfo).getRoomUserName();
            sign = ((RoomUser2) userInfo).getNickname();
            roomUserIcon = ((RoomUser2) userInfo).getRoomUserIcon();
            charmValue = ((RoomUser2) userInfo).getCharmValue();
            roomUserId = ((RoomUser2) userInfo).getRoomUserId();

            boolean isOffline = false;
            boolean mute = false;
            boolean isVip = false;
            SongOrigin badge = null;
            // iv4 may be absent, so the medal badge is composed only when the view exists; the
            // badge receives the RoomUser2 itself.
            ComposeView iv4_noble = (ComposeView) viewHelper.findViewById(R.id.iv4);
            RoomUser2 info = (RoomUser2) userInfo;
            Intrinsics.checkNotNullParameter(info, "info");
            if (iv4_noble != null) {
                iv4_noble.setContent((Function2) CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(info, null)));
            }
            if (userInfo instanceof RoomMember) {
                // Stays false for a plain RoomUser2, so only a RoomMember that is not online gets
                // its name suffixed with a space and the offline text.
                isOffline = !((RoomMember) userInfo).isOnline();
                badge = ((RoomMember) userInfo).getBadge();
                mute = ((RoomMember) userInfo).isMuted2();
                isVip = ((RoomMember) userInfo).isVip();
                tv3_userSign.setVisibility(View.VISIBLE);
                tv3_userSign.setText(((RoomMember) userInfo).getSign());
                // Mute overrides the other tags: a muted member shows only tv6. Otherwise
                // song_tag_yt shows for a YOUTUBE badge, and for non-VIP members tv4 shows at role
                // 0 and tv5 shows for a LOC or PC badge. For example, an unmuted non-VIP member
                // with role 0 and badge PC shows both tv4 and tv5.
                viewHelper.setVisibleDeprecated(R.id.song_tag_yt, !mute && SongOrigin.YOUTUBE == badge);
                viewHelper.setVisibleDeprecated(R.id.tv4, !mute && !isVip && ((RoomMember) userInfo).getRole2() == 0);
                viewHelper.setVisibleDeprecated(R.id.tv5, !mute && !isVip && (SongOrigin.LOC == badge || SongOrigin.PC == badge));
                viewHelper.setVisibleDeprecated(R.id.tv6, mute);
            }
            ImageLoader.Builder builder = getImageHelper();
            builder.urlPath = roomUserIcon;
            builder.requestOptions = ImageLoader.getDefaultOptions();
            builder.into(userCover);

            // Without tag text no request is made, so user_decoration keeps whatever image it
            // already had.
            if (Utils.hasText(tag)) {
                builder = getImageHelper();
                builder.urlPath = tag;
                builder.into(viewHelper.getImageView(R.id.user_decoration));
            }
            // 用户名
            userName.setText(!isOffline ? roomUserName :
                    new StringBuilder().append(roomUserName).append(" ").append(getContext().getString(R.string.live_room_state_off_line)).toString());
            userName.getPaint().setFakeBoldText(true);

            //level icon
            RoomModel.RoomStateAccess access = RoomModel.companion;
            // Users that isManager accepts get the official mark, have both level views hidden and
            // never load the charm badge; every other type goes through the else branch.
            RoomUserType type = access.parseUserType(roomUserId);
            if (access.isManager(type)) {
                viewHelper.setVisibleDeprecated(R.id.user_identity_official, true);//显示官方
                viewHelper.setVisibleDeprecated(R.id.iv2, false);//隐藏魅力等级
                viewHelper.setVisibleDeprecated(R.id.tv2, false);//隐藏财富等级
            } else {
                if (access.isManagerOrAbove(type)) {
                    TextView et_identityTag = viewHelper.getTextView(R.id.user_identity_tag);//显示标识
                    // Room owners get the first background and label, and other manager-or-above
                    // types get the second.
                    boolean isTaiZhang = access.isRoomOwner(type);
                    et_identityTag.setBackgroundResource(isTaiZhang ? R.drawable.kr_background_30 : R.drawable.kr_background_30_1);
                    et_identityTag.setText(isTaiZhang ? R.string.app_k_room_92 : R.string.manager2);
                    et_identityTag.setVisibility(View.VISIBLE);
                }
                // The value read from getNickname serves as the level here. When it is empty it
                // falls back to "1", so the text reads Lv.1 and the badge lookup gets the same
                // value.
                if (Utils.isEmptyString(sign)) {
                    sign = "1";
                }
                // The badge is always looked up for Visitor with false, whatever type was parsed
                // above.
                tv2_roomLevel.setBackground(access.getRoleBadge(RoomUserType.Visitor.INSTANCE, false, sign));
                tv2_roomLevel.setText("Lv." + sign);
                // The charm title for charmValue is used as the image URL. It loads only for users
                // not flagged offline and only while CharmLevelManager reports itself shown.
                if (!isOffline && CharmLevelManager.INSTANCE.isShown()) {
                    builder = getImageHelper();
                    String charmTitle = CharmLevelManager.INSTANCE.getTitle(charmValue);
                    builder.urlPath = charmTitle;
                    builder.into(iv2_roomCharmBadge);
                }
            }

            if (menuItems != null && menuItems.size() > 0) {
                if (itemsContainer != null) {
                    Context context = requireContext();
                    LinearLayout layout = itemsContainer;
                    // Clearing first keeps a repeated bind from stacking a second copy of the
                    // rows.
                    layout.removeAllViews();
                    int length = menuItems.size();
                    // Row height and divider thickness come from dimension resources and are read
                    // once for all rows.
                    int hightEach = KuroAppUtils.getDimensionPx(R.dimen.actionsheet_height);
                    int itemViewHight = KuroAppUtils.getDimensionPx(R.dimen.list_sp_line_h_1);

                    // Each item adds a divider and then its row, with a divider also above the
                    // first row, so three items give six children.
                    for (int i = 0; i < length; i++) {
                        View divider;
                        ItemSpec item = menuItems.get(i);
                        TextView itemView = new TextView(context);
                        // A width of -1 selects the actionsheet_black color, and a height of -1
                        // further down selects text size 22.
                        if (item.width != -1)
                            itemView.setTextColor(context.getColor(item.width)); // item.width is color in resources
                        else
                            itemView.setTextColor(KuroAppUtils.getColorRes(R.color.actionsheet_black));
                        itemView.append(item.label);
                        if (item.height != -1)
                            itemView.setTextSize(item.height);
                        else
                            itemView.setTextSize(22);
                        // priority is passed straight to setGravity.
                        itemView.setGravity(item.priority);

                        new View(context);
                        if (length == 1) {
                            divider = new View(context);
                        } else {
                            divider = new View(context);
                        }
                        // Every divider spans the full width at list_sp_line_h_1 thickness in the
                        // actionsheet_line color.
                        divider.setBackgroundColor(KuroAppUtils.getColorRes(R.color.actionsheet_line));
                        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemViewHight));
                        layout.addView(divider);

                        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hightEach));
                        // The listener holds this dialog and the tapped ItemSpec.
                        itemView.setOnClickListener(new ItemClickListener(this, item));
                        layout.addView(itemView);
                    }
                }
            }
        }
    }
}
