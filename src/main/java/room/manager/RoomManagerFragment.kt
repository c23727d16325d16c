/*
 * Shows one page of a room's managers or of applicants for the role. pageType decides which
 * view-model data is observed, whether the adapter gets the manager list and which empty state
 * appears. Loading goes through onLoadPage to the presenter. Row actions go to the shared
 * ManagerViewModel, and a kick asks for confirmation first. pageType and roomId have to be set
 * before the view model is bound or the adapter and empty view are built.
 */
package room.manager

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.dialog3.IosAlertBuilder
import app.home.recommend.UiObserver
import app.live.invite.ActivityDataObserver
import app.live.room.EventDispatcher
import app.live.room.RoomManager
import app.live.room3.LiveRoomFacade
import app.live.userinfo.UserInfoDialog
import app.melnevel.SwitchObserver2
import com.daldatia.base.createViewModel
import com.daldatia.custom.PromptsView
import com.daldatia.page.live.room.manager.ManagerActivity
import com.daldatia.page.live.room.manager.ManagerInterface
import com.daldatia.page.live.room.manager.ManagerViewModel
import com.lorvevo.app.kge.R
import java.util.Locale

class RoomManagerFragment : ManagerInterface.ManagerPresenter(), RoomUserListener,
    View.OnClickListener {
    override fun onVisibilityChanged(visible: Boolean, lazyLoad: Boolean) {
        // The page loads lazily: ListFragment starts the first load when the page is first shown.
        super.onVisibilityChanged(visible, lazyLoad)
    }

    /**
     * Built on first use from the host activity; the non-null assertion throws if creation returns
     * null, and the cast throws if it returns another type.
     */
    private val managerViewModel: ManagerInterface.ViewModel by lazy {
        createViewModel(activity, ManagerViewModel::class.java)!! as ManagerViewModel
    }

    // The room whose managers or applicants this page lists (the requests' first argument)
    var roomId = 0
    /**
     * Must be assigned before bindViewModel, createAdapter or createEmptyView runs, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var pageType: ManagerPageType
    /**
     * Read only in bindViewModel, so it has to be set before binding to add the manageResult
     * observer.
     */
    var enableExtraFeed = false

    // ListFragment's base (AdvertisingBase) keeps onPresenterReady for its banner; the binding is
    // handed on here, as ChatFragment does.
    override fun onPresenterReady(presenter: ManagerInterface.ViewModel) = bindViewModel(presenter)

    /**
     * Points the presenter's callback at the shared view model, then observes only the data that
     * belongs to this pageType, with this fragment as lifecycle owner; each call registers new
     * observer objects.
     */
    override fun bindViewModel(viewModel: ManagerInterface.ViewModel) {
        super.bindViewModel(viewModel)
        viewModel.setCallback(managerViewModel)
        when (pageType) {
            ManagerPageType.CURRENT -> {
                managerViewModel.operationResult.observe(
                    this,
                    SwitchObserver2(this, 3)
                )
                managerViewModel.muteStatus.observe(
                    this,
                    ActivityDataObserver(this, 2)
                )
            }
            ManagerPageType.APPLY -> {
                managerViewModel.managerEvent.observe(
                    this,
                    EventDispatcher(this, 1)
                )
            }
        }
        if (enableExtraFeed) {
            managerViewModel.manageResult.observe(
                this,
                UiObserver(this, 2)
            )
        }
    }

    /**
     * presenter is asserted non-null, so this throws if a page is requested before a presenter is
     * attached.
     */
    override fun onLoadPage(page: Int) {
        // The cursor is the current model's firstUserId when the model is a RoomManagerResult,
        // else "0"; e.g. a first load with no model yet, or a result whose firstUserId is null,
        // sends "0".
        val userId = if (model is RoomManagerResult) {
            (model as RoomManagerResult?)!!.firstUserId ?: "0"
        } else {
            "0"
        }
        // Argument order (pageType, roomId, page, size 25, userId) must match the positional
        // reads in ManagerDataSource.requestPageData.
        presenter!!.loadData(pageType, roomId, page, 25, userId)
    }

    /**
     * Only the CURRENT page hands the adapter managerViewModel.managers, and APPLY gets null; the
     * adapter also receives pageType and this fragment as its RoomUserListener.
     */
    override fun createAdapter(): RoomUserAdapter {
        return RoomUserAdapter(
            requireContext(),
            if (pageType == ManagerPageType.CURRENT) managerViewModel.managers else null
        ).apply {
            this.pageType = this@RoomManagerFragment.pageType
            this.listener = this@RoomManagerFragment
        }
    }

    /**
     * Returns null when there is no prompts view or it yields no builder; otherwise the header
     * shows the progress state.
     */
    override fun createHeaderView(promptsView: PromptsView?): View? {
        return promptsView?.newBuilder()?.let { builder ->
            builder.showProgress = true
            builder.apply()
        }
    }

    /**
     * The empty state is placed with vertical bias 0.3; CURRENT inflates a layout whose first text
     * opens the user list, APPLY one with no click handling.
     */
    override fun createEmptyView(promptsView: PromptsView?): View? {
        return promptsView?.newBuilder()?.let { builder ->
            builder.verticalBias = 0.3f
            builder.customView = when (pageType) {
                ManagerPageType.CURRENT -> LayoutInflater.from(requireContext())
                    .inflate(R.layout.kr_layout_room_manager_empty_1, promptsView, false)
                    .apply {
                        // If the view is absent, nothing is wired and the empty state stays inert.
                        findViewById<View>(R.id.room_manager_empty_tv1)
                            ?.setOnClickListener(this@RoomManagerFragment)
                    }
                ManagerPageType.APPLY -> LayoutInflater.from(requireContext())
                    .inflate(R.layout.kr_layout_room_manager_empty_2, promptsView, false)
            }
            builder.apply()
        }
    }

    /**
     * Any other view id is ignored; the cast throws if the fragment is hosted by another activity.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.room_manager_empty_tv1) {
            (activity as ManagerActivity).openUserList()
        }
    }

    /**
     * The profile dialog goes on the child fragment manager, tagged with its class name; a user
     * without a roomUserId gets no dialog.
     */
    override fun onAvatarClick(user: RoomManager) {
        //头像点击 查看主页
        val manager = childFragmentManager
        val roomUserId = user.roomUserId
        if (roomUserId != null) {
            UserInfoDialog(roomUserId, null).apply {
                showAttention = true
                callback = null
            }.show(manager, UserInfoDialog::class.java.name)
        }
    }

    /**
     * Agree adds and refuse removes, each passing the row position and LiveRoomFacade's songCount
     * along with the user.
     */
    override fun onAgree(user: RoomManager, position: Int) {
        managerViewModel.addManager(position, LiveRoomFacade.INSTANCE.songCount, user)
    }

    override fun onRefuse(user: RoomManager, position: Int) {
        managerViewModel.removeManager(position, LiveRoomFacade.INSTANCE.songCount, user)
    }

    /**
     * ManagerActionListener receives the user and row position so the chosen button can act on
     * that row; a null nickname is formatted into the message as an empty string using the default
     * locale.
     */
    override fun onKick(user: RoomManager, position: Int) {
        IosAlertBuilder(requireContext(), ManagerActionListener(this, user, position)).apply {
            setTitleStyle(null, Typeface.BOLD)
            setTitle(getString(R.string.app_k_room_99_3))
            setMessage(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.app_k_room_99_4),
                    user.nickName ?: ""
                )
            )
            setButtons(getString(R.string.remove), getString(R.string.give_gift_dialog_03))
        }.show()
    }

    companion object {
        const val DEFAULT_PAGE_VALUE = 0
    }
}
