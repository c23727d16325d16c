/*
 * Shows a horizontally paged banner that advances by itself every 8 seconds and opens a clicked
 * ad's link. The pager, indicator and adapter are created lazily. onFinishInflate must run first
 * because it connects the adapter, the pager and the page callback. setBanners then loads the
 * items and jumps to the adapter's start position. Touches, lifecycle pause/resume and detaching
 * from the window stop or restart one shared autoplay job, which is guarded by synchronized
 * start/stop methods.
 */
package com.daldatia.widget.bannerx

import app.account.AccountBindingManager
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import app.audio3.LogProxy
import app.audio3.Logger2
import app.banner.BannerAdapter
import app.banner.BannerAdapterFactory
import app.banner.BannerIndicatorLookup
import app.banner.ImageProvider
import banner.BannerListener
import app.banner.BannerPageTransformer
import app.banner.BannerPagerLookup
import app.chorus.AdsInfo
import com.daldatia.page.common.AdvertisingBase
import com.daldatia.widget.PageIndicator
import app.guide.GuideTaskClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

class BannerX @JvmOverloads constructor(
	context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs, 0), LifecycleObserver, BannerAdapter.OnSizeChangedListener {
	
	private val bannerViewPager: ViewPager2 by lazy(BannerPagerLookup(this))
	private val bannerIndicator: PageIndicator by lazy(BannerIndicatorLookup(this))
	private val bannerAdapter: BannerAdapter by lazy(BannerAdapterFactory(context))
	
	private var autoPlayJob: Job? = null
	
	companion object {
		const val DEFAULT_VALUE = 0
	}
	
	/**
	 * Runs after a 250 ms delay on the main thread so that an in-progress page change can settle
	 * first.
	 */
	fun resetCurrentItem() {
		GlobalScope.launch(Dispatchers.Main) {
			delay(250L)
			// The new position is the start position plus the mapped index of the current page.
			// For example, a start position of 4 and a current page that maps to 2 give position
			// 6. The jump is made without animation.
			val i = bannerAdapter.startPosition + bannerAdapter.mapPosition(bannerViewPager.currentItem).toInt()
			bannerViewPager.setCurrentItem(i, false)
		}
	}
	
	var listener: BannerListener? = null
	
	override fun onItemClick(itemView: View, t: ImageProvider, i: Int) {
		// Clicks do nothing when no listener is set.
		listener?.let { listener: BannerListener ->
			val raw = listener as AdvertisingBase<*>
			when (t) {
				is AdsInfo.AdsItem -> {
					val linkAddress = t.mAdsLinkAddress
					// Only items with a non-empty link address are opened and reported.
					if (!linkAddress.isNullOrEmpty()) {
						Logger2.logInfo(raw.TAG, "onBannerClick: $linkAddress")
						raw.openUrl(linkAddress, "")
						val services = LogProxy.INSTANCE
						val loginId = AccountBindingManager.getInstance().loginId
						try {
							services.onAlbumArtLoaded(loginId, linkAddress)
						} catch (e: Exception) {
							Logger2.logErrorWithThrowable("Extensions", "runBoolean logBannerClick", e)
						}
					}
				}
				else -> {}
			}
		}
	}
	
	@Synchronized
	fun startAutoPlay() {
		// With zero or one item there is nothing to rotate. A job that is already running is never
		// duplicated.
		if (1 >= bannerAdapter.itemCount) return
		if (null != autoPlayJob) return
		
		if (Logger2.isLoggingEnabled()) Logger2.logDebug("BannerX", "startAutoPlay")
		// The job runs on the main thread, so setCurrentItem touches the view on the UI thread.
		// cancel() ends the job at the next delay.
		autoPlayJob = GlobalScope.launch(Dispatchers.Main) {
			if (!isActive) return@launch
			
			// wait before first execution!
			delay(8_000L)
			while (true) {
				bannerViewPager.setCurrentItem(bannerViewPager.currentItem + 1)
				// keep rotating while the scope is active
				if (isActive) delay(8_000L) else return@launch
			}
		}
	}
	
	@Synchronized
	fun stopAutoPlay() {
		if (null == autoPlayJob) return
		
		if (Logger2.isLoggingEnabled()) Logger2.logDebug("BannerX", "stopAutoPlay")
		// autoPlayJob is cleared at once, so a startAutoPlay right after this starts a new job.
		val job = autoPlayJob
		autoPlayJob = null
		job?.cancel()
	}
	
	private var touchDownX = 0f
	private var touchDownY = 0f
	/**
	 * Touch handling is done only when there are at least two items. Otherwise the event passes
	 * straight through.
	 */
	override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
		if (1 < bannerAdapter.itemCount) {
			when (event?.action) {
				MotionEvent.ACTION_DOWN -> {
					// Rotation pauses while a finger is down and resumes on ACTION_UP or
					// ACTION_CANCEL.
					stopAutoPlay()
					touchDownX = event.x
					touchDownY = event.y
					// Keeps the parent from taking over the gesture as soon as a finger goes down.
					parent?.requestDisallowInterceptTouchEvent(true)
				}

				MotionEvent.ACTION_MOVE -> {
					val translationX = event.x - touchDownX
					val translationY = event.y - touchDownY
					// Despite the name, this is true when vertical movement is larger than
					// horizontal. In that case the parent may intercept again, for example to
					// scroll vertically.
					val horizontal = abs(translationX) < abs(translationY)
					if (horizontal) parent?.requestDisallowInterceptTouchEvent(false)
				}

				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					startAutoPlay()
				}
			}
		}
		// The event is always forwarded, so the pager still handles swipes itself.
		return super.dispatchTouchEvent(event)
	}
	
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		stopAutoPlay()
	}
	
	override fun onFinishInflate() {
		super.onFinishInflate()
		val params = ScreenFlags.getScreenFlag()
		// When the screen flag is 1, the pager gets a fixed 776:248 ratio. A later onSizeChanged
		// call replaces it.
		if (1 == params) {
			val view = bannerViewPager
			val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
			layoutParams.dimensionRatio = "H,776:248"
			view.layoutParams = layoutParams
		}
		// The adapter reports item clicks and size changes back to this view.
		bannerAdapter.listener = this
		bannerViewPager.adapter = bannerAdapter
		bannerViewPager.setPageTransformer(BannerPageTransformer.TRANSFORMER)
		bannerViewPager.setOffscreenPageLimit(1)
		bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(i: Int) {
				val mapPosition = bannerAdapter.mapPosition(i).toInt()
				bannerIndicator.onPageSelected(mapPosition)
				// A page within two positions of either end triggers a reset. For example, with 10
				// items, pages 0, 1, 8 and 9 are reset.
				if (bannerAdapter.itemCount - 2 <= i || i <= 1) {
					resetCurrentItem()
				}
			}
		})
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPause() {
		if (Logger2.isLoggingEnabled()) Logger2.logVerbose("BannerX", "onPause: ")
		stopAutoPlay()
		// Pausing also moves the pager back near the start position, so the next resume does not
		// begin close to an end.
		resetCurrentItem()
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResume() {
		if (Logger2.isLoggingEnabled()) Logger2.logVerbose("BannerX", "onResume: ")
		// Autoplay does not start on a detached view, since onDetachedFromWindow has already
		// stopped it.
		if (isAttachedToWindow) startAutoPlay()
	}
	
	override fun onSizeChanged(w: Int, h: Int) {
		Logger2.logDebug("BannerX", "onDimensionRatioChanged: H,$w:$h")
		val view = bannerViewPager
		val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.dimensionRatio = "H,$w:$h"
		view.layoutParams = layoutParams
	}
	
	@Synchronized
	fun setBanners(data: List<ImageProvider>) {
		bannerAdapter.setItems(data)
		val start = bannerAdapter.startPosition
		// The adapter is assigned again before the jump, so the pager picks up the new items.
		bannerViewPager.adapter = bannerAdapter
		bannerViewPager.setCurrentItem(start, false)
		bannerIndicator.updateCurrentPage(bannerAdapter.mapPosition(start).toInt(), bannerAdapter.items.size)
		// An empty list hides the whole banner.
		visibility = if (bannerAdapter.isEmpty) GONE else VISIBLE
	}
	
	object ScreenFlags {
		@JvmStatic
		fun getScreenFlag(): Int = if (GuideTaskClickListener.isEnabled()) 1 else 0
	}
}
