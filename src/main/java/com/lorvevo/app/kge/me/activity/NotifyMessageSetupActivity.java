/*
 * Lets the signed-in user view and change notification preferences. Seven server-backed flags
 * (flag1 to flag7 of NotificationSettings) are shown on switches and image buttons. A click on one
 * of them starts a SaveSettingTask, which sends a toggled value to PushServiceClient. Only if the
 * server accepts does the task toggle the shared settings field, redraw through refreshSwitches
 * and save locally. The sound, vibrate and kroomWaitingSingButton reminders live only in GamePrefs
 * and are toggled at once, with no server call. onCreate also reports whether the system lets the
 * app post notifications and offers a route to the system settings page.
 */
package com.lorvevo.app.kge.me.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.ui3.SwipeBackActivity;
import app.chat2.PushServiceClient;
import app.dialog3.LoadingDialog;
import app.ui.handlers.NotifyMessageCallback;
import app.ui.handlers.NotifyMessageSetupCloseListener;
import app.audio3.ExtensionsKt;
import app.audio3.Toaster;
import app.dialog2.PermissionRequester2;
import app.util.CommonUtils;
import app.util.GamePrefs;
import app.util.NotificationSettings;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.exception.DataException;
import app.exception.NetworkException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifyMessageSetupActivity extends SwipeBackActivity implements View.OnClickListener {
	public static final int DEFAULT_VALUE = 0;
	public View rootView 				= null;
	/**
	 * Server-backed flags shared by the UI thread (refreshSwitches) and SaveSettingTask's
	 * background thread; either reloads it through CommonUtils.loadNotificationSettings when it is
	 * null.
	 */
	public NotificationSettings settings		= null;
	/**
	 * Created lazily in doInBackground on the first save and reused by later saves.
	 */
	public PushServiceClient settingsManager	= null;
	public TextView statusText			= null;
	public TextView descText			= null;
	public Switch presentSwitch = null;
	public Switch msgSwitch = null;
	public Switch  zanSwitch = null;
	public Switch  commentSwitch = null;
	public Switch  lastVisitSwitch = null;
	public ImageView  starSongButton = null;
	public ImageView kroomButton = null;
	public ImageView soundButton = null;  // 声音提醒
	public ImageView vibrateButton = null; // 震动提醒
	public ImageView kroomWaitingSingButton = null; // K房等待开唱提醒
	public String userId = null;

	public TextView goNotifySettingText = null;//通知栏管理设置
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		userId = AccountBindingManager.getInstance().getLoginId();
		// Writes the id back only when it is non-blank; a null or blank id is left untouched.
		if (null != userId && userId.trim().length() > 0) {
			AccountBindingManager.getInstance().setLoginId(userId);
		}
		
		Context context = getBaseContext();
		LayoutInflater inflater = LayoutInflater.from(context);
	    rootView = inflater.inflate(R.layout.notify_msg_layout, null);
	    setContentView(rootView);
	    
	    // Loaded before the views are bound, so the refreshSwitches call at the end of onCreate
	    // finds it already set.
	    settings = CommonUtils.loadNotificationSettings();
	    
		TextView titleTV = (TextView)rootView.findViewById(R.id.titleTV);
		titleTV.setText(R.string.notify_msg_set);
		
		View topLeftLayout = rootView.findViewById(R.id.topLeftLayout);
		topLeftLayout.setVisibility(View.VISIBLE);
		
		topLeftLayout.setOnClickListener(new NotifyMessageSetupCloseListener(this));
		TextView commentTV = (TextView)findViewById(R.id.commentTV);
		commentTV.setText(R.string.moments_and_comment);

		statusText = (TextView)findViewById(R.id.message_notify_status_view);
		descText = (TextView)findViewById(R.id.message_notify_desc_view);
		presentSwitch = (Switch)findViewById(R.id.presentSwitch);
		msgSwitch = (Switch)findViewById(R.id.msgSwitch);
		zanSwitch = (Switch)findViewById(R.id.zanSwitch);
		commentSwitch = (Switch)findViewById(R.id.commentSwitch);
		lastVisitSwitch = (Switch)findViewById(R.id.lastVisitSwitch);
		starSongButton = (ImageView)findViewById(R.id.star_song_Btn);
		kroomButton = (ImageView)findViewById(R.id.iv_kroom);
		soundButton = findViewById(R.id.soundBtn);
		vibrateButton = findViewById(R.id.vibrateBtn);
		kroomWaitingSingButton = findViewById(R.id.iv_kroom_waiting_sing);
		goNotifySettingText = findViewById(R.id.go_notify_setting);

		// The format string receives the app name for both of its arguments.
		descText.setText(String.format(CommonUtils.getStringById(R.string.new_message_notify_desc_str), CommonUtils.getStringById(R.string.app_name),
				CommonUtils.getStringById(R.string.app_name)));
		
		// The status text is set once here, from the result of this block.
		boolean isNotifyOpened = false;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From API 24 NotificationManager answers directly; older releases ask AppOpsManager
		// through reflection instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			isNotifyOpened = manager.areNotificationsEnabled();
		} else {
			AppOpsManager mAppOps = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = this.getApplicationInfo();
			String pkg = this.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			try {
				Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
				// OP_POST_NOTIFICATION is a static field, so the argument to get is ignored. Its
				// value is passed with the app uid and package to checkOpNoThrow, and only
				// MODE_ALLOWED counts as enabled.
				Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				int value = (int)opPostNotificationValue.get(Integer.class);
				isNotifyOpened = ((int)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			}
			catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
				// If any reflective step fails, notifications are reported as enabled rather than
				// closed.
				isNotifyOpened = true;
			}
		}
		if (isNotifyOpened) {
			statusText.setText(CommonUtils.getStringById(R.string.new_message_notify_open_str));
		}
		else {
			statusText.setText(CommonUtils.getStringById(R.string.new_message_notify_close_str));
		}

		// Every control routes through this activity's onClick, which dispatches by view id.
		presentSwitch.setOnClickListener(this);
		msgSwitch.setOnClickListener(this);
		zanSwitch.setOnClickListener(this);
		commentSwitch.setOnClickListener(this);
		lastVisitSwitch.setOnClickListener(this);
		starSongButton.setOnClickListener(this);
		kroomButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		kroomWaitingSingButton.setOnClickListener(this);
		goNotifySettingText.setOnClickListener(this);
		// Draws the server-backed flags first, then the GamePrefs-backed sound and vibrate
		// reminders.
		refreshSwitches();

		refreshSoundAndVibrate();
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
	
	/**
	 * Redraws every server-backed control from settings: a flag equal to 1 shows on, and any other
	 * value shows off. Switches use setChecked, while the image buttons swap between the
	 * online_player_on and online_player_off backgrounds. onPostExecute calls it after every save,
	 * which undoes the flip a Switch makes on its own click when settings was not changed.
	 */
	public final void refreshSwitches() {
		if(settings == null)
			settings = CommonUtils.loadNotificationSettings();
		
       if (settings.flag1 == 1) {
    	   presentSwitch.setChecked(true);
        }
        else {
        	presentSwitch.setChecked(false);
        } 
       
       if (settings.flag1 == 1) {
    	   presentSwitch.setChecked(true);
        }
        else {
        	presentSwitch.setChecked(false);
        } 
       
       if (settings.flag2 == 1) {
    	   msgSwitch.setChecked(true);
        }
        else {
        	msgSwitch.setChecked(false);
        } 
       
       // zanSwitch reads flag6, not the next flag in order. onClick and toggleSetting use the same
       // numbers, so all three must change together.
       if (settings.flag6 == 1) {
    	   zanSwitch.setChecked(true);
        }
        else {
        	zanSwitch.setChecked(false);
        } 
       

       if (settings.flag3 == 1) {
    	   commentSwitch.setChecked(true);
        }
        else {
        	commentSwitch.setChecked(false);
        } 
       
       
       if (settings.flag7 == 1) {
    	   lastVisitSwitch.setChecked(true);
        }
        else {
        	lastVisitSwitch.setChecked(false);
        } 
       
       // flag5 drives the star-song button and flag4 the kroom button, matching saveSetting(5) and
       // saveSetting(4) in onClick.
       if (settings.flag5 == 1) {
    	   starSongButton.setBackgroundResource(R.drawable.online_player_on);
       }
       else {
    	   starSongButton.setBackgroundResource(R.drawable.online_player_off);
       }
       
       if (settings.flag4 == 1) {
    	   kroomButton.setBackgroundResource(R.drawable.online_player_on);
       }
       else {
    	   kroomButton.setBackgroundResource(R.drawable.online_player_off);
       }
       // K房等待开唱提醒
		if(CommonUtils.useTestServer) {
			// An unset key reads as 0, so this reminder shows off until it is first turned on.
			if(GamePrefs.getInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0) == 1) {
				kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_off);
			}
		}
		else {
			if(GamePrefs.getInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0) == 1) {
				kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_off);
			}
		}
	}
	//声音/震动提醒
	public final void refreshSoundAndVibrate(){
		if(CommonUtils.useTestServer) {
			if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1) == 1) {
				soundButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				soundButton.setBackgroundResource(R.drawable.online_player_off);
			}

			if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0) == 1) {
				vibrateButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				vibrateButton.setBackgroundResource(R.drawable.online_player_off);
			}
		}
		else {
			if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1) == 1) {
				soundButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				soundButton.setBackgroundResource(R.drawable.online_player_off);
			}

			if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0) == 1) {
				vibrateButton.setBackgroundResource(R.drawable.online_player_on);
			}
			else {
				vibrateButton.setBackgroundResource(R.drawable.online_player_off);
			}
		}
	}
	
	/**
	 * Flips one field between 0 and 1 for the given type (1 present, 2 msg, 3 comment, 4 kroom, 5
	 * starSong, 6 zan, 7 lastVisit) and returns the same object; unknown types and null settings
	 * pass through unchanged. A field holding any value other than 1 becomes 1. The type is the
	 * switch's place in NotificationSettings (flag1..flag7), as the setting page's push types 8
	 * and 10 are flag8 and flag10.
	 */
	public static NotificationSettings toggleSetting(NotifyMessageSetupActivity activity,int settingType,NotificationSettings settings) {
		if(settings != null) {
			if(settingType == 2) {
				if(settings.flag2 == 1) {
	    			settings.flag2 = 0;
	    		}
	    		else {
	    			settings.flag2 = 1;
	    		}
			}
			else if(settingType == 1){
				if(settings.flag1 == 1) {
					settings.flag1 = 0;
				}
				else {
					settings.flag1 = 1;
				}
			}
			else if(settingType == 3) {
				if(settings.flag3 == 1) {
					settings.flag3  = 0;
				}
				else {
					settings.flag3  = 1;
				}
			}
			else if(settingType == 4) {
				if(settings.flag4 == 1) {
					settings.flag4 = 0;
				}
				else {
					settings.flag4 = 1;
				}
			}
			else if(settingType == 5) {
				if(settings.flag5 == 1) {
					settings.flag5 = 0;
				}
				else {
					settings.flag5 = 1;
				}
			}
			else if(settingType == 6) {
				if(settings.flag6 == 1) {
					settings.flag6 = 0;
				}
				else {
					settings.flag6 = 1;
				}
			}
			else if(settingType == 7) {
				if(settings.flag7 == 1) {
					settings.flag7 = 0;
				}
				else {
					settings.flag7 = 1;
				}
			}
		}
		// Returns the object that was passed in, so a caller may use either the argument or the
		// result.
		return settings;
	}
	
	/**
	 * Runs a new SaveSettingTask for each call, with no callback; all feedback comes from the
	 * task's onPostExecute.
	 */
	public final void saveSetting(int settingType) {
		new SaveSettingTask(settingType,null).execute();
	}

	@Override
	public void onClick(View view) {
		// The switches map to setting types 1, 2, 6, 3 and 7, and the image buttons to 4 and 5;
		// toggleSetting uses these numbers to pick the flag.
		if(view.getId() == R.id.presentSwitch) {
			saveSetting(1);
		}
		else if(view.getId() == R.id.msgSwitch) {
			saveSetting(2);
		}
		else if(view.getId() == R.id.zanSwitch) {
			saveSetting(6);
		}
		else if(view.getId() == R.id.commentSwitch) {
			saveSetting(3);
		}
		else if(view.getId() == R.id.lastVisitSwitch) {
			saveSetting(7);
		}
		else if(view.getId() == R.id.iv_kroom) {
			saveSetting(4);
		}
		else if(view.getId() == R.id.star_song_Btn) {
			saveSetting(5);
		}
		else if(view.getId() == R.id.soundBtn) { // 声音提醒
			if(CommonUtils.useTestServer) {
				// Toggles the stored value, reading an unset key as 1. On first use, for example,
				// this stores 0 and the button then turns off. The redraw follows the write, so
				// the button shows what was saved.
				if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1) == 1) {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 0);
				}
				else {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1);
				}
				refreshSoundAndVibrate();
			}
			else {
				if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1) == 1) {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 0);
				}
				else {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_SOUND_SET", 1);
				}
				refreshSoundAndVibrate();
			}
		}
		else if(view.getId() == R.id.vibrateBtn) { // 震动提醒
			if(CommonUtils.useTestServer) {
				// An unset key reads as 0 here, so the first click stores 1 and turns vibrate on.
				if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0) == 1) {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0);
				}
				else {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 1);
				}
				refreshSoundAndVibrate();
			}
			else {
				if(GamePrefs.getInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0) == 1) {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 0);
				}
				else {
					GamePrefs.putInt2("KURO_OK_NOTIFICATION_REMIND_VIBRATE_SET", 1);
				}
				refreshSoundAndVibrate();
			}
		}
		else if(view.getId() == R.id.iv_kroom_waiting_sing) { // K房等待开唱提醒
			if(CommonUtils.useTestServer) {
				// Unlike sound and vibrate, this toggle sets the button background directly
				// instead of calling a refresh method.
				if(GamePrefs.getInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0) == 1) {
					GamePrefs.putInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0);
					kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_off);
				}
				else {
					GamePrefs.putInt2("KURO_OK_KROOM_WIAITING_SING_SET", 1);
					kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_on);
				}
			}
			else {
				if(GamePrefs.getInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0) == 1) {
					GamePrefs.putInt2("KURO_OK_KROOM_WIAITING_SING_SET", 0);
					kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_off);
				}
				else {
					GamePrefs.putInt2("KURO_OK_KROOM_WIAITING_SING_SET", 1);
					kroomWaitingSingButton.setBackgroundResource(R.drawable.online_player_on);
				}
			}
		}
		else if (view.getId() == R.id.go_notify_setting){
			// From Android 13 (API 33), posting notifications needs the POST_NOTIFICATIONS runtime
			// permission. If it is missing it is requested, and the callback is told whether the
			// system would show a rationale. If it is granted, or on older releases, the system
			// notification settings open.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (!PermissionRequester2.hasPermission(this,
						Manifest.permission.POST_NOTIFICATIONS)) {
					boolean result = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
					PermissionRequester2.PermissionHelper.requestNotificationPermission(this,
							new NotifyMessageCallback(this,result));
				}else {
					ExtensionsKt.openNotificationSettings(this);
				}
			}else {
				ExtensionsKt.openNotificationSettings(this);
			}
		}
	}
	
	/**
	 * Saves one flag change off the UI thread. onPreExecute shows a cancellable loading dialog,
	 * and doInBackground calls the server and returns a Message whose what encodes the outcome.
	 * onPostExecute turns that code into a redraw, a local save and a toast. Only the settingType
	 * given to the constructor is kept.
	 */
	public class SaveSettingTask extends AsyncTask<Object, Void, Object> {
		public int settingType;
		
		public SaveSettingTask(int settingType,NotifyMessageSetupCloseListener callback) {
			this.settingType = settingType;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					// AsyncTask does not run onPostExecute for a task cancelled this way.
					SaveSettingTask.this.cancel(true);
				}
			});
		}

		@Override
		public Object doInBackground(Object... params) {
			Message message = Message.obtain();
			// -1000 matches no case in onPostExecute; every path through the try below that
			// completes overwrites it.
			message.what = -1000;
			
			if(settingsManager == null)
				settingsManager = new PushServiceClient();
					
			if(settings == null)
				settings = CommonUtils.loadNotificationSettings();
			
			try {
					// The server receives a toggled value built on settings.copy(). The shared
					// settings field is toggled only after updateSettings returns true, so a
					// rejected or failed request leaves it as it was. For example, with flag2 = 1
					// and type 2 the request carries 0, and settings.flag2 becomes 0 only on
					// success.
					if(settingsManager.updateSettings(AccountBindingManager.getInstance().getLoginId(), 
							/**
							 * 先模拟前端的设置，等待服务端响应开关成功之后，再进行前端的设置
							 */
							toggleSetting(NotifyMessageSetupActivity.this,settingType,settings.copy()))) {
						/**
						 * 更新前端的数据
						 */
						settings = toggleSetting(NotifyMessageSetupActivity.this,settingType,settings);
						// Outcome codes: 2 means accepted, 1 means rejected or DataException, and
						// 3 means NetworkException.
						message.what = 2;
					}
					else {
						message.what = 1;
					}
					
					
				} catch (NetworkException e) {
					e.printStackTrace();
					message.what = 3;
				} catch (DataException e) {
					e.printStackTrace();
					
					message.what = 1;
				}
			
			return message;
		}
		
		@Override
		public void onPostExecute(Object result) {
			Message message = (Message)result;
			
			super.onPostExecute(message);
			// destroyed is checked so that no dialog, redraw or toast touches a finished activity.
			if(!destroyed) {
				dismissLoading();  
				if(message != null && !destroyed) {
					switch(message.what) {
					case 2:
						// The switch has already flipped visually on click; redrawing from
						// settings shows the state the server accepted, and
						// persisting happens only here.
						refreshSwitches();
						CommonUtils.saveNotificationSettings(settings);
						String succTip = NotifyMessageSetupActivity.this.getResources().getString(R.string.space_setting_succ);
						Toaster.showSuccess(HeroApplication.instance, succTip);
						break;
					case 1:
						// settings was not toggled, so this redraw puts the clicked Switch back to
						// its previous state.
						refreshSwitches();
						String tip = NotifyMessageSetupActivity.this.getResources().getString(R.string.notify_msg_set_fail);
						Toaster.showError(HeroApplication.instance, tip);
						break;
					case 3:
						refreshSwitches();
						// A network failure shows the generic get_data_fail text instead of the
						// set-failure text.
						tip = NotifyMessageSetupActivity.this.getResources().getString(R.string.get_data_fail);
						Toaster.showError(HeroApplication.instance, tip);
						break;
					}
				}
			}
		}
	}
}
