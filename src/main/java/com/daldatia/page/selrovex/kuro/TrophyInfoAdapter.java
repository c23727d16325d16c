/*
 * Binds Trophy items into rows that show an image, a name and a tip. Active trophies (info 1 or 2)
 * have their reward icon and text hidden. Inactive ones show a diamond or coin reward. A separate
 * marker shows trophies that have been received. When attached, the adapter pads its RecyclerView
 * on both sides. Each bound image gets the shared lazily created dispatcher as a layout-change
 * listener.
 */
package com.daldatia.page.selrovex.kuro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import adapter.BaseViewHolder;

import app.melnevel.Trophy;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrophyInfoAdapter extends BaseListAdapter<Trophy> {

    /**
     * Built on first access through ListenerProvider, which returns MessageDispatcher.INSTANCE.
     * bindItem casts that value to View.OnLayoutChangeListener.
     */
    public final Lazy clickListener = LazyKt.lazy(ListenerProvider.INSTANCE);

    public TrophyInfoAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Clipping to padding and to children is switched off, so items are still drawn inside the
        // 130dp side padding instead of being cut at its edge.
        int padding = Utils.dpToPx(getAppContext(), 130.0F);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, which matches getStableIdsFlag returning true. An id therefore
        // follows the slot, not the trophy in it.
        return position;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int itemType, Trophy itemAt, int position) {
        Trophy trophy = itemAt;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(trophy, "item");

        ImageView iv1 = holder.findImageView(R.id.user_trophy_info_item_iv1);
        ImageLoader.Builder imageBuilder = getImageHelperOrDefault();
        imageBuilder.urlPath = trophy.getImgPath();
        imageBuilder.into(iv1);

        iv1.addOnLayoutChangeListener((View.OnLayoutChangeListener) this.clickListener.getValue());

        // 奖状名称
        String name = trophy.getName();
        holder.views.setText(R.id.user_trophy_info_item_tv1,name);

        // The v1 view is hidden only for the item at position 0.
        holder.views.setVisible(R.id.user_trophy_info_item_v1, position > 0);

        View view2 = holder.findView(R.id.user_trophy_info_item_v2);
        if (view2 != null) {
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams1;
            // Width and constraint are changed only when v2 sits in a ConstraintLayout. Otherwise
            // its layout params are left untouched.
            if (layoutParams instanceof ConstraintLayout.LayoutParams)
                layoutParams1 = (ConstraintLayout.LayoutParams) layoutParams;
            else
                layoutParams1 = null;

           ConstraintLayout.LayoutParams $this$updateLayoutParams = layoutParams1;
           if ($this$updateLayoutParams != null) {
                // the last item stretches wide and drops its constraint
                $this$updateLayoutParams.width =
                        position == getItemCount() - 1 ? 2000 : 0;
                // In ConstraintLayout a width of 0 means match-constraint. endToEnd 0 is the
                // parent id and -1 is unset, so only the last item loses its tie to the parent's
                // end.
                $this$updateLayoutParams.endToEnd = position == getItemCount() - 1 ? -1 : 0;
                view2.setLayoutParams($this$updateLayoutParams);
            }

        }

        // A null trophy info, or any value other than 1 or 2, counts as inactive. For example,
        // info 3 leaves v1, v2 and tv1 disabled.
        boolean hasActiving = (trophy.getTrophyInfo() != null && 1 == trophy.getTrophyInfo()) || (trophy.getTrophyInfo() != null && 2 == trophy.getTrophyInfo());
        holder.views.setEnabled(R.id.user_trophy_info_item_v1, hasActiving);
        holder.views.setEnabled(R.id.user_trophy_info_item_v2, hasActiving);
        holder.views.setEnabled(R.id.user_trophy_info_item_tv1, hasActiving);

        String tip = trophy.getTip();
        holder.views.setText(R.id.user_trophy_info_item_tv2, tip);

        // Reward views are filled only for inactive rows. On active rows they keep what a recycled
        // holder last held, but the visibility step below makes them invisible.
        if (!hasActiving) {
            int imgTrophyCoin = R.id.user_trophy_info_item_iv2;
            // Only reward type "1" picks the diamond. Null or any other type picks the coin.
            int imgResId = ("1".equals(trophy.getRewardType())) ? R.drawable.ic_diamond_1 : R.drawable.ic_coin_1;
            holder.views.setImageResource(imgTrophyCoin,imgResId);
            String reward = trophy.getReward();
            // 进度或者金币数量
            holder.views.setText(R.id.user_trophy_info_item_tv3, reward);
        }

        // INVISIBLE keeps the space of the reward views, so the row layout does not shift between
        // active and inactive items.
        int visibility = hasActiving ? View.INVISIBLE : View.VISIBLE;
        holder.views.setVisibility(R.id.user_trophy_info_item_iv2, visibility);
        holder.views.setVisibility(R.id.user_trophy_info_item_tv3, visibility);
        // The received marker is shown only when status is exactly 1. A null status hides it.
        boolean hasReceived = trophy.getStatus() != null && 1 == trophy.getStatus();
        holder.views.setVisible(R.id.user_trophy_info_item_tv4, hasReceived);
    }

    @Override
    public Boolean getStableIdsFlag() {
        return true;
    }

    @Override
    public int getLayoutResource(int position) {
        return R.layout.layout_user_trophy_info_item;
    }
}
