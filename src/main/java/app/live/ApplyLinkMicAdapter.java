/*
 * A list adapter for link-mic requests: each row shows one room user's avatar, name, VIP and
 * offline tags, a role badge, either an official tag or charm and level badges, and the time the
 * request was made. Accept and refuse buttons are registered as child click targets, and their
 * clicks are forwarded to the listener held by the base adapter, cast to this adapter's listener
 * interface.
 */
package app.live;

import android.content.Context;
import android.view.View;

import app.audio3.BadgeStyles;
import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;
import app.live.room.RoomModel;
import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.widget.ColorProvider;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class ApplyLinkMicAdapter extends BaseAdapter2 {
    /**
     * Short-style time format, created on first use and then shared by every row of this adapter.
     */
    public final Lazy dateFormat = LazyKt.lazy(TimeFormatProvider.INSTANCE);

    public ApplyLinkMicAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, Object obj, int i2) {
        RoomUser3 memberInfo = (RoomUser3) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(memberInfo, "item");
        // The avatar loads with the default options, and the circular default icon shows both
        // while loading and on error.
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        imageHelperOrDefault.urlPath = memberInfo.getRoomUserIcon();
        imageHelperOrDefault.requestOptions = ImageLoader.getDefaultOptions();
        imageHelperOrDefault.placeholderId = R.drawable.user_default_icon_circle;
        imageHelperOrDefault.errorId = R.drawable.user_default_icon_circle;
        imageHelperOrDefault.into(baseViewHolder.findImageView(R.id.user_header));
        String name = memberInfo.getRoomUserName();
        baseViewHolder.views.setText(R.id.user_name, name);
        // The VIP tag's visibility follows ColorProvider's isDefaultColor check for this user.
        boolean isDefaultColor = ColorProvider.ColorDefaults.isDefaultColor(memberInfo);
        baseViewHolder.views.setVisibleDeprecated(R.id.vip_tag, isDefaultColor);
        boolean admin = memberInfo.isOffline();
        baseViewHolder.views.setVisibleDeprecated(R.id.user_offline_tag, admin);
        // Manager-or-above users get the identity tag: the room owner gets its own background and
        // owner text, other managers the manager text; anyone below has the tag hidden.
        if (RoomModel.companion.isManagerOrAbove(RoomUser2.RoomUserHelper.findUserRole(memberInfo))) {
            baseViewHolder.views.setVisibleDeprecated(R.id.user_identity_tag, true);
            if (RoomModel.companion.isRoomOwner(RoomUser2.RoomUserHelper.findUserRole(memberInfo))) {
                baseViewHolder.views.setBackgroundResource(R.id.user_identity_tag, R.drawable.kr_background_30);
                baseViewHolder.views.setTextResource(R.id.user_identity_tag, R.string.app_k_room_92);
            } else {
                baseViewHolder.views.setBackgroundResource(R.id.user_identity_tag, R.drawable.kr_background_30_1);
                baseViewHolder.views.setTextResource(R.id.user_identity_tag, R.string.manager2);
            }
        } else {
            baseViewHolder.views.setVisibleDeprecated(R.id.user_identity_tag, false);
        }
        // This role check is separate from the identity tag: a matching role shows the official
        // tag and hides charm and level, otherwise the level badge is always shown and the charm
        // image is set visible only when CharmLevelManager reports it shown.
        if (RoomModel.companion.isManager(RoomUser2.RoomUserHelper.findUserRole(memberInfo))) {
            baseViewHolder.views.setVisibility(R.id.user_identity_official, 0);
            baseViewHolder.views.setVisibility(R.id.user_charm, 8);
            baseViewHolder.views.setVisibility(R.id.user_level, 8);
        } else {
            baseViewHolder.views.setVisibility(R.id.user_identity_official, 8);
            CharmLevelManager charmLevelManager = CharmLevelManager.INSTANCE;
            if (charmLevelManager.isShown()) {
                ImageLoader.Builder imageHelperOrDefault2 = getImageHelperOrDefault();
                imageHelperOrDefault2.urlPath = charmLevelManager.getSubtitle(memberInfo.getCharmValue());
                imageHelperOrDefault2.into(baseViewHolder.findImageView(R.id.user_charm));
                baseViewHolder.views.setVisibility(R.id.user_charm, 0);
            }
            // The level badge text is built from the user's nickname.
            BadgeStyles.bindBadgeText(baseViewHolder.findTextView(R.id.user_level), memberInfo.getNickname());
            baseViewHolder.views.setVisibility(R.id.user_level, 0);
        }
        Long timestamp;
        // A null timestamp falls back to the current time, so such a request shows as made now;
        // the formatted time is put into the apply_time_format string.
        String string = getAppContext().getString(R.string.apply_time_format, ((DateFormat) dateFormat.getValue()).format(new Date((timestamp = memberInfo.getTimestamp()) != null ? timestamp.longValue() : System.currentTimeMillis())));
        baseViewHolder.views.setText(R.id.user_apply_time, string);
    }

    /**
     * These two ids are the child views whose clicks reach onChildClick.
     */
    @Override
    public void collectChildIds(int i, List list) {
        Intrinsics.checkNotNullParameter(list, "ids");
        list.add(Integer.valueOf(R.id.accept));
        list.add(Integer.valueOf(R.id.refuse));
    }

    @Override
    public void onChildClick(View view, int i, Object obj, int i2) {
        RoomUser3 memberInfo = (RoomUser3) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(memberInfo, "item");
        // The click's view id arrives as i; with no listener attached, the click is dropped.
        ApplyActionListener listener = (ApplyActionListener) this.listener;
        if (listener != null) {
            if (i == R.id.accept) {
                if (listener != null) {
                    listener.onAccept(memberInfo);
                }
            } else if (i == R.id.refuse && listener != null) {
                listener.onRefuse(memberInfo);
            }
        }
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.layout_apply_link_mic_item;
    }

    /**
     * Callbacks for the two row buttons; each receives the row's user.
     */
    public interface ApplyActionListener extends BaseAdapter2.ItemHolder<RoomUser3> {
        void onAccept(RoomUser2 user);

        void onRefuse(RoomUser2 user);
    }
}
