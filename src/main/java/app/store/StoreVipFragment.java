/*
 * Drives the store VIP page from the shared StoreViewModel. Once the presenter is ready, it
 * observes the view model's VIP data and reward result streams. It loads topics when the page
 * becomes visible and should load, and on a reward item click it loads a section for that reward's
 * user reward id. Each load goes through StoreViewModel.subscribeOn with a subscriber that
 * receives the model's result. The nested adapter binds reward description rows of image, level
 * and reward text.
 */
package app.store;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import app.audio3.ImageLoader;

import adapter.BaseViewHolder;

import app.welrinix.handlers.WelriNixObserver;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.StoreInterface;
import com.daldatia.page.store.StoreViewModel;
import com.lorvevo.app.kge.R;

import java.util.List;

public final class StoreVipFragment extends StoreViewModelHolder implements BaseAdapter2.ItemHolder<Reward> {
    public static final int DEFAULT_POSITION = 0;

    public StoreVipRewardAdapter rewardAdapter;

    public View headerView;

    public View footerView;

    @Override
    public void onItemClick(View itemView, Reward item, int position) {
        Reward reward = item;
        StoreViewModel storeViewModel = getStoreViewModel();
        // The subscriber gets the clicked reward, the view model and the row position along with
        // the loadSection result.
        storeViewModel.subscribeOn(((StoreInterface.StoreModel) storeViewModel.getModel()).loadSection(reward.getUserRewardId()), new StoreLoadSubscriber(reward, storeViewModel, position), null);
    }

    /**
     * Both observers use this fragment as lifecycle owner, so LiveData stops delivering to them
     * once the fragment is destroyed.
     */
    @Override
    public void onPresenterReady(MvpPresenterImpl<?, ?> viewModel) {
        ((LiveData) getStoreViewModel().vipLiveDataLazy.getValue()).observe(this, new StoreVipObserverX(this));
        ((LiveData) getStoreViewModel().rewardResultLiveData.getValue()).observe(this, new WelriNixObserver(this, 2));
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean shouldLoad) {
        // A change in visibility alone does nothing; topics are requested only when shouldLoad is
        // true.
        if (shouldLoad) {
            StoreViewModel storeViewModel = getStoreViewModel();
            storeViewModel.subscribeOn(((StoreInterface.StoreModel) storeViewModel.getModel()).loadTopics(), new StoreBalancePresenter(storeViewModel), null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_vip;
    }


    public static final class RewardDescriptionAdapter extends BaseListAdapter {
        public RewardDescriptionAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getLayoutResource(int viewType) {
            return R.layout.layout_store_vip_reward_description;
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position, Object item, int itemViewType) {
            // The item is cast without a check, so the adapter's list must hold only
            // RewardDescription objects.
            RewardDescription rewardDescription = (RewardDescription) item;
            ImageLoader.Builder builder = getImageHelperOrDefault();
            builder.urlPath = rewardDescription.getImgUrl();
            builder.into(holder.<ImageView>findView(R.id.store_vip_reward_description_image));
            String level = rewardDescription.getLevel();
            holder.views.setText(R.id.store_vip_reward_description_level, level);
            String reward = rewardDescription.getReward();
            holder.views.setText(R.id.store_vip_reward_description_reward, reward);
        }
    }
}
