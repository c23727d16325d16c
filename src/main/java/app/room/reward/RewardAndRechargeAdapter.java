/*
 * One list adapter with two row kinds, fixed by the constructor's viewType: 0 binds reward-ranking
 * users and any other value binds recharge orders. Layout and binding both switch on that same
 * field, and the int passed to getLayoutResource is not used. Every item an adapter holds must
 * match the kind its viewType implies, or the cast in bindItem fails.
 */
package app.room.reward;

import android.content.Context;

import app.account.AccountBindingManager;
import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;
import app.live.room.RoomRewardUser;
import app.recharge.Order;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class RewardAndRechargeAdapter<T> extends BaseAdapter2<T, BaseAdapter2.ItemHolder<T>> {
    public final int viewType;

    public RewardAndRechargeAdapter(Context context, int i) {
        super(context);
        this.viewType = i;
    }

    @Override
    public final int getLayoutResource(int i) {
        switch (this.viewType) {
            case 0:
                return R.layout.kr_layout_room_reward_user;
            default:
                return R.layout.layout_recharge_record_item;
        }
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, int i, T obj, int i2) {
        switch (this.viewType) {
            case 0:
                RoomRewardUser roomRewardUser = (RoomRewardUser) obj;
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                Intrinsics.checkNotNullParameter(roomRewardUser, "item");
                boolean isCurrentLogin = AccountBindingManager.getInstance().isCurrentLogin(roomRewardUser.getUserId());
                // The logged-in user's row gets a fixed tint color, while every other row gets 0,
                // which is transparent.
                baseViewHolder.itemView.setBackgroundColor(isCurrentLogin ? -66872 : 0);
                // room_reward_user_tv4 shows only on the logged-in user's row, and only when the
                // reward type is "0" or "1".
                boolean z = isCurrentLogin && (Intrinsics.areEqual("0", roomRewardUser.getRewardType()) || Intrinsics.areEqual("1", roomRewardUser.getRewardType()));
                baseViewHolder.views.setVisible(R.id.room_reward_user_tv4, z);
                ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
                imageHelperOrDefault.urlPath = roomRewardUser.getIconUrl();
                imageHelperOrDefault.requestOptions = ImageLoader.getDefaultOptions();
                imageHelperOrDefault.into(baseViewHolder.findImageView(R.id.room_reward_user_iv1));
                String nickName = roomRewardUser.getNickName();
                baseViewHolder.views.setText(R.id.room_reward_user_tv1, nickName);
                CharmLevelManager charmLevelManager = CharmLevelManager.INSTANCE;
                // The charm badge image and text are filled only while CharmLevelManager reports
                // them shown; otherwise both views are hidden, and both use the user's charm
                // level.
                if (charmLevelManager.isShown()) {
                    ImageLoader.Builder imageHelperOrDefault2 = getImageHelperOrDefault();
                    imageHelperOrDefault2.urlPath = charmLevelManager.getTitle(roomRewardUser.getCharmLevel());
                    imageHelperOrDefault2.into(baseViewHolder.findImageView(R.id.room_reward_user_iv2));
                    String localizedText = charmLevelManager.getLocalizedText(roomRewardUser.getCharmLevel());
                    baseViewHolder.views.setText(R.id.room_reward_user_tv2, localizedText);
                } else {
                    baseViewHolder.views.setVisible(R.id.room_reward_user_iv2, false);
                    baseViewHolder.views.setVisible(R.id.room_reward_user_tv2, false);
                }
                String rewardType = roomRewardUser.getRewardType();
                // Reward type "0" maps to the small gold drawable and "1" to the small diamond
                // one; any other value, including null, passes resource id 0.
                int i3 = Intrinsics.areEqual(rewardType, "0") ? R.drawable.gold_small : Intrinsics.areEqual(rewardType, "1") ? R.drawable.diamond_small : 0;
                baseViewHolder.views.setImageResource(R.id.room_reward_user_iv3, i3);
                String rewardCount = roomRewardUser.getRewardCount();
                baseViewHolder.views.setText(R.id.room_reward_user_tv3, rewardCount);
                return;
            default:
                // Any viewType other than 0 treats items as orders and shows their money and time
                // strings as given.
                Order order = (Order) obj;
                Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
                Intrinsics.checkNotNullParameter(order, "item");
                String money = order.getMoney();
                baseViewHolder.views.setText(R.id.recharge_record_item_tv1, money);
                String time = order.getTime();
                baseViewHolder.views.setText(R.id.recharge_record_item_tv2, time);
                return;
        }
    }
}
