/*
 * Shows the store screen: a top row with the user's avatar, name, level, medal badge and two
 * animated counts, above a tab pager filled by StorePagerAdapter. onCreate sets up the bar and
 * insets, then reads the bound account on the IO dispatcher. It sets isVip and fills the user row,
 * and only after that builds the pager, because the adapter's position mapping and the tab dots
 * read isVip. diamondNum and coinNum hold the last shown counts, so each update animates from
 * them.
 */
package com.daldatia.page.store

import app.account.AccountBindingManager
import app.home.recommend.ActionObserver
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.app.Activity
import android.os.Bundle
import android.util.Property
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.live.waiting.StoreObserver
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.MvpActivity
import com.daldatia.widget.MTopBar
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.lorvevo.app.kge.R
import app.audio3.AppConfig
import app.audio3.BadgeStyles
import app.audio3.HomepageShareRepository
import app.audio3.ImageLoader
import app.audio3.LoginUtil
import app.audio3.NotchHelper
import app.audio3.Toaster
import app.util.GamePrefs
import app.audio3.findViewByIdLazy
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.setPaddingTop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog2.LiveDataObserver
import app.init.CommonUtils
import app.medal.MedalBadgeLambda
import app.medal.MedalHolder
import app.model.RecordInfo
import app.notice.NoticeManager
import app.data.RedDotInfo
import app.liveroom.ActivityUpdateObserver
import app.liveroom.ScreenDataObserver
import app.store.StoreInitListener
import app.store.StoreLauncher
import app.store.StoreStateObserver
import com.daldatia.page.billing.Billing
import webview.WebCommandListener

/**
 * 商店页。
 *
 * 子 Tab 由 ViewPager + TabLayout 承载，顶部展示用户头像、昵称、等级、会员标识以及钻石 / 金币数。
 */
