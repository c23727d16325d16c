/*
 * Lets the user set a chat background from a built-in list (request 1), the camera (request 2) or
 * the photo album (request 3). Intent extras pick the target: background_type 2 means the single
 * chat named by userId or familyId, and 1 means the user-wide background. For the user-wide case,
 * applyBackground also pushes the path onto recent conversations that already have their own
 * background. Picked images are stored under the storage root's userChatBackgroundDir, and the
 * path is returned through returnResult. request_activity 1 closes every activity in
 * ActivityHolder once done; 2 shows a success or failure toast instead.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.ActivityHolder;
import app.ads.FileUtils;
import app.audio3.LoginUtil;
import app.audio3.Toaster;
import app.audio3.AppConfig;
import app.chat2.ChatManager;
import app.account.AccountBindingManager;
import app.download.UriPathResolver;
import app.pay.PurchaseManager;
import app.picker.ImagePicker;
import app.ui.handlers.ChatBackgroundCloseListener;
import app.ui3.SwipeBackActivity;
import app.util.ImageUtils;
import app.util.CommonUtils;

import com.daldatia.network.AppUtils;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

import app.chatmodel.ChatMessage;

/*
 * 设置聊天界面背景
 */
public class SetupChatBackgroundActivity extends SwipeBackActivity implements View.OnClickListener {
	public String currentUserId = null;
	public String chatUserId = null;
	public String familyId = null;
	/**
	 * 1 means user-wide and 2 means a single chat; when the extra is missing it is -1, which
	 * matches neither branch in onActivityResult.
	 */
	public int backgroundType = -1;
	/**
	 * 1 finishes all held activities after a pick, and 2 stays open and toasts; when the extra is
	 * missing it is -1.
	 */
	public int requestActivity = -1;
	
	/**
	 * Does nothing, and sets no result, for a null or blank path. Otherwise every recent message's
	 * peer whose stored background is non-null gets the new path, and peers with no stored
	 * background are skipped.
	 */
	public final void applyBackground(String path) {
		if(path != null && path.trim().length() > 0) {
			ArrayList<ChatMessage> list = ChatManager.getInstance().loadLatestMessages(currentUserId);
			if(list != null) {
				for(int i = 0; i < list.size(); i++) {
					ChatMessage msg = list.get(i);
					String peerId = null;
					if(msg != null) {
						peerId = msg.chatUserId;
					}
					if(peerId != null && peerId.trim().length() > 0) {
						String currentBackground = AppUtils.getUserChatBackground(currentUserId, peerId);
						if(currentBackground != null) {
							AppUtils.putUserChatBackground(currentUserId, peerId, path);
						}
					}
				}
			}
			
			returnResult(path);
		}
	}
	
