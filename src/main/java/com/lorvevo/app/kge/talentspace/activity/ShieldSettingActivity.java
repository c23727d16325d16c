/*
 * Lets the user toggle two shield settings, comment and device, for the user passed in the
 * serializable extra userSpaceInfo. Each click flips a local boolean and the matching 0/1 field on
 * that SingItem, then redraws the two switch icons. Nothing is sent until finish. If anything was
 * toggled, the new values go back to the caller as the activity result, and SaveSettingTask posts
 * them to the server in the background.
 */
package com.lorvevo.app.kge.talentspace.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountBindingManager;

import app.ads.FileUtils;

import app.album.SongService;

import app.ui3.SwipeBackActivity;

import app.audio3.Toaster;

import app.util.AppLogger;
import app.util.ImageLoader;
import app.util.AppUtils;

import app.sing.SingItem;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.exception.DataException;
import app.exception.NetworkException;

import listener.ShieldSettingCloseListener;

public class ShieldSettingActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Its commentShield and deviceShield fields hold 1 for shielded and 0 for not, and onClick
	 * keeps them in step with the two booleans below.
	 */
	public SingItem userInfo = null;
	public boolean commentShielded = false;
	public boolean deviceShielded = false;

	public ImageView commentIcon = null;
	public ImageView deviceIcon = null;
	public ImageLoader imageLoader = null;
	/**
	 * Set on any click, even when a second click restores the first value, so finish still saves
	 * and returns a result in that case.
	 */
	public boolean changed = false;

	/**
	 * Returns the NetworkException as its result on failure and null on success. NetworkException
	 * is the only exception caught here.
	 */
	public class SaveSettingTask extends AsyncTask {
		@Override
		public Object doInBackground(Object[] params) {
			String loginId = AccountBindingManager.getInstance().getLoginId();
				try {
					// The server flags are inverted: 0 means shielded, 1 means not shielded, the
					// opposite of shieldComment/shieldDevice. A network error is told in a toast,
					// as the screen has closed by then.
					AppLogger.log("屏蔽黑名单设置" + SongService.getInstance().sendBlackComment(loginId, userInfo.userId,(deviceShielded ? 0 : 1), (commentShielded ? 0 : 1)));
				} catch (NetworkException e) {
					return e;
				}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			if (result != null) {
				Toaster.showFailure(HeroApplication.instance, AppUtils.getStringById(R.string.setting_fail));
			}
		}
	}

	/**
	 * Each icon shows the on drawable when its flag is true and the off drawable otherwise.
	 */
	public final void refreshIcons() {
		if(commentShielded) {
			commentIcon.setImageResource(R.drawable.online_player_on);
		} else {
			commentIcon.setImageResource(R.drawable.online_player_off);
		}
		if(deviceShielded) {
			deviceIcon.setImageResource(R.drawable.online_player_on);
		} else {
			deviceIcon.setImageResource(R.drawable.online_player_off);
		}
	};
	
	@Override
	public void finish()
	{
		// The result is set before super.finish so the caller receives it. The save task keeps
		// running after the screen has closed.
		if (changed) {
			Intent data = new Intent();
			data.putExtra("shieldComment", userInfo.commentShield);
			data.putExtra("shieldDevice", userInfo.deviceShield);
			setResult(RESULT_OK, data);

			new SaveSettingTask().execute();
		}


		super.finish();
	}

	@Override
	public void onClick(View v) {
		changed = true;
		// A click on any other view still marks changed but alters no flag.
		if(v.getId() == R.id.shield_comment_iv) {
			if(commentShielded) {
				commentShielded = false;
				userInfo.commentShield = 0;
			} else {
				commentShielded = true;
				userInfo.commentShield = 1;
			}
		} else if(v.getId() == R.id.shield_device_iv) {
			if(deviceShielded) {
				deviceShielded = false;
				userInfo.deviceShield = 0;
			} else {
				deviceShielded = true;
				userInfo.deviceShield = 1;
			}
		}
		refreshIcons();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shield_setting_layout);
		
		userInfo = (SingItem) getIntent().getSerializableExtra("userSpaceInfo");
		// Only the value 1 turns a flag on; any other value leaves it off.
		if(userInfo.commentShield == 1) {
			commentShielded = true;
		}
		if(userInfo.deviceShield == 1) {
			deviceShielded = true;
		}
		
		TextView titleTextView = (TextView) findViewById(R.id.titleTV);
		titleTextView.setText(R.string.shield_setup);
		View leftLayout = findViewById(R.id.topLeftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(new ShieldSettingCloseListener(this));
		
		imageLoader = new ImageLoader();
		commentIcon = (ImageView) findViewById(R.id.shield_comment_iv);
		deviceIcon = (ImageView) findViewById(R.id.shield_device_iv);
		commentIcon.setOnClickListener(this);
		deviceIcon.setOnClickListener(this);
		refreshIcons();
		// Both header views load from the same cache path keyed by songId, and only the first
		// argument differs (0 and 1).
		imageLoader.show(0, R.drawable.user_default_icon, FileUtils.getStorageRoot() + AppUtils.talentIconDir + "/" +  FileUtils.encodeOrEmpty(userInfo.songId), userInfo.songId, (ImageView) findViewById(R.id.user_header_iv));
		imageLoader.show(1, R.drawable.user_default_icon, FileUtils.getStorageRoot() + AppUtils.talentIconDir + "/" + FileUtils.encodeOrEmpty(userInfo.songId), userInfo.songId, (ImageView) findViewById(R.id.user_header_iv1));
	}

}