class StoreActivity : MvpActivity<StoreInterface.StoreViewModelApi<*, *>>(), StoreInterface.StoreView,
    WebCommandListener {

    // ---- View 引用 ----
    val viewPager: ViewPager by lazy { viewDelegate.findViewById<View>(R.id.store_viewpager)!! as ViewPager }
    private val tabLayout: TabLayout by lazy { viewDelegate.findViewById<View>(R.id.store_tab_layout)!! as TabLayout }

    // ---- 配置态 ----
    val extraTabEnabled: Boolean =
        GamePrefs.getInt2("CONFIG_PROTOCOL_JSON_006", 0) == 1
    /**
     * Both flags are read from GamePrefs once, when the activity instance is created. The adapter
     * and updateTabDots read these fields, so a later preference change only shows in a new
     * activity.
     */
    val altTabEnabled: Boolean =
        GamePrefs.getInt2("CONFIG_PROTOCOL_JSON_007", 0) == 1
    /**
     * Stays false until the account lookup in onCreate finds an account. It is assigned before
     * setupPager runs, because the adapter's realPosition, getItemPosition and the third dot all
     * read it.
     */
    var isVip: Boolean = false

    // ---- 用户数值（动画 cursor） ----
    private var diamondNum: Long = -1
    /**
     * -1 means no count is shown yet. animateCount then writes the first value straight into the
     * text instead of counting up from -1.
     */
    private var coinNum: Long = -1

    // region init

    override fun getBaseLayoutId() = R.layout.layout_mvp_base_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        MobileAds.initialize(this, StoreInitListener(this))
        // Purchases start here: Billing shows Play's in-app messages and takes late purchases on return.
        lifecycle.addObserver(Billing.INSTANCE)

        initTopBarBackground()
        // Pads the top layout by the notch inset, so the user row sits below the cutout. Nothing
        // happens if there is no store_top_layout view.
        findViewById<View>(R.id.store_top_layout)?.let {
            it.setPaddingTop(NotchHelper.getTopInset(this))
        }

        // 用户信息 + vip 状态在后台线程读取，之后回到主线程构建 adapter
        launchInLifecycleOwnerScope(Dispatchers.IO) {
            val talentAccount = AccountBindingManager.getInstance()
                .getTalentAccount(AppConfig.getUserId())
            // With no bound account, isVip stays false and the user row is not filled, but the
            // pager is still built below.
            if (talentAccount != null) {
                isVip = talentAccount.isValid
                withContext(Dispatchers.Main) { loadUserInfo(talentAccount) }
            }
            val pApi = presenter4
            pApi.setLoading(false)
            withContext(Dispatchers.Main) { setupPager() }
        }
    }

    /** 顶部栏：标题「商店」+ 返回图标；背景透明 */
    private fun initTopBarBackground() {
        getTopBar().setCenterTitle(R.string.shop)
        getTopBar().setLeftIconVisible(true)
        getTopBar().setListener(object : MTopBar.TopBarClickAdapter() {
            override fun onLeftClick(left: View) {
                finish()
            }

            override fun onRightClick(right: View) {
            }
        })
        getTopBar().background?.alpha = 0
    }

    // endregion

    // region bind data

    private fun setupPager() {
        val pager = viewPager
        val fragmentManager = supportFragmentManager
        val adapter = StorePagerAdapter(pager, this, fragmentManager)
        pager.adapter = adapter
        tabLayout.setupWithViewPager(pager)
        // 初次进入根据 page 参数选中
        val target = intent.getIntExtra("intent_key_page", 1)
        val idx = if (target < 0 || target >= adapter.count) 0 else target
        pager.currentItem = idx
        // Before the pager existed, tabCount was 0 and updateTabDots changed nothing. This call
        // applies the current dot state to the new tabs.
        updateTabDots(HomepageShareRepository.getLiveData().value)
    }

    /**
     * status is used as the avatar url, artist as the nickname and album as the level.
     * NoticeManager's primary and secondary counts for the current user become the diamond and
     * coin numbers. The badge uses only isValid.
     */
    private fun loadUserInfo(account: RecordInfo) {
        val icon = account.status
        val name = account.artist
        val level = account.album
        val isValid = account.isValid
        val medalHolder = MedalHolder.MedalInfoImpl(isValid, null, null)
        val nm = NoticeManager.getInstance()
        val primary = nm.getPrimaryCount(AppConfig.getUserId())
        val secondary = nm.getSecondaryCount(AppConfig.getUserId())

        bindUserInfo(icon, name, level, medalHolder, primary, secondary)
    }

    /**
     * Each null argument leaves its view unchanged. The level gets a Lv. prefix, e.g. 12 shows as
     * Lv.12.
     */
    fun bindUserInfo(
        icon: String?, nickName: String?, level: String?,
        medalHolder: MedalHolder,
        diamond: Long?, coin: Long?,
    ) {
        icon?.let { icon1 ->
            val helper = imageHelper
            helper.urlPath = icon1
            helper.requestOptions = ImageLoader.getDefaultOptions()
            helper.into(findViewById<ImageView>(R.id.store_user_icon))
        }
        nickName?.let {
            setTextOfView(R.id.store_user_name, it)
        }
        level?.let {
            setTextOfView(R.id.store_user_level, "Lv.$level")
        }
        findViewById<ComposeView?>(R.id.store_user_vip)?.let {
            CommonUtils.setComposeContent(
                it, CommonUtils.composableLambda(-706335898, true, MedalBadgeLambda(medalHolder, null))
            )
        }
        updateDiamondAndCoin(diamond, coin)
    }

    fun updateDiamondAndCoin(diamond: Long?, coin: Long?) {
        animateCount(diamond, diamondNum, R.id.store_user_diamond, "diamondNum") { diamondNum = it }
        animateCount(coin, coinNum, R.id.store_user_coin, "coinNum") { coinNum = it }
    }

    /** 通用动画：cursor 递增，源 / 目标数据保存交由调用方写回 */
    fun animateCount(
        target: Long?, source: Long, resId: Int, propertyName: String,
        assign: (Long) -> Unit,
    ) {
        // A null target, an unchanged value or a missing TextView returns early, and then the
        // cursor is not written either.
        val target = target ?: return
        if (target == source) return
        val text = viewDelegate.findViewById(resId) as TextView? ?: return
        // The first value (source -1) and any decrease are set directly; only an increase
        // animates. For example, 100 to 150 counts up over one second and shows 125 at fraction
        // 0.5.
        if (source < 0 || target < source) {
            text.text = target.toString()
        } else {
            val anim = ObjectAnimator.ofObject(
                text,
                CounterProperty(propertyName),
                LongEvaluator(),
                source, target,
            )
            anim.duration = 1000
            // autoCancel stops a running animator on the same TextView with the same property
            // name, so quick updates don't run two counters on one view.
            anim.setAutoCancel(true)
            anim.start()
        }
        // The cursor jumps to the target at once, so the next update starts from this final value
        // even while the animation still runs.
        assign.invoke(target)
    }

    /**
     * A null value changes nothing. Tabs without a custom view or without a tab_item_dot view are
     * skipped.
     */
    fun updateTabDots(redDotInfo: RedDotInfo?) {
        if (redDotInfo == null) return
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customView = tab.customView ?: continue
            val dotView = customView.findViewByIdLazy<View>(R.id.tab_item_dot).value ?: continue
            val offset = if (altTabEnabled) 1 else 0
            // Indices shift by one when altTabEnabled is off: tab 0 reads isGrowthFundReward, tab
            // 1 no flag and tab 2 the VIP renew flag. With it on, tab 0 reads isStoreValue, tab 1
            // isGrowthFundReward and tab 3 the renew flag.
            val logicalTab = i + (offset xor 1)
            val visible = when (logicalTab) {
                0 -> redDotInfo.isStoreValue
                1 -> redDotInfo.isGrowthFundReward
                3 -> {
                    isVip && redDotInfo.isVipRenewReward
                }

                else -> false
            }
            dotView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    // endregion

    // region common action

    private class LongEvaluator : TypeEvaluator<Long> {
        /**
         * Linear step computed as a Float, then truncated: start 100, end 200 at fraction 0.25
         * gives 125.
         */
        override fun evaluate(
            fraction: Float,
            start: Long,
            end: Long,
        ): Long = ((end - start) * fraction + start).toLong()
    }

    /**
     * Each animated value is stored and written to the TextView as text. A new instance is made
     * for every animation, so get returns the value last set on that instance, or 0.
     */
    private class CounterProperty(name: String) : Property<TextView, Long>(
        java.lang.Long.TYPE, name
    ) {
        private var value: Long = 0

        override operator fun get(`object`: TextView) = value

        override operator fun set(`object`: TextView, value: Long) {
            this.value = value
            `object`.text = value.toString()
        }
    }

    /**
     * Needs both channel and tab, otherwise a server-error toast is shown. If checkNetworkAndWarn
     * returns true, nothing is sent.
     */
    override fun requestPay(
        channel: String?, content: String?, tab: String?, remark: String?,
    ) {
        if (!channel.isNullOrEmpty() && !tab.isNullOrEmpty()) {
            if (BadgeStyles.checkNetworkAndWarn(this)) {
                return
            }
            presenter4.shareContent(this, channel, tab, content, remark)
        } else {
            Toaster.showError(this, R.string.server_exception)
        }
    }

    override fun showMessage(message: String?) {
        presenter4.showMessage(message)
    }

    override fun onBackPressed() {
        val selectedPos = viewPager.currentItem
        val adapterObj = viewPager.adapter
        // 当前页签的 Fragment 处理了返回键时不再关闭页面
        val isIgnore = when (adapterObj) {
            is FragmentPagerAdapter -> {
                // This is the tag FragmentPagerAdapter gives its fragments,
                // android:switcher:<pager id>:<item id>, where the item id is realPosition. For
                // example, position 2 for a VIP user with altTabEnabled off looks up id 4.
                val realPos = adapterObj.getItemId(selectedPos)
                val fragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$realPos")
                when (fragment) {
                    is BaseMvpFragment<*> -> {
                        // true keeps the activity open. false, another fragment type or no
                        // fragment lets super handle the press.
                        fragment.onBackPressed()
                    }
                    else -> false
                }
            }
            else -> false
        }
        if (!isIgnore) super.onBackPressed()
    }

    override fun onPresenterReady(viewModel: StoreInterface.StoreViewModelApi<*, *>) {
        // The store info (banners) draws the user's row, the errors (topics) their dialog and the
        // balances (notice) the counts.
        viewModel.bannersLiveData.observe(
            this,
            StoreStateObserver(viewModel, this)
        )
        viewModel.listLiveData.observe(this, LiveDataObserver(this, 5))
        viewModel.topicsLiveData.observe(this, ActionObserver(this, 4))
        viewModel.noticeLiveData.observe(this, ActivityUpdateObserver(this, 5))
        viewModel.recommendLiveData.observe(this, ScreenDataObserver(this, 5))
        // This LiveData is observed here and also read once in setupPager.
        HomepageShareRepository.getLiveData().observe(this, StoreObserver(this, 1))
    }

    // endregion

    companion object Navigator {

        /** 以页签 2 打开商店。 */
        @JvmStatic
        fun launch(activity: Activity?, fragment: Fragment?) {
            launch(activity, fragment, 2)
        }

        /** 以页签 1 打开商店。 */
        @JvmStatic
        fun launchForResult(activity: Activity?, fragment: Fragment?) {
            launch(activity, fragment, 1)
        }

        /**
         * activity 与 fragment 都为 null 时不处理，否则交给 [StoreLauncher] 打开商店。
         *
         * @param page 目标 Tab 索引
         */
        fun launch(activity: Activity?, fragment: Fragment?, page: Int) {
            // One StoreLauncher serves as both callbacks to LoginUtil.invokeAfterLogin.
            if (activity == null && fragment == null) return
            val listener = StoreLauncher(activity, fragment, page)
            LoginUtil.invokeAfterLogin(activity, fragment, listener, listener, 0)
        }
    }
}
