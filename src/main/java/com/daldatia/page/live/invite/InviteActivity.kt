/*
 * Shows a paged list of users for the room given by the "room_id" extra and lets the current user
 * act on them or add more people. onCreate sets up the top bar and calls reload, which leads to
 * onLoadPage and the view model's loadData; results come back through the LiveData observers
 * registered in onPresenterReady. The header link and the top bar's right text both open
 * ChatUserListActivity with request code 2005, and onActivityResult passes the chosen ChatRelation
 * entries, together with the adapter's current items, to loadInvites. Leaving by back or by the
 * left icon finishes with RESULT_OK and the adapter items under "invite_2".
 */
package com.daldatia.page.live.invite

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.dialog3.IosAlertBuilder
import app.live.invite.ActivityDataObserver
import app.live.invite.InviteConfirmCallback
import app.live.invite.InviteUserResult
import app.live.invite.InviteUser
import app.live.invite.InviteUserAdapter
import app.live.invite.ObserverDispatcher
import app.live.userinfo.UserInfoDialog
import app.melnevel.SwitchObserver2
import com.daldatia.base.BaseAdapter2
import com.daldatia.base.MvpInterface
import com.daldatia.custom.PromptsView
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity
import java.io.Serializable
import java.util.Locale
import app.chatmodel.ChatRelation
import ui.list.ListActivity

/**
 * 邀请他人
 */
class InviteActivity : ListActivity<InviteInterface.ViewModel, InviteUserResult, InviteUser, InviteUserAdapter>(), InviteInterface.InviteView, InviteUserAdapter.InviteUserListener, View.OnClickListener {
    /**
     * Read lazily from the "room_id" extra on first use, so it is available from onCreate onward;
     * it is 0 when the extra is missing.
     */
    val roomId: Int by lazy { intent.getIntExtra("room_id", DEFAULT_ID) }

    override fun createEmptyView(promptsView: PromptsView?): View? {
        // The empty view is a prompts builder with its progress indicator turned on, so the list
        // shows a spinner until the first page arrives; with no prompts view the result is null.
        return promptsView?.newBuilder()?.also { it.showProgress = true }?.apply()
    }

    override fun createHeaderView(promptsView: PromptsView?): View? {
        // The header is inflated against promptsView only for layout params (attach false);
        // showView decides where it is placed.
        val headerView = LayoutInflater.from(this).inflate(R.layout.kr_layout_invite_user_prompts, promptsView, false)
        // Only the second prompt text gets a click listener, and onClick ignores every other id.
        headerView?.findViewById<View?>(R.id.invite_user_prompts_tv2)?.setOnClickListener(this)
        return promptsView?.showView(headerView)
    }

    override fun createAdapter(): InviteUserAdapter {
        return InviteUserAdapter(this).apply {
            this.listener = this@InviteActivity
        }
    }

    override fun onAvatarClick(user: InviteUser) {
        UserInfoDialog(user.roomUserId, null).show(supportFragmentManager, UserInfoDialog::class.java.name)
    }

    override fun onActionClick(user: InviteUser, position: Int) {
        val id = user.roomUserId
        // The callback carries both the user id and the row position, so the confirmed action can
        // be applied to this row.
        val callback = InviteConfirmCallback(this, id, position)
        val builder = IosAlertBuilder(this, callback)
        builder.setTitleStyle(null, Typeface.BOLD)
        builder.setTitle(getString(R.string.app_k_room_84_3))
        // A null nickname is formatted as an empty string, so the message never reads "null".
        builder.setMessage(String.format(Locale.getDefault(), getString(R.string.app_k_room_84_4), user.nickName ?: ""))
        builder.setButtons(getString(R.string.remove), getString(R.string.give_gift_dialog_03))
        builder.show()
    }

    /**
     * All three observers use this activity as the lifecycle owner, so their updates stop once the
     * activity is destroyed.
     */
    override fun onPresenterReady(viewModel: InviteInterface.ViewModel) {
        val stateViewModel = viewModel as InviteInterface.ViewModel
        stateViewModel.getResultList().observe(this, ActivityDataObserver(this, 0))
        stateViewModel.getCountLiveData().observe(this, SwitchObserver2(this, 1))
        stateViewModel.getInviteList().observe(this, ObserverDispatcher(this, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Goes on only for the picker started with request code 2005 that returned RESULT_OK; a
        // cancelled picker or any other request does nothing.
        if (RESULT_OK != resultCode || 2005 != requestCode) {
            return
        }
        // A missing or non-list "invite" extra gives null, and then nothing is loaded.
        val shares = data?.getSerializableExtra("invite") as? List<*>
        shares?.let {
            val viewModel = presenter as InviteInterface.ViewModel
            // Drops every element that is not a ChatRelation.
            val inviteSelects = shares.filterIsInstance(ChatRelation::class.java)
            // The current adapter items are passed along with the new picks, so the view model can
            // merge the selection into the list already shown.
            viewModel.loadInvites(roomId, listController.adapter.items, inviteSelects)
        }
    }

    /**
     * Back always returns the list to the caller instead of closing without a result.
     */
    override fun onBackPressed() {
        finishWithInviteResult()
    }

    fun finishWithInviteResult() {
        val intent = Intent()
        intent.putExtra("invite_2", listController.adapter.items as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        val id = v?.id ?: return
        if (R.id.invite_user_prompts_tv2 != id) {
            return
        }
        val intent = Intent(this, ChatUserListActivity::class.java)
        // Same picker extras and request code as the top bar's right text, so both entry points
        // lead to the same onActivityResult branch.
        intent.putExtra("shareType", 102)
        startActivityForResult(intent, 2005)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val topBar = topBar
        topBar.setLeftIconVisible(true)
        topBar.setCenterTitle(R.string.friend)
        topBar.setRightText(R.string.app_k_room_84)
        topBar.setRightTextVisible(true)
        topBar.setListener(object : MTopBar.TopBarClickAdapter() {
            override fun onLeftClick(left: View) {
                finishWithInviteResult()
            }

            override fun onRightClick(left: View) {
                val intent = Intent(this@InviteActivity, ChatUserListActivity::class.java)
                intent.putExtra("shareType", 102)
                startActivityForResult(intent, 2005)
            }
        })
        // Loads the first page once the top bar is configured.
        listController.reload()
    }

    override fun onLoadPage(offset: Int) {
        val viewModel = presenter as InviteInterface.ViewModel
        // Uses the id of the model's first user info entry, or 0 when there is none or no model.
        val userId = model?.getUserInfoList()?.firstOrNull()?.getId() ?: 0
        viewModel.loadData(roomId, userId, offset)
    }

    companion object {
        private const val DEFAULT_ID = 0
    }
}
