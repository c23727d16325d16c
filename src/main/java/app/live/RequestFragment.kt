/*
 * Lists pending requests for the current room and acts on accept or refuse from each row. While
 * the fragment is at least STARTED, it collects two flows: a count flow that updates the title,
 * empty-state message and list, and an event flow that reloads the list when a user enters or
 * exits. Accepting checks room membership and seat capacity before launching an invite job.
 */
package app.live

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.audio3.Toaster
import app.audio3.launchInLifecycleScope
import app.audio3.launchRepeatOnLifecycle
import app.live.room.RoomUser2
import app.live.room.inviteUserJob
import app.live.room.RoomEventType
import app.live.room.RoomUser3
import app.live.room3.LiveRoomFacade
import app.live.room3.LmManagerImpl
import com.daldatia.base.BaseViewPresenter
import com.daldatia.page.live.room.RoomViewModel
import com.lorvevo.app.kge.R

class RequestFragment : BaseViewPresenter(), ApplyLinkMicAdapter.ApplyActionListener
{
	// region request list control
	private val adapter by lazy {
		val adapter = ApplyLinkMicAdapter(requireContext())

		(viewDelegate.findViewById<View>(R.id.request_list) as RecyclerView?)?.adapter = adapter

		adapter.listener = this@RequestFragment

		return@lazy adapter
	}
	// endregion

	@SuppressLint("NotifyDataSetChanged")
	override fun onContentViewCreated()
	{
		// Without room settings neither flow is collected and the list stays empty.
		val settings = LiveRoomFacade.INSTANCE.roomSettings ?: return

		fun refresh()
		{
			adapter.setItems(settings.users)
			adapter.notifyDataSetChanged()
		}

		launchRepeatOnLifecycle(Lifecycle.State.STARTED)
		{
			(settings as LmManagerImpl).getCountFlow().collect()
			{
				// For example, a count of 3 gives the formatted title, while 0 gives the plain
				// one.
				val title = if (it > INITIAL_INDEX)
				{
					getString(R.string.apply_request_format, it)
				}
				else
				{
					getString(R.string.apply_request)
				}

				setViewText(android.R.id.title, title)

				// Any positive count hides the no-request message.
				val visibility = when (0 < it)
				{
					true  -> View.GONE
					false -> View.VISIBLE
				}

				viewDelegate.setVisibility(R.id.message_no_request, visibility)

				refresh()
			}
		}

		launchRepeatOnLifecycle(Lifecycle.State.STARTED)
		{
			(settings as LmManagerImpl).eventFlow.collect()
			{
				when (it.message)
				{
					RoomEventType.UserEnter -> refresh()
					RoomEventType.UserExit  -> refresh()
					else -> {}
				}
			}
		}
	}

	override fun onItemClick(view: View, item: RoomUser3, position: Int)
	{
		val user = item as RoomUser3
	}

	override fun onAccept(user: RoomUser2)
	{
		user as RoomUser3
		// 检查用户是否是当前房间中的用户
		if (LiveRoomFacade.INSTANCE.isUserInRoom(user.roomUserId).not())
		{
			val userId = user.roomUserId

			RoomViewModel.current?.quitRoom(userId)

			Toaster.showToast(requireContext(), R.string.app_k_room_lm_14)

			return
		}

		// 检查麦位是否已满
		if ((LiveRoomFacade.INSTANCE.roomSettings?.isFull ?: false) == true)
		{
			Toaster.showToast(requireContext(), R.string.app_k_room_lm_15)

			return
		}

		val userId = user.roomUserId
		RoomViewModel.current?.let { model -> model.launchInLifecycleScope { inviteUserJob(model, userId) } }
	}

	override fun onRefuse(user: RoomUser2)
	{
		user as RoomUser3
		RoomViewModel.current?.quitRoom(user.roomUserId)
	}

	override fun getLayoutId() = R.layout.fragment_lm_request

	companion object
	{
		const val INITIAL_INDEX = 0
	}
}
