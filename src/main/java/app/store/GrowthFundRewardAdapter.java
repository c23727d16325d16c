/*
 * List adapter for growth fund reward rows. Full binds load the icon and set the level and reward
 * text, while a "payload_received" partial bind only refreshes the receive button's selected state
 * and label. Taps on the receive button go to the listener, which is cast to
 * BaseAdapter2.ItemHolder and given the item and position.
 */
package app.store;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.ImageLoader;

import adapter.BaseViewHolder;

import java.util.List;

public final class GrowthFundRewardAdapter extends BaseListAdapter<GrowthJourneyReward> {
    public GrowthFundRewardAdapter(Context context, List<GrowthJourneyReward> list) {
        super(context, list);
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.layout_growth_fund_reward;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, GrowthJourneyReward growthJourneyReward, int i2) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(growthJourneyReward, "item");
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        imageHelperOrDefault.urlPath = growthJourneyReward.getImgUrl();
        imageHelperOrDefault.into(baseViewHolder.findImageView(R.id.store_growth_fund_reward_icon));
        String level = growthJourneyReward.getLevel();
        baseViewHolder.views.setText(R.id.store_growth_fund_reward_level, level);
        String rewardInfo = growthJourneyReward.getRewardInfo();
        baseViewHolder.views.setText(R.id.store_growth_fund_reward_reward, rewardInfo);
    }

    @Override
    public void collectChildIds(int i, List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "ids");
        list.add(Integer.valueOf(R.id.store_growth_fund_reward_receive));
    }

    @Override
    public void onChildClick(View view, int i, GrowthJourneyReward growthJourneyReward, int i2) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(growthJourneyReward, "item");
        // Any other child id is ignored, and nothing happens when no listener is set.
        if (i == R.id.store_growth_fund_reward_receive) {
            BaseAdapter2.ItemHolder itemHolder = (BaseAdapter2.ItemHolder) this.listener;
            if (itemHolder != null) {
                itemHolder.onItemClick(view, growthJourneyReward, i2);
            }
        }
    }

    @Override
    public void collectPayloads(int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        list.add("payload_received");
    }

    @Override
    public void onPartialBind(BaseViewHolder baseViewHolder, int i, GrowthJourneyReward growthJourneyReward, int i2, Object obj) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(growthJourneyReward, "t");
        Intrinsics.checkNotNullParameter(obj, "payload");
        super.onPartialBind(baseViewHolder, i, growthJourneyReward, i2, obj);
        if (Intrinsics.areEqual(obj, "payload_received")) {
            TextView findTextView = baseViewHolder.findTextView(R.id.store_growth_fund_reward_receive);
            Integer rewardType = growthJourneyReward.getRewardType();
            // The button is selected only for reward type 1. Its label is received for type 3 and
            // receive for a null type or any other type; for example, type 2 shows receive,
            // unselected.
            findTextView.setSelected(rewardType != null && 1 == rewardType.intValue());
            Integer rewardType2 = growthJourneyReward.getRewardType();
            findTextView.setText((rewardType2 != null && rewardType2.intValue() == 3) ? R.string.received : R.string.receive);
        }
    }
}
