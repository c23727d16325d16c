/*
 * Builds the home screen: a ViewPager whose pages depend on login state, and a top bar whose right
 * icon and background alpha, along with the bottom bar's immersive mode, follow the current page.
 * onContentViewCreated reads login state once, builds an adapter that maps visible positions to
 * logical tabs through mapPosition, attaches a page listener, and adds a TabLayout when there is
 * more than one page. isLoggedIn must be set before the adapter is queried, because its count,
 * titles, items and positions all read it. updateTopRight stores the icon mode in the right view's
 * tag, which the click listener reads at click time.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.account.AccountBindingManager
import app.audio3.HomepageShareRepository
import app.audio3.LoginUtil
import app.audio3.Utils
import app.chat2.ChatManager
import app.home.recommend.RecommendWrapperFragment
import appbar.AppBarOwner
import com.daldatia.base.BaseMvpFragment
import com.daldatia.base.MvpInterface
import com.daldatia.page.discover.DiscoverFragment
import com.daldatia.page.findFriends.FindFriendsActivity
import com.daldatia.page.home.content.ContentFragment
import com.daldatia.page.selrovex.search.SearchActivity
import com.daldatia.widget.MTopBar
import com.google.android.material.tabs.TabLayout
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.HomeActivity
import com.lorvevo.app.kge.custom.BottomNavigationBar

class HomeFragment : BaseMvpFragment<MvpInterface.MvpAttacher<*, *>>(), AppBarOwner {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	@JvmField
	var isLoggedIn = false
	@JvmField
	var isPendingLoad = false

	/**
	 * The first access configures the bar with the find-user icon and a hidden title, and later
	 * accesses return the same configured bar.
	 */
	val topBar2: MTopBar by lazy {
		val topBar = getTopBar()
		topBar.setRightIcon(R.drawable.ic_app_find_user_icon)
		topBar.setCenterTitle(R.string.recommend_trends)
		topBar.setCenterTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 20)
		topBar.setCenterTitleVisible(false)

		topBar
	}

	val bottomNavigationBar: BottomNavigationBar by lazy { (activity as HomeActivity).bottomBar }

	lateinit var pagerAdapter: PagerAdapter
	private val topRightView: View by lazy { topBar2.findViewById<View>(R.id.topRight)!! }

	override fun getLayoutId(): Int {
		return R.layout.fragment_home
	}

	override fun getLayoutResId(): Int {
		return 257
	}

	/**
	 * A negative value hides the icon, 1 shows the magnifying glass, and any other value shows the
	 * find-user icon; a repeated value leaves the bar untouched.
	 */
	fun updateTopRight(newValue: Int) {
		val oldValue = topRightView.tag
		if (newValue == oldValue && oldValue is Int) {
			return
		}
		topRightView.tag = newValue
		if (newValue < 0) {
			topBar2.setRightIconVisible(false)
		} else {
			topBar2.setRightIcon(if (1 == newValue) R.drawable.ic_magnifying_glass else R.drawable.ic_app_find_user_icon)
		}
		// The listener is installed only once and reads the tag on each click, so it follows later
		// icon changes without being replaced.
		if (Utils.isNull(topBar2.listener)) {
			topBar2.setListener(object : MTopBar.LeftClickAdapter() {
				override fun onRightClick(right: View) {
					if (-1 == right.tag) {
						return
					}
					if (Utils.isNotNull(context)) {
						val cls = if (1 == right.tag) SearchActivity::class.java else FindFriendsActivity::class.java
						val intent = Intent(context, cls)
						startActivity(intent)
					}
				}
			})
		}
	}

	fun applyTabWidth(tabLayout: TabLayout, length: Int) {
		val layoutParams = tabLayout.layoutParams
		if (layoutParams is ConstraintLayout.LayoutParams) {
			// With 4 tabs the layout gets 0.8 of the parent width; with 3 tabs it gets 0.6.
			layoutParams.matchConstraintPercentWidth = 0.8f * length / 4
			tabLayout.layoutParams = layoutParams
		}
	}

	override fun setupAppBar() {
		AppBarOwner.Defaults.INSTANCE.bindAppBar(this, requireView(R.id.view_pager), null)
	}

	override fun onContentViewCreated() {
		topBar2.setBackgroundResource(R.drawable.home_top_background)

		isLoggedIn = AccountBindingManager.getInstance().isLoggedIn
		if (isLoggedIn) {
			ChatManager.getInstance().startWorker()
		}

		val viewPager = findViewChecked<ViewPager>(R.id.view_pager)
		pagerAdapter = object : FragmentPagerAdapter(childFragmentManager, 1) {
			val titles = resources.getStringArray(R.array.home_bang)

			override fun getCount(): Int {
				// When logged out there are 3 pages, which show logical tabs 0, 2 and 3.
				return if (isLoggedIn) titles.size else 3
			}

			// When logged in, Discover sits at 2 and Recommend at 3; when logged out, each shifts
			// down by one. ContentFragment with tabType 1 stays in place, and any other fragment
			// is dropped.
			override fun getItemPosition(any: Any): Int {
				if (any is ContentFragment<*, *> && 1 == any.tabType) {
					return POSITION_UNCHANGED
				}
				if (any is RecommendWrapperFragment) {
					return if (isLoggedIn) 3 else 2
				}
				if (any is DiscoverFragment) {
					return if (isLoggedIn) 2 else 1
				}
				return POSITION_NONE
			}

			override fun getPageTitle(position: Int): CharSequence? {
				return titles.getOrNull(mapPosition(position))
			}

			// If reflective creation fails, fragment stays null and the final !! throws.
			override fun getItem(p: Int): Fragment {
				val pos = mapPosition(p)
				var fragment: Fragment? = null
				when (pos) {
					3 -> {
						val bundle = Bundle()
						try {
							fragment = RecommendWrapperFragment::class.java.newInstance().apply { arguments = bundle }
						} catch (e: ReflectiveOperationException) {
							e.printStackTrace()
						}
					}
					2 -> {
						val bundle = Bundle()
						bundle.putBoolean("for_home_content", true)
						try {
							fragment = DiscoverFragment::class.java.newInstance().apply { arguments = bundle }
						} catch (e: ReflectiveOperationException) {
							e.printStackTrace()
						}
					}
					else -> {
						val bundle = Bundle()
						// This uses the visible position; it matches the logical one because, when
						// logged out, positions 1 and 2 map to the other branches.
						bundle.putInt("index", p)
						try {
							fragment = ContentFragment::class.java.newInstance().apply { arguments = bundle }
						} catch (e: ReflectiveOperationException) {
							e.printStackTrace()
						}
					}
				}
				return fragment!!
			}

			// Ids come from the logical tab, so a tab keeps the same fragment id whichever visible
			// slot it occupies.
			override fun getItemId(p: Int): Long {
				return mapPosition(p).toLong()
			}

			// Without login the second and third tabs are skipped, so later positions shift.
			fun mapPosition(p: Int): Int {
				if (!isLoggedIn) {
					if (1 == p) {
						return 2
					}
					if (2 == p) {
						return 3
					}
				}
				return p
			}
		}
		// A limit of 3 keeps every page of the four-page layout alive.
		viewPager.offscreenPageLimit = 3
		viewPager.adapter = pagerAdapter
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			private var lastAlpha = 0xff
			private var lastTabState = -2

			override fun onPageScrollStateChanged(state: Int) {}

			// When logged in and scrolling from page 2 toward 3 at offset 0.25, t is 0.75 and
			// alpha is 191. Page 3 is fully transparent.
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				var t = 1f
				when (position) {
					1 -> t = if (isLoggedIn) 1f else 1 - positionOffset
					2 -> t = if (isLoggedIn) 1 - positionOffset else 0f
					3 -> t = 0f
				}

				val alpha = (t * 0xff).toInt()
				// This skips redundant background and bottom bar updates during a scroll.
				if (lastAlpha == alpha) {
					return
				}
				lastAlpha = alpha
				topBar2.background.alpha = lastAlpha
				bottomNavigationBar.setImmersive(lastAlpha)
			}

			override fun onPageSelected(position: Int) {
				// The result is 1 on Discover, -1 on Recommend, and 0 elsewhere; the Discover and
				// Recommend positions shift by one with login state.
				val newTabState = when (position) {
					1 -> if (!isLoggedIn) 1 else 0
					2 -> if (isLoggedIn) 1 else -1
					3 -> -1
					else -> 0
				}

				// Sharing is off only on position 1 while logged in, and re-posting the current
				// value notifies observers of the change.
				if (isLoggedIn) {
					val enabled = 1 != position
					if (enabled != HomepageShareRepository.enabled) {
						HomepageShareRepository.enabled = enabled
						HomepageShareRepository.setValue(HomepageShareRepository.getLiveData().value)
					}
				}
				// lastTabState starts at -2, so the first selection always applies.
				if (newTabState == lastTabState) {
					return
				}
				lastTabState = newTabState

				updateTopRight(lastTabState)
				topBar2.background.alpha = if (-1 == lastTabState) 0 else 0xff
				bottomNavigationBar.setImmersive(-1 == lastTabState)
			}
		})
		// Applies page 0's icon before any selection event arrives.
		updateTopRight(DEFAULT_INDEX)

		val count = viewPager.adapter!!.count
		// A single page gets the centred title in place of tabs.
		if (1 < count) {
			val view = getTopBar().inflateAndAddView(R.layout.layout_home_top_tab)
			if (view != null) {
				val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
				if (tabLayout != null) {
					applyTabWidth(tabLayout, count)
					tabLayout.setupWithViewPager(viewPager)
				}
			}
		} else {
			getTopBar().setCenterTitleVisible(true)
		}
	}

	override fun bindViewModel(viewModel: MvpInterface.MvpAttacher<*, *>) {
		// Both observers are tied to this fragment's lifecycle.
		LoginUtil.featureLiveData.observe(this, EventObserver(this, 0))
		HomepageShareRepository.getLiveData().observe(this, ObserverAdapter(this, 0))
	}
}
