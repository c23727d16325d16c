package com.daldatia.page.store

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chorus.UserAccountInfo
import app.chorus.CheckGoogleSubscriptionResult
import app.store.BuyCoinByDiamondResult
import app.store.CoinStoreInfo
import app.store.DiamondStoreInfo
import app.store.GrowthJourneyFund
import app.store.TextLabelSource
import app.store.UserVipRenewReward
import com.daldatia.base.ApiException
import com.daldatia.base.MvpInterface
import com.daldatia.base.MvvmViewModel
import com.daldatia.base.RxMessage
import com.daldatia.page.billing.Billing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The store's view model: the store data each page observes, the loading state, and the start
 * of a purchase through Billing (which answers unpaid here: no product is offered, so no purchase
 * goes through and nothing is granted).
 */
abstract class AbstractStoreViewModel<M : StoreInterface.StoreModel, V : StoreInterface.StoreView> :
    MvvmViewModel<M>(), StoreInterface.StoreViewModelApi<M, MvpInterface.MvpView?> {

    private val banners = MutableLiveData<DiamondStoreInfo>()
    private val topics = MutableLiveData<ApiException>()
    private val notice = MutableLiveData<UserAccountInfo>()
    private val recommend = MutableLiveData<TextLabelSource>()
    private val order = MutableLiveData<GrowthJourneyFund>()

    @JvmField
    val loading = MutableLiveData(false)

    /** The exchange result of coins bought with diamonds. */
    @JvmField
    val listLiveDataLazy = lazy { MutableLiveData<BuyCoinByDiamondResult>() }

    /** The coin store's products. */
    @JvmField
    val resultLiveDataLazy = lazy { MutableLiveData<CoinStoreInfo>() }

    @JvmField
    val resultLiveData = resultLiveDataLazy

    /** The VIP page's rewards. */
    @JvmField
    val rewardLiveDataLazy = lazy { MutableLiveData<UserVipRenewReward>() }

    @JvmField
    val vipLiveDataLazy = rewardLiveDataLazy

    /** (reward view, reward type) of a reward just received. */
    @JvmField
    val rewardResultLiveData = lazy { MutableLiveData<Any>() }

    /** (growth fund reply, position) of a growth-fund reward just claimed. */
    @JvmField
    val loginLiveDataLazy = lazy { MutableLiveData<Any>() }

    @JvmField
    val purchaseResultLiveData = MutableLiveData<Any>()

    /** The subscription check of a VIP purchase, for the web store page. */
    @JvmField
    val vipData = MutableLiveData<CheckGoogleSubscriptionResult>()

    /** The rewarded ad shown for a store reward, and the one being loaded; no ads SDK here. */
    @JvmField
    var rewardedAd: Any? = null

    @JvmField
    var rewardedAdLoading: Any? = null

    override fun getBannersLiveData(): LiveData<DiamondStoreInfo> = banners

    override fun getTopicsLiveData(): LiveData<ApiException> = topics

    override fun getListLiveData(): LiveData<BuyCoinByDiamondResult> = listLiveDataLazy.value

    override fun getNoticeLiveData(): LiveData<UserAccountInfo> = notice

    override fun getRecommendLiveData(): LiveData<TextLabelSource> = recommend

    fun getOrderLiveData(): LiveData<GrowthJourneyFund> = order

    fun getGrowthJourneyFund(): LiveData<GrowthJourneyFund> = order

    override fun setLoading(b: Boolean) {
        loading.postValue(b)
    }

    /**
     * Hands a value to one of the page's LiveData, from any thread: the override of MvpViewModel's
     * observeLiveData (which sets it on the main thread), the JVM method the store's Java callers call.
     */
    override fun <T> LiveData<T>.observeLiveData(value: T) {
        (this as MutableLiveData<T>).postValue(value)
    }

    fun getString(id: Int): String = getString3(id)

    /** Starts the purchase of [path] (the product id) for the user [title]. */
    override fun shareContent(activity: Activity, path: String, title: String, text: String?, iconPath: String?) {
        launchInLifecycleScope {
            Billing.INSTANCE.billingV5.launchBillingFlowInternal(activity, path, title, text ?: "", false)
        }
    }

    override fun showMessage(message: String) {
        postLevelMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, message)
    }

    /**
     * Loads the rewarded ad of the store's ad reward. The ads SDK is not here: no ad loads, so
     * rewardedAd stays null and the ad reward is not offered.
     */
    override fun bindContext(context: Context) {
    }

    private fun launchInLifecycleScope(block: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { block() }
    }
}
