/*
 * Lists VIP renewal rewards, one row per reward, showing level, reward and time along with a
 * receive control. Whole rows ignore taps. Only the receive view is registered as a clickable
 * child, and its taps go to the adapter's item listener with the reward and its position.
 */
package app.store;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class StoreVipRewardAdapter extends BaseListAdapter {
    public StoreVipRewardAdapter(Context context, List list) {
        super(context,list);
    }

    @Override
    public int getLayoutResource(int type) {
        return R.layout.layout_store_vip_reward;
    }

    @Override
    public boolean isClickable() {
        // Rows themselves do not respond to taps; clicks arrive only through the child ids from
        // collectChildIds.
        return false;
    }

    @Override
    public void collectChildIds(int position, List ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        // Registers the receive view so that onChildClick gets its taps.
        ids.add(R.id.store_vip_reward_receive);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object o, int type) {
        Reward item = (Reward) o;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        String userLevel = item.getUserLevel();
        holder.views.setText(R.id.store_vip_reward_level, userLevel);
        String reward = item.getUserReward();
        holder.views.setText(R.id.store_vip_reward_reward, reward);
        String rewardTime = item.getUserRewardTime();
        holder.views.setText(R.id.store_vip_reward_time, rewardTime);
        boolean isReceive = item.isReceive();
        // Unclaimed rewards show the receive view; claimed ones hide it.
        holder.views.setVisible(R.id.store_vip_reward_receive, !isReceive);
        TextView textView = holder.findTextView(R.id.store_vip_reward_receive_tv);
        // A claimed reward gets no background, the received text and icon, and dark gray text
        // (0xFF4A4A4A). An unclaimed one gets the rounded background, the receive text, no icon
        // and white text (-1).
        textView.setBackgroundResource(isReceive ? 0 : R.drawable.kr_shape_rectangle_solid_corners);
        textView.setText(isReceive ? R.string.received : R.string.receive);
        int drawable = isReceive ? R.drawable.ic_store_vip_reward_received : 0;
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
        textView.setTextColor(isReceive ? -11908534 : -1);
    }

    @Override
    public void onChildClick(View view, int childId, Object o, int position) {
        Reward item = (Reward) o;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        if (childId == R.id.store_vip_reward_receive) {
            // Without a listener the tap is ignored.
            BaseAdapter2.ItemHolder listener = (BaseAdapter2.ItemHolder) this.listener;
            if (listener != null) {
                listener.onItemClick(view, item, position);
            }
        }
    }
}
