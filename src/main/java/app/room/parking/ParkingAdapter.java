/*
 * Adapts room users to rows of the parking list, with two row layouts picked by one adapter-wide
 * flag. When parkingMode is set, every row reports type 1001 and uses list_item_2; otherwise it
 * reports 1000 and uses list_item_1. Both types fill the shared user fields through bindRoomUser.
 * Only type 1000 also binds the nickname badge, charm image and vehicle. Clicks on the avatar,
 * vehicle image or vehicle name go to the adapter's listener, which must implement ItemListener or
 * the cast in onChildClick throws.
 */
package app.room.parking;

import app.audio3.BadgeStyles;
import app.audio3.CharmLevelManager;
import app.audio3.HeroCommonManager;
import app.audio3.ImageLoader;
import app.live.room.RoomModel;
import app.live.room.RoomUser2;
import app.live.room.RoomUserType;
import app.live.room.StringIntCallback;
import app.vehicle.VehicleConfig;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import kotlin.jvm.functions.Function2;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

import app.medal.MedalBadgeLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ParkingAdapter extends BaseAdapter2 {

    /**
     * Applies to all rows at once. UpdateListCoroutine sets it to true when the pending list was
     * empty, so rows switch to the second layout and show only the shared fields.
     */
    public boolean parkingMode;

    /**
     * Joins the base item callbacks with StringIntCallback so one listener receives both avatar
     * clicks (onValue) and vehicle clicks (onParkingAction).
     */
    public interface ItemListener<RoomUser> extends BaseAdapter2.ItemHolder<RoomUser>,
            StringIntCallback {

        void onParkingAction(Integer version);
    }

    public ParkingAdapter(Context context) {
        super(context);
    }

    /**
     * These three ids are the ones onChildClick branches on: the avatar, the vehicle image and the
     * vehicle name.
     */
    @Override
    public void collectChildIds(int type, List ids) {
        ids.add(R.id.parking_item_iv1);
        ids.add(R.id.parking_item_iv2);
        ids.add(R.id.parking_item_tv4);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rows do not change the list's own size, so the RecyclerView can skip relayout of itself
        // when items change.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public Boolean getStableIdsFlag() {
        return true;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so a stable id marks a slot in the list rather than a
        // particular user.
        return i;
    }

    @Override
    public int getLayoutResource(int i) {
        // Type 1001 maps to the second layout; 1000 and any other value fall back to the first.
        return 1001 == i ? R.layout.kr_layout_room_parking_list_item_2 : R.layout.kr_layout_room_parking_list_item_1;
    }

    @Override
    public int getItemViewType(int position) {
        return parkingMode ? 1001 : 1000;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int type, Object o, int position) {
        RoomUser2 item = (RoomUser2) o;
        switch (type) {
            case 1000: {
                // bindRoomUser returns the role it already read, so the manager check needs no
                // second lookup.
                RoomUserType role = bindRoomUser(holder, item);
                boolean isOfficial = RoomModel.companion.isManager(role);
                holder.views.setVisible(R.id.user_identity_official, isOfficial);

                // Non-officials get the nickname badge; officials show the official marker
                // instead.
                boolean d = !isOfficial;
                holder.views.setVisible(R.id.parking_item_tv2, d);
                if (d) {
                    BadgeStyles.bindBadgeText(holder.findTextView(R.id.parking_item_tv2), item.getNickname());
                }

                CharmLevelManager clm = CharmLevelManager.INSTANCE;
                // The charm image needs two things: the manager must report it as shown, and the
                // user must not be official. The value from getSubtitle for the user's charm value
                // is loaded as an image URL.
                d = clm.isShown() && !isOfficial;
                holder.views.setVisible(R.id.parking_item_iv3, d);
                if (d) {
                    ImageLoader.Builder loader = getImageHelperOrDefault();
                    loader.urlPath = clm.getSubtitle(item.getCharmValue());
                    loader.into(holder.findImageView(R.id.parking_item_iv3));
                }

                // An unknown vehicle id gives null here, which hides both the vehicle image and
                // its name.
                VehicleConfig vehicle = HeroCommonManager.INSTANCE.getVehicle(item.getUseVehicleId());
                boolean hasVehicle = null != vehicle;
                holder.views.setVisible(R.id.parking_item_iv2, hasVehicle);
                holder.views.setVisible(R.id.parking_item_tv4, hasVehicle);
                if (hasVehicle) {
                    ImageLoader.Builder loader = getImageHelperOrDefault();
                    loader.urlPath = null == vehicle ? null : vehicle.getImgPath();
                    loader.into(holder.findImageView(R.id.parking_item_iv2));

                    String name = null == vehicle ? null : vehicle.getName();
                    holder.views.setText(R.id.parking_item_tv4, name);
                }
                break;
            }
            // Parking mode binds only the shared fields, leaving out nickname, charm and vehicle.
            case 1001: {
                bindRoomUser(holder, item);
                break;
            }
        }
    }

    /**
     * Fills the fields common to both layouts and returns the user's role. It loads the avatar
     * with the default options. The tag is loaded as a decoration image only if it is non-empty.
     * It also sets the room user name and gives the medal badge its content. For manager-or-above
     * roles it shows an identity tag.
     */
    public final RoomUserType bindRoomUser(@NonNull BaseViewHolder holder, RoomUser2 item) {
        ImageLoader.Builder loader = getImageHelperOrDefault();
        loader.urlPath = item.getRoomUserIcon();
        loader.requestOptions = ImageLoader.getDefaultOptions();
        loader.into(holder.findImageView(R.id.parking_item_iv1));

        String tag = item.getTag();
        // Both null and "" hide the decoration view.
        boolean decoration = null != tag && tag.length() > 0;
        holder.views.setVisible(R.id.user_decoration, decoration);
        if (decoration) {
            loader = getImageHelperOrDefault();
            loader.urlPath = item.getTag();
            loader.into(holder.findImageView(R.id.user_decoration));
        }

        String name = item.getRoomUserName();
        holder.views.setText(R.id.parking_item_tv1, name);

        ComposeView compose = (ComposeView) holder.findView(R.id.parking_item_iv4);
        // Skipped when the holder has no view with this id.
        if (null != compose) {
            compose.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(item, null)));
        }

        // Owners and managers get a coloured identity tag
        RoomUserType userType = item.getRole();
        boolean identity = RoomModel.companion.isManagerOrAbove(userType);
        holder.views.setVisible(R.id.user_identity_tag, identity);
        if (identity) {
            // A room owner gets the first background and label; any other manager-level role gets
            // the second pair.
            boolean owner = RoomModel.companion.isRoomOwner(userType);
            @DrawableRes int res = owner ? R.drawable.kr_background_30 : R.drawable.kr_background_30_1;
            holder.views.setBackgroundResource(R.id.user_identity_tag, res);
            @StringRes int tagId = owner ? R.string.app_k_room_92 : R.string.manager2;
            holder.views.setTextResource(R.id.user_identity_tag, tagId);
        }

        return userType;
    }

    @Override
    public void onChildClick(@NonNull View view, int id, Object o, int position) {
        RoomUser2 item = (RoomUser2) o;
        switch (id) {
            // An avatar click reports the user id and that user's vehicle id through the
            // StringIntCallback side of the listener.
            case R.id.parking_item_iv1: {
                StringIntCallback listener = (ItemListener) this.listener;
                if (null != listener) {
                    listener.onValue(item.getRoomUserId(), item.getUseVehicleId());
                }
                break;
            }
            // Both the vehicle image and its name open the same parking action for the user's
            // vehicle id.
            case R.id.parking_item_iv2:
            case R.id.parking_item_tv4: {
                ItemListener<RoomUser2> listener = (ItemListener) this.listener;
                if (null != listener) {
                    listener.onParkingAction(item.getUseVehicleId());
                }
                break;
            }
        }

    }

}
