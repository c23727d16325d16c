/*
 * Hosts the karaoke flow in one full-screen activity that shows either a song preparation fragment
 * or a playback fragment in R.id.content_fl, chosen from the launching intent's extras. Callers
 * use the static start methods, which go through requestLogin and a StartKaraokeCallback. After
 * login a chorus version is first checked against a blacklist task; startKaraoke then builds an
 * intent carrying the SongVersion and launches this activity. showContentFragment rebuilds the
 * fragment on create and on each new intent. The back button, back key and onCount consult that
 * fragment to decide whether to pause with a confirmation sheet, finish playback, or close.
 */
package com.daldatia.page.kuro;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.MutableLiveData;

import app.callback.CountCallback;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.kuro.karaoke.common.AbstractKaraokeFragment;
import com.daldatia.page.kuro.karaoke.common.AbstractPlaybackFragment;
import com.daldatia.page.kuro.karaoke.common.KaraokeBaseFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.page.kuro.karaoke.youtube.playback.YouTubePlaybackFragment;
import com.daldatia.page.kuro.prepare2.PrepareSongFragment;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;
import com.lorvevo.app.kge.R;

import app.account.AccountBindingManager;

import app.data.ItemSpec;
import app.data.PlayerSongInfo;

import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;

import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;

import app.online.OnlinePlayerManager;

import app.util.GamePrefs;

import check.RecordData;

import app.chorus.BlackListJudgeResult;
import app.chorus.OverseasManager;
import app.chorus.Response;
import app.chorus.SongVersion;

import app.model.RecordInfo;

import app.task2.TaskCallback;
import app.task2.TaskPresenter;
import app.task2.TaskType;

