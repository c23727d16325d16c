/*
 * Runs the room manager screen. A ViewPager holds one RoomManagerFragment page, or two pages with
 * tabs when the "newApplyAdministrator" extra is true. onPresenterReady connects LiveData from the
 * view model, and the extra observers are added only in the two-page mode. The top bar's right
 * action opens ChatUserListActivity. In one-page mode it is started for result 2009, and the
 * returned users are passed to muteUsers. Going back returns the view model's manager list
 * together with resultCode.
 */
package com.daldatia.page.live.room.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.daldatia.base.MvpActivity
import com.daldatia.widget.MTopBar
import com.google.android.material.tabs.TabLayout
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import app.live.room.RoomEventObserver
import app.live.room.PageObserver2
import app.melnevel.SwitchObserver
import app.live.invite.ObserverDispatcher
import java.io.Serializable
import room.manager.ManagerPageType
import room.manager.RoomManagerFragment
import app.chatmodel.ChatRelation

class ManagerActivity : MvpActivity<ManagerInterface.ViewModel>(), ManagerInterface.ManagerEvents, View.OnClickListener {

    /**
     * onBackPressed sends whatever value this holds back to the caller, so it stays
     * RESULT_CANCELED unless something sets it.
     */
    var resultCode = Activity.RESULT_CANCELED
    var url: String? = null
    /**
     * Falls back to 0 when the launching intent has no "roomId".
     */
    val roomId: Int by lazy { intent.getIntExtra("roomId", 0) }
    private val roomCover by lazy { intent.getStringExtra("roomCover") }
    val isNewApplyAdministrator: Boolean by lazy {
        intent.getBooleanExtra(
            "newApplyAdministrator",
            false
        )
    }
    /**
     * Looked up lazily on first use. The !! throws if the layout has no manager_tab view.
     */
    val tabLayout: TabLayout by lazy { viewDelegate.findViewById<View>(R.id.manager_tab)!! as TabLayout }

    override fun onPresenterReady(viewModel: ManagerInterface.ViewModel) {
        with(viewModel) {
            operationResult.observe(this@ManagerActivity, RoomEventObserver(this@ManagerActivity, 1))
            muteStatus.observe(this@ManagerActivity, PageObserver2(this@ManagerActivity, 1))
            if (isNewApplyAdministrator) {
                managerEvent.observe(this@ManagerActivity, SwitchObserver(this@ManagerActivity, 2))
                manageResult.observe(this@ManagerActivity, ObserverDispatcher(this@ManagerActivity, 2))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            // 2009 is the request code used by openUserList in one-page mode.
            if (requestCode == 2009) {
                // The safe cast and the early return skip a missing or non-list extra.
                // filterIsInstance then drops any element that is not a ChatRelation.
                val list =
                    data?.getSerializableExtra("invite") as? List<*>
                list ?: return
                (presenter as ManagerInterface.ViewModel).muteUsers(
                    roomId,
                    1,
                    list.filterIsInstance(ChatRelation::class.java),
                    -1
                )
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // finishes.
        val intent = Intent()
        intent.putExtra("manager", (presenter as ManagerInterface.ViewModel).getManagers() as Serializable)
        setResult(resultCode, intent)
        super.onBackPressed()
    }

    override fun onClick(v: android.view.View) {
        when (v.id) {
            R.id.room_manager_header_tv3 -> {
                val link = url
                // A null or empty url makes the header tap do nothing.
                if (link.isNullOrEmpty()) return
                with(Intent(this, WebViewOfBrowseActivity::class.java)) {
                    putExtra("key_url", link)
                    startActivity(this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kr_activity_manager)

        viewDelegate.setOnClickListener(R.id.room_manager_header_tv3, this)
        with(getTopBar()) {
            setCenterTitle(R.string.manager2)
            setLeftIconVisible(true)
            setRightText(R.string.app_k_room_99_1)
            setListener(object : MTopBar.TopBarClickAdapter() {
                override fun onRightClick(v: android.view.View) {
                    openUserList()
                }

                override fun onLeftClick(v: android.view.View) {
                    onBackPressed()
                }
            })
        }
        val pager = viewDelegate.findViewById<View>(R.id.manager_view_pager)!! as ViewPager
        with(pager) {
            // 1：只有当前页的Fragment进入resumed状态
            adapter = object :
                FragmentPagerAdapter(supportFragmentManager, 1) {
                override fun getCount(): Int {
                    // The page count decides the tabs: page 0 is the current managers, and page 1,
                    // the applications, exists only in new-apply mode.
                    return if (isNewApplyAdministrator) 2 else 1
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return when (position) {
                        0 -> getString(R.string.app_k_room_97_3)
                        1 -> getString(R.string.app_k_room_97_4)
                        else -> null
                    }
                }

                // Each call builds a new fragment. Position 0 is CURRENT and any other position is
                // APPLY, and enableExtraFeed follows the launch extra.
                override fun getItem(position: Int): Fragment {
                    val fragment = RoomManagerFragment()
                    fragment.roomId = roomId
                    if (position == 0) {
                        fragment.pageType = ManagerPageType.CURRENT
                    } else {
                        fragment.pageType = ManagerPageType.APPLY
                    }
                    fragment.enableExtraFeed = isNewApplyAdministrator
                    return fragment
                }
            }
        }
        // The tab strip stays hidden in one-page mode and is shown and linked to the pager only
        // when both pages exist.
        if (isNewApplyAdministrator) {
            setProgressVisible(R.id.manager_v1, true)
            tabLayout.visibility = android.view.View.VISIBLE
            tabLayout.setupWithViewPager(pager)
        }
    }

    fun openUserList() {
        // New-apply mode opens the list with share type 105 and the cover, and expects no result.
        // The other mode uses share type 104 and waits for the users to mute.
        if (isNewApplyAdministrator) {
            val intent = Intent(this, ChatUserListActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("roomCover", roomCover)
            intent.putExtra("shareType", 105)
            startActivity(intent)
        } else {
            val intent = Intent(this, ChatUserListActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("shareType", 104)
            startActivityForResult(intent, 2009)
        }
    }

    /**
     * Does nothing if the tab does not exist, for example when there is only one page. A positive
     * count is appended: count 3 gives the title followed by "(3)", and 0 leaves the plain title.
     */
    fun updateTabTitle(index: Int, count: Int) {
        val tabAt = tabLayout.getTabAt(index)
        if (tabAt != null) {
            var str =
                getString(if (index == 1) R.string.app_k_room_97_4 else R.string.app_k_room_97_3)
            if (count > 0) {
                str += "($count)"
            }
            tabAt.text = str
        }
    }
}
