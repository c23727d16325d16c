/*
 * Binds VIP renewal reward data into the store fragment's reward list and reacts to subscription
 * checks in a web page. On each reward emission StoreVipObserverX fills a reused header, creates
 * the adapters on first use or swaps their items later, and switches a prompt view in or out
 * depending on whether rewards exist. When rewards exist, it scrolls to the first unreceived one
 * after a delay. StoreVipObserverY only forwards a notification to the page's JavaScript.
 */
package app.store

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.HeaderFooterAdapter
import app.audio3.launchInLifecycleOwnerScope
import app.chorus.CheckGoogleSubscriptionResult
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity

//更新奖励信息
class StoreVipObserverX(val fragment: StoreVipFragment) : Observer<UserVipRenewReward> {
    override fun onChanged(t: UserVipRenewReward) {
        // When the list view can't be found, nothing is bound and only the prompt view is hidden
        // below.
        val mRewards = fragment.findViewChecked<RecyclerView>(R.id.store_vip_reward_list)
        if (mRewards != null) {
            // header binding
            if (null == fragment.headerView) {
                // Inflated once and kept on the fragment, so later emissions rebind the same
                // header.
                fragment.headerView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_store_vip_header, mRewards, false)
            }
            fragment.getImageHelper().apply {
                urlPath = t.getTopImgUrl()
                setSkipMemoryCache(true)
            }.into(fragment.headerView?.findViewById<ImageView>(R.id.store_vip_top_background))
            fragment.headerView?.findViewById<TextView>(R.id.store_vip_sub_title)?.text = t.getImgWord()
            fragment.headerView?.findViewById<TextView>(R.id.store_vip_title_2)?.text = t.getMiddleTitle()

            (fragment.headerView?.findViewById<RecyclerView>(R.id.store_vip_description_list))?.apply {
                // The first emission creates the description adapter, and later ones replace its
                // items in place.
                if (null == adapter) {
                    adapter = StoreVipFragment.RewardDescriptionAdapter(fragment.requireContext(), t.getImgList())
                } else (adapter as StoreVipFragment.RewardDescriptionAdapter).apply {
                    setItems(t.getImgList())
                    notifyDataSetChanged()
                }
            }

            // Evaluates to fragment.rewardAdapter afterwards, whether it was just created or
            // already existed.
            val rewardAdapter = fragment.rewardAdapter.let { pe ->
                if (pe != null) {
                    pe.setItems(t.getRewardList())
                    pe.notifyDataSetChanged()
                } else {
                    val context = fragment.requireContext()
                    val newAdapter = StoreVipRewardAdapter(fragment.requireContext(), t.getRewardList())
                    fragment.rewardAdapter = newAdapter
                    newAdapter.listener = fragment
                    @Suppress("UNCHECKED_CAST")
                    mRewards.adapter = HeaderFooterAdapter(context, newAdapter as RecyclerView.Adapter<BaseViewHolder>).apply {
                        addHeader(fragment.headerView)
                    }
                }
                fragment.rewardAdapter
            }
            //prompts
            if (rewardAdapter?.items?.isEmpty() == true) {
                // The prompt view is inflated once and added as a header after the top one,
                // showing the no-renew image and text while the reward list is empty.
                if (null == fragment.footerView) {
                    fragment.footerView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_store_vip_prompt, mRewards, false)
                }
                (mRewards.adapter as HeaderFooterAdapter).addHeader(fragment.footerView)

                fragment.getImageHelper().apply {
                    urlPath = t.getNoRenewImgUrl()
                    setSkipMemoryCache(true)
                }.into(fragment.footerView?.findViewById<ImageView>(R.id.store_prompts_iv))
                fragment.footerView?.findViewById<TextView>(R.id.store_prompts_tv)?.text = t.getNoRenewWord()
            } else {
                // With rewards present, any prompt left from an earlier empty emission is removed.
                fragment.footerView?.let { (mRewards.adapter as HeaderFooterAdapter).removeHeader(it) }
                //auto scroll to not receive
                rewardAdapter?.items?.let { rewards ->
                    val position = rewards.indexOfFirst { !(it as Reward).isReceive() }

                    // The + 1 skips the header at adapter position 0. If the first unreceived
                    // reward is at index 1, the list scrolls to position 2. If every reward is
                    // received, indexOfFirst gives -1 and the target is 0, which is the header.
                    fragment.launchInLifecycleOwnerScope {
                        vipScrollCoroutine(mRewards, position + 1)
                    }
                }
            }
        }

        // Runs whether or not the list view was found.
        fragment.setViewVisible(R.id.storePrompts, false)
    }
}

/**
 * Ignores the result's content. Each emission calls the page's vipNotify JavaScript, and nothing
 * happens while webPageController is null.
 */
class StoreVipObserverY(val activity: WebViewOfBrowseActivity) : Observer<CheckGoogleSubscriptionResult> {
    override fun onChanged(t: CheckGoogleSubscriptionResult) {
        activity.webPageController?.callJs("vipNotify")
    }
}