import app.ui3.AlertStatusObserver;
import app.ui3.BaseActivity;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class KuroActivity extends MvpActivity<KuroInterface.KuroPresenter>
	implements KuroInterface.KuroView2, View.OnClickListener, CountCallback {
	
	public static final int DEFAULT_REQUEST_CODE;
	
	static {
		DEFAULT_REQUEST_CODE = 0;
	}
	
	/**
	 * Observes the app store alert status on the hosting activity, then runs the login check
	 * for an {@link Activity} or {@link Fragment} host; other hosts are ignored.
	 */
	public static void requestLogin(Object host, LoginUtil.LoginCallback callback, int requestCode) {
		// Only an Activity or a Fragment can host the login flow; any other object returns before
		// anything is observed or logged.
		boolean isActivity = host instanceof Activity;
		if(!isActivity && !(host instanceof Fragment)) {
			return;
		}
		// owner is the BaseActivity whose lifecycle the alert observer follows: either the host
		// itself or a fragment's activity. A plain Activity that is not a BaseActivity leaves it
		// null, so the method only logs.
		BaseActivity owner;
		if(host instanceof BaseActivity) {
			owner = (BaseActivity) host;
		} else if(host instanceof Fragment) {
			Fragment fragment = (Fragment) host;
			if(fragment.getActivity() instanceof BaseActivity) {
				owner = (BaseActivity) fragment.getActivity();
			} else {
				owner = null;
			}
		} else {
			owner = null;
		}
		if(owner != null) {
			// The observer is bound to owner's lifecycle, so LiveData stops delivering to it once
			// that activity is destroyed.
			AlertStatusObserver observer = new AlertStatusObserver(owner);
			HeroCommonManager manager = HeroCommonManager.INSTANCE;
			(HeroCommonManager.userLiveData = new MutableLiveData<>()).observe(owner, observer);
		} else {
			Logger2.logInfo("KuroActivity", "observeAppStoreAlertStatus failed");
		}
		// The host goes in either the Activity slot or the Fragment slot of invokeAfterLogin, and
		// the other slot is null.
		if(isActivity) {
			LoginUtil.invokeAfterLogin((Activity) host, null, callback, null, requestCode);
		} else {
			LoginUtil.invokeAfterLogin(null, (Fragment) host, callback, null, requestCode);
		}
	}
	
	/**
	 * The callback is built without a request code, so requestCode here reaches only the login
	 * step, and the karaoke screen itself opens with a plain startActivity.
	 */
	public static void start(Activity activity, SongVersion songVersion, int requestCode) {
		requestLogin(activity, new StartKaraokeCallback(activity, songVersion), requestCode);
	}
	
	public static void start(Fragment fragment, SongVersion songVersion, int requestCode) {
		requestLogin(fragment, new StartKaraokeCallback(fragment, songVersion), requestCode);
	}
	
	/**
	 * A count of 0 or 1 closes the activity. A larger count only lets a karaoke or playback
	 * fragment that is waiting to finish (pendingFinish set and playState 5) complete its
	 * playback.
	 */
	@Override
	public void onCount(int count) {
		if(count == 0 || count == 1) {
			finish();
		} else {
			// Both fragment types extend KaraokeBaseFragment, so the same pendingFinish and
			// playState check applies to each; any other fragment is left alone.
			Fragment performance = this.getSupportFragmentManager().findFragmentById(R.id.content_fl);
			if(performance instanceof AbstractKaraokeFragment) {
				KaraokeBaseFragment fragment = (AbstractKaraokeFragment) performance;
				if(fragment.pendingFinish && 5 == fragment.playState) {
					fragment.finishPlaying();
				}
			} else if(performance instanceof AbstractPlaybackFragment) {
				KaraokeBaseFragment fragment = (AbstractPlaybackFragment) performance;
				if(fragment.pendingFinish && 5 == fragment.playState) {
					fragment.finishPlaying();
				}
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// In landscape (orientation 2) the back key only requests portrait (1) and does not leave
		// the screen.
		if(2 == this.getResources().getConfiguration().orientation) {
			this.setRequestedOrientation(1);
		} else {
			Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.content_fl);
			// During recording the back key pauses first, then asks with a one-item sheet (item id
			// 1, exit_record) instead of finishing.
			if(fragment instanceof AbstractKaraokeFragment) {
				((AbstractKaraokeFragment) fragment).requestPause();
				ActionSheet sheet = new ActionSheet(this, this);
				ArrayList<ItemSpec> items = new ArrayList<>();
				items.add(new ItemSpec(1, this.getString(R.string.exit_record)));
				sheet.setItems(items);
				sheet.dialog.show();
			} else {
				// A playback fragment whose state is already saved skips the sheet, and the
				// activity finishes. With auto-play enabled the back key does nothing. Otherwise a
				// sheet with item id 0 (give_up_record) is shown.
				if(fragment instanceof AbstractPlaybackFragment && !((AbstractPlaybackFragment) fragment).isStateSaved()) {
					if(!((AbstractPlaybackFragment) fragment).isAutoPlayEnabled()) {
						ActionSheet sheet = new ActionSheet(this, this);
						ArrayList<ItemSpec> items = new ArrayList<>();
						items.add(new ItemSpec(0, this.getString(R.string.give_up_record)));
						sheet.setItems(items);
						sheet.dialog.show();
					}
				} else {
					this.finish();
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// The back view stays disabled for 150 ms around onBackPressed, so a quick second tap is
		// ignored while the first is being handled.
		if(view.getId() == R.id.back_iv) {
			view.setEnabled(false);
			this.onBackPressed();
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.setEnabled(true);
				}
			}, 150L);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_kuro);
		Window window = this.getWindow();
		View v = this.getWindow().getDecorView();
		WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, v);
		// Both calls on the window insets controller use 2: the navigation bars are hidden, and
		// come back for a while on a swipe.
		windowInsetsController.hide(2);
		windowInsetsController.setSystemBarsBehavior(2);
		NotchHelper.INSTANCE.offsetTopByInset(findViewById(R.id.back_iv), 0);
		viewDelegate.setOnClickListener(R.id.back_iv, this);
		// Starts the model's background task, which deletes the vocal mix file, before the first
		// fragment is shown.
		this.getPresenter4().execute();
		AppConfig appConfig = AppConfig.INSTANCE;
		// Resets the stored tuning value to 0 on every create, so a value left by an earlier
		// session is not reused.
		GamePrefs.putInt2("KURO_TUNING_KEY_VALUE", 0);
		this.showContentFragment();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets SongClip's shared load state to Loading and removes karaoke temp files, so the
		// next launch does not see this session's leftovers.
		SongClip.Manager.setState(SongClip.LoadState.Loading);
		HeroCommonManager.INSTANCE.cleanKaraokeTempFiles();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		
		if(this.getLifecycleListener() != null) {
			this.getLifecycleListener().onActivityNewIntent(this);
		}
		
		// setIntent must run before showContentFragment, which reads getIntent(). The loop then
		// pops the back stack one entry per iteration until it is empty, so the new fragment
		// replaces a bare container.
		this.setIntent(intent);
		FragmentManager f = this.getSupportFragmentManager();
		String tag = className;
		while(f.popBackStackImmediate()) {
			Logger2.logInfo(tag, "onNewIntent: popBackStackImmediate");
		}
		
		this.showContentFragment();
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
	}
	
	@Override
	public void onStop() {
	
		super.onStop();
	}
	
	public final void showContentFragment() {
		Fragment fragment;
		Intent intent = this.getIntent();
		
		// Playback needs a positive play mode plus both the PlayerSongInfo and RecordData extras;
		// a missing play mode reads as -1 and selects PrepareSongFragment. Example: mode 1 with
		// both extras and a shareable YouTube record picks YouTubePlaybackFragment; with a
		// non-YouTube record it picks KaraokePlaybackFragment.
		int playType = intent.getIntExtra("intent_key_play_mode", -1);
		
		Serializable songInfo = intent.getSerializableExtra(PlayerSongInfo.class.getName());
		Serializable record = intent.getSerializableExtra(RecordData.class.getName());
		if(playType > 0 && null != songInfo && null != record) {
			RecordData recordData = (RecordData) record;
			if(RecordUtils.isYoutubeShareable(recordData) && (recordData.isYoutubeRecord() || recordData.isYoutubeMv() || recordData.isYoutubeDuet())) {
				fragment = new YouTubePlaybackFragment();
			} else {
				fragment = new KaraokePlaybackFragment<>();
			}
		} else {
			fragment = new PrepareSongFragment();
		}
		
		// The fragment receives all of the intent's extras as its arguments, and its class name
		// serves as the tag for finding it later.
		fragment.setArguments(intent.getExtras());
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.content_fl, fragment, fragment.getClass().getName());
		// commitAllowingStateLoss lets the replace go through even after the activity's state has
		// been saved, as can happen in onNewIntent. The cost is that the change can be lost if
		// that saved state is restored.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Carries the caller's host and song through login. Exactly one of activity and fragment is
	 * non-null, set by the constructor used. A null requestCode means a plain startActivity.
	 */
	public static class StartKaraokeCallback implements LoginUtil.LoginCallback, TaskCallback {
		
		public final Activity activity;
		public final Fragment fragment;
		public final SongVersion songVersion;
		public final Integer requestCode;
		
		@Override
		public void onSuccess(Object response) {
			Response res = (Response) response;
			if(res instanceof BlackListJudgeResult) {
				BlackListJudgeResult result = (BlackListJudgeResult) res;
				if(!result.isInBlackList()) {
					this.startKaraoke();
				} else {
					// A detached fragment can return a null context, in which case no alert is
					// shown.
					Context ctx = this.activity;
					if(ctx == null) {
						ctx = this.fragment.getContext();
					}
					if(ctx != null) {
						IosAlertBuilder builder = new IosAlertBuilder(ctx, null);
						builder.setCancelable2(false);
						builder.setMessageSize(18.0F);
						builder.setMessageStyle(null, 1);
						builder.setMessage(result.getMessage());
						builder.setButtons(ctx.getString(R.string.dia_ok_str), null);
						builder.show();
					}
				}
				
			}
		}
		
		@Override
		public void onLoggedIn() {
			// Only chorus versions go through the blacklist check, with the title passed as
			// recordId. If no FragmentManager is found, as with an activity that is not a
			// FragmentActivity, karaoke starts without the check.
			if(this.songVersion.isChorus()) {
				FragmentManager fm = null;
				Fragment host = this.fragment;
				if(host != null) {
					fm = host.getChildFragmentManager();
				} else {
					Activity hostActivity = this.activity;
					if(hostActivity instanceof androidx.fragment.app.FragmentActivity) {
						fm = ((androidx.fragment.app.FragmentActivity) hostActivity).getSupportFragmentManager();
					}
				}
				
				if(fm != null) {
					Bundle bundle = new Bundle();
					bundle.putString("recordId", this.songVersion.getTitle());
					TaskPresenter presenter = new TaskPresenter();
					presenter.setTaskType(TaskType.JudgingUserIsInBlacklist);
					presenter.setArguments(bundle);
					// Setting this as the callback routes the task's result to onSuccess, and the
					// return keeps startKaraoke from also running now.
					presenter.callback = this;
					presenter.showInManager(fm);
					return;
				}
			}
			
			this.startKaraoke();
		}
		
		public final void startKaraoke() {
			Context ctx = this.activity;
			// Needs a host and a song. When only the fragment is set, its context comes from
			// requireContext, which throws if the fragment is no longer attached.
			if(ctx == null && this.fragment == null || this.songVersion == null) {
				return;
			}
			if(ctx == null) {
				ctx = this.fragment.requireContext();
			}
			// A true result from checkOverseas stops the launch here.
			if(OverseasManager.checkOverseas(this.songVersion, ctx)) {
				return;
			}
			GuideTaskEvent event = GuideTaskEvent.SONG_CLICK;
			GuideTaskClickListener.Companion.notifyStepEvent(event);
			SongVersion version = this.songVersion;
			int defaultRequestCode = KuroActivity.DEFAULT_REQUEST_CODE;
			if(Logger2.isLoggingEnabled()) {
				Logger2.logDebug("M", android.support.v4.media.StringBuilderFactory.create("start karaoke: ").append(version.toString()).toString());
			}
			// For special songs a copy is attempted, and the version that is sent gets the singer
			// of the logged-in talent account when one exists.
			if(SongFileUtils.isSpecialSong(version)) {
				try {
					version = version.copy();
				} catch (CloneNotSupportedException e) {
					Logger2.logErrorWithThrowable("KuroActivity", "buildIntent: ", e);
				}
				RecordInfo account = AccountBindingManager.getInstance().getTalentAccount(AccountBindingManager.getInstance().getLoginId());
				if(account != null) {
					version.setSinger(account.artist);
				}
			}
			SongUtil.INSTANCE.fixSongType(version);
			// Releases the online player before the karaoke activity is started.
			OnlinePlayerManager.getInstance().release(false);
			Intent intent = new Intent(ctx, KuroActivity.class);
			intent.putExtra(SongVersion.class.getName(), version);
			Activity hostActivity = this.activity;
			// Launching from the activity or from the fragment decides which one receives
			// onActivityResult when a requestCode is present.
			if(hostActivity != null) {
				Integer code = this.requestCode;
				if(code != null) {
					hostActivity.startActivityForResult(intent, code.intValue());
				} else {
					hostActivity.startActivity(intent);
				}
			} else {
				Integer code = this.requestCode;
				if(code != null) {
					this.fragment.startActivityForResult(intent, code);
				} else {
					this.fragment.startActivity(intent);
				}
			}
		}
		
		public StartKaraokeCallback(Activity activity, SongVersion songVersion) {
			this(activity, songVersion, (Integer) null);
		}
		
		public StartKaraokeCallback(Fragment fragment, SongVersion songVersion) {
			this(fragment, songVersion, (Integer) null);
		}
		
		public StartKaraokeCallback(Activity activity, SongVersion songVersion, Integer requestCode) {
			this.activity = activity;
			this.fragment = null;
			this.songVersion = songVersion;
			this.requestCode = requestCode;
		}
		
		public StartKaraokeCallback(Fragment fragment, SongVersion songVersion, Integer requestCode) {
			this.activity = null;
			this.fragment = fragment;
			this.songVersion = songVersion;
			this.requestCode = requestCode;
		}
		
		@Override
		public void onFailure(String message) {
		
		}
	}
}
