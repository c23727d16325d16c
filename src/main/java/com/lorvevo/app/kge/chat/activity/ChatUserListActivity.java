/*
 * Shows a swipe-back screen for picking a chat user to share to, with one tab per entry of the
 * share address type array over a pager of user lists. onCreate reads the logged-in id and the
 * share options from the intent, and may store a passed relation before the pager is built. Share
 * requests reach shareToUser as messages with what 2 or 3, which map to message type 1 or 2.
 * shareToUser refuses to share to the logged-in user, and in every case resets the stored relation
 * type for that pair to 0.
 */
package com.lorvevo.app.kge.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountBindingManager;
import app.ui3.SwipeBackActivity;
import app.chat2.ChatManager;
import app.chatmodel.ChatRelation;
import app.chat.ui.UserListCloseListener;
import app.chat.ui.UserListInviteListener;
import app.chat.ui.UserListPagerAdapter;
import app.audio3.Toaster;
import share.ShareHelper;
import app.util.AppUtils;

import com.daldatia.widget.MTabLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.List;

public class ChatUserListActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener {
	public static final int DEFAULT_VALUE = 0;
	public String selfUserId = null;
	/**
	 * Default message type, replaced in onCreate by the "INTENT_KEY_MSG_TYPE" extra when the
	 * intent carries it.
	 */
	public int msgType = 2;
	public int shareType;
	public String[] shareAddrTypes;
	
	public List<ChatRelation> userList = null;
	public MutableLiveData<List<ChatRelation>> userListLiveData = null;

	public ChatUserListActivity() {
		// the handler is created here but not kept
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages that arrive after the activity is flagged destroyed are dropped, so
				// nothing is shared from a closed screen.
				if(destroyed){
					return;
				}
				if (msg == null) {
					return;
				}
				switch (msg.what) {
				case 2:
					ChatRelation relation = (ChatRelation) msg.obj;
					if (relation == null) {
						break;
					}
					shareToUser(relation,1);
					break;
				case 3:
					relation = (ChatRelation) msg.obj;
					if (relation == null) {
						break;
					}
					shareToUser(relation,2);
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * Compares the target's user id with selfUserId, so selfUserId must be set in onCreate first;
	 * an unset id never matches and lets any target through.
	 */
	public final void shareToUser(ChatRelation relation,int msgType) {
		if (!relation.getUserId().equals(selfUserId)) {
			ShareHelper.sendShareMessage(this,relation,msgType);
		} else {
			String s = AppUtils.getStringById(R.string.msg_no_of_self);
			Toaster.showError(HeroApplication.instance, s);
		}
		// Runs after both branches, so even a refused self-share resets the relation type to 0.
		ChatManager.getInstance().setRelationType(selfUserId, relation.getUserId(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_to_chat);
		selfUserId = AccountBindingManager.getInstance().getLoginId();
		// An absent extra gives 100; only 102 and 104 add the invite button below.
		shareType = getIntent().getIntExtra("shareType", 100);
                msgType = getIntent().getIntExtra("INTENT_KEY_MSG_TYPE",msgType);
		getIntent().getBooleanExtra("shareSong", false);
                getIntent().getIntExtra("familyMemberNum",DEFAULT_VALUE);
		ChatRelation relation = (ChatRelation) getIntent().getSerializableExtra("userRelInfo");
		if(relation != null){
			// Saved under the pair (self id, relation user id) before the pager adapter is
			// created.
			ChatManager.getInstance().saveUserRelation(selfUserId,relation.getUserId(),relation);
		}
		shareAddrTypes = getResources().getStringArray(R.array.share_chat_addr_type);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new UserListPagerAdapter(this,getSupportFragmentManager(),1));
		MTabLayout tabLayout = (MTabLayout) findViewById(R.id.tb);
		// Adds one tab per share address type string before setupWithViewPager links the tabs to
		// the pager.
		for (int i = 0;i <shareAddrTypes.length;i++){
			tabLayout.addTab(tabLayout.newTab());
		}
		tabLayout.setupWithViewPager(viewPager);
		View leftView = findViewById(R.id.left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(new UserListCloseListener(this));
		if(shareType == 102 || shareType == 104){
			TextView rightView = (TextView) findViewById(R.id.right);
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(new UserListInviteListener(this));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