	/**
	 * Sets RESULT_OK with the path under "path" but does not finish, so the caller sees it only
	 * when this activity closes.
	 */
	public final void returnResult(String path) {
		Intent data = new Intent();
		data.putExtra("path", path);
		setResult(RESULT_OK,data);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK) {
			String path = null;
			String fileName = null;
			String localPath = null;
			boolean isSet = false;
			
			if(requestCode == 2) {
				// Camera case: onClick had the capture written to this fixed temp file, and the
				// millisecond suffix gives each capture its own stored name.
				path = FileUtils.getStorageRoot() + CommonUtils.userChatBackgroundDir + "chatBackgroundTemp";
				fileName = "chatBackgroundTemp" + System.currentTimeMillis();
			}
			else if (requestCode == 3){
				Uri uri = data.getData();
				// Album case: the returned Uri is resolved to a file path, and the stored name
				// comes from FileUtils.stripExtension of that path.
				path = UriPathResolver.getInstance().getPathFromUri(uri);
				fileName = FileUtils.stripExtension(path);
			}
			
			if(requestCode == 2 || requestCode == 3) {
				localPath = FileUtils.getStorageRoot() + CommonUtils.userChatBackgroundDir + fileName;
				
				FileUtils.ensureParentDir(localPath);
				ImageUtils.cacheLocalPic(localPath, path);
				// Success depends only on a file existing at localPath after cacheLocalPic;
				// otherwise isSet stays false.
				if(localPath != null && FileUtils.fileExists(localPath)) {
					if(backgroundType == 2) {
						if(chatUserId != null) {
							AppUtils.putUserChatBackground(currentUserId, chatUserId, localPath);
							isSet = true;
						}
						else if(familyId != null) {
							AppUtils.putGroupChatBackground(currentUserId, familyId, localPath);
							isSet = true;
						}
						
						// The result is returned even when neither chatUserId nor familyId is set.
						// isSet then stays false, so request_activity 2 shows the failure toast.
						returnResult(localPath);
					}
					else if(backgroundType == 1) {
						// The user-wide value is stored first, then copied onto the recent chats
						// that have their own background.
						AppUtils.putUserBackground(currentUserId, localPath);
						applyBackground(localPath);
						isSet = true;
					}
				}
				
				if(requestActivity == 1) {
					ActivityHolder.getInstance().finishAll();
					finish();
				}
				else if(requestActivity == 2) {
					if(isSet) {
						String succTip = CommonUtils.getStringById(R.string.set_chat_background_succ);
						Toaster.showSuccess(HeroApplication.instance, succTip);
					}
					else {
						String failTip = CommonUtils.getStringById(R.string.set_chat_background_fail);
						Toaster.showError(HeroApplication.instance, failTip);
					}
				}
			}
			else if(requestCode == 1) {
				if(backgroundType == 1) {
					// Returning from ChooseBackgroundImageActivity: in the user-wide case, the
					// stored user background is re-read and pushed onto recent chats.
					applyBackground(AppUtils.getUserBackground(currentUserId));
				}
				
				if(requestActivity == 1) {
					returnResult(data.getStringExtra("path"));
					ActivityHolder.getInstance().finishAll();
					finish();
				}
				else if(requestActivity == 2) {
					// No toast is shown unless the chooser returned a result extra.
					if(data != null && data.hasExtra("result")) {
						boolean isSucc = data.getBooleanExtra("result", false);
						if(isSucc) {
							String succTip = CommonUtils.getStringById(R.string.set_chat_background_succ);
							Toaster.showSuccess(HeroApplication.instance, succTip);
						}
						else {
							String failTip = CommonUtils.getStringById(R.string.set_chat_background_fail);
							Toaster.showError(HeroApplication.instance, failTip);
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.setup_chat_background_layout);
		
		currentUserId = AccountBindingManager.getInstance().getLoginId();
		
		chatUserId = getIntent().getStringExtra("userId");
		familyId = getIntent().getStringExtra("familyId");
		backgroundType = getIntent().getIntExtra("background_type", -1);
		requestActivity = getIntent().getIntExtra("request_activity", -1);
		
		TextView titleTV = (TextView)findViewById(R.id.titleTV);
		titleTV.setText(R.string.chat_background);
		
		View topLeftLayout = findViewById(R.id.topLeftLayout);
		topLeftLayout.setVisibility(View.VISIBLE);
		topLeftLayout.setOnClickListener(new ChatBackgroundCloseListener(this));
		
		View selectChatBackgroundLayout = findViewById(R.id.select_chat_background_layout);
		selectChatBackgroundLayout.setOnClickListener(this);
		
		View phoneAlbumLayout = findViewById(R.id.phone_album_layout);
		phoneAlbumLayout.setOnClickListener(this);
		
		View cameraLayout = findViewById(R.id.camera_layout);
		cameraLayout.setOnClickListener(this);
		
		TextView chatBackgroundTV = (TextView)findViewById(R.id.all_chat_background_tv);
		View setupToAllChatBackground = findViewById(R.id.setup_to_all_chat_layout);
		setupToAllChatBackground.setOnClickListener(this);
		
		if(backgroundType == 2) { // 只设置某个聊天背景时显示设置到所有聊天背景
			chatBackgroundTV.setVisibility(View.GONE);
		}
		else {
			setupToAllChatBackground.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		CommonUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed while PurchaseManager's paid flag is set, so the activity stays
			// open.
			if((PurchaseManager.getInstance().paid)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
	    // Every action needs a login; a guest is sent to log in and nothing else runs.
	    if(!AppConfig.isLoggedIn()){
            LoginUtil.invokeAfterLogin(this, null, null,null, 0);
            return;
        }
		if(view.getId() == R.id.select_chat_background_layout) {
			Intent it = new Intent(SetupChatBackgroundActivity.this, ChooseBackgroundImageActivity.class);
			// The chooser's backgroundType is 2 for a personal chat, 3 for a group and 1 for
			// user-wide. Type 2 with neither id set sends no backgroundType at all.
			if(backgroundType == 2) {
				if(chatUserId != null) { // 设置个人聊天背景
					it.putExtra("backgroundType", 2);
					it.putExtra("chatUserId", chatUserId);
				}
				else if(familyId != null){ // 设置群聊背景
					it.putExtra("backgroundType", 3);
					it.putExtra("chatFamilyId", familyId);
				}
			}
			else {
				it.putExtra("backgroundType", 1);
			}
			it.putExtra("request_activity", requestActivity);
			SetupChatBackgroundActivity.this.startActivityForResult(it, 1);
		}
		else if(view.getId() == R.id.phone_album_layout) {
			ImagePicker.startAlbum(this, 3);
		}
		else if(view.getId() == R.id.camera_layout) {
            // This is the same temp path that onActivityResult reads for request code 2.
            String path = FileUtils.getStorageRoot() + CommonUtils.userChatBackgroundDir + "chatBackgroundTemp";
			ImagePicker.startCaptureForPath(this, path, 2);
		}
		else if(view.getId() == R.id.setup_to_all_chat_layout) {
			boolean isSet = false;
			String path = null;
			// Copies this chat's background to all chats. It takes the personal or group
			// background, or falls back to the user background, then stores it as the user
			// background and applies it to recent chats. Outside type 2, or when no path is found,
			// only the failure toast shows.
			if(currentUserId != null && backgroundType == 2) {
				if(chatUserId != null) {
					path = AppUtils.getUserChatBackground(currentUserId, chatUserId);
				}
				else if(familyId != null) {
					path = AppUtils.getGroupChatBackground(currentUserId, familyId);
				}
				
				if(path == null) {
					path = AppUtils.getUserBackground(currentUserId);
				}
				
				if(path != null) {
					AppUtils.putUserBackground(currentUserId, path);
					applyBackground(path);
					isSet = true;
					String succTip = CommonUtils.getStringById(R.string.set_chat_background_to_all_succ);
					Toaster.showSuccess(HeroApplication.instance, succTip);
					returnResult(path);
				}
			}
			
			if(!isSet) {
				String failTip = CommonUtils.getStringById(R.string.set_chat_background_to_all_fail);
				Toaster.showError(HeroApplication.instance, failTip);
			}
		}
	}
}
