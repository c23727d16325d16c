/*
 * Keeps one app-wide manager that follows the player published by PlayerController and turns its
 * state changes into callbacks for a primary listener, a set of registered PlaybackListener2
 * objects and notification refreshes. When the controller hands over a new player, onPlayerChanged
 * rebuilds currentRec from the player's record info, writes it to the recent-play tables, adds it
 * to recList and rebuilds the notification views. Each later PlayerState goes through
 * onStateChanged, which sets playState, starts or stops a 50 ms progress poll and, on completion,
 * picks the next record. Play requests such as playRecInfo, playAndSave and playFromItem only ask
 * PlayerController to play, and the resulting player comes back through onChanged. playState,
 * currentRec, recList, currentIndex and the position fields are shared by these paths, and below
 * API level 31 a phone-state listener pauses and resumes playback around calls.
 */
package app.online;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.lifecycle.Observer;

import app.util.AppLogger;
import app.util.KuroAppUtils;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.onlineplayer.manager.LineControlReceiver;

import app.audio3.ExtensionsKt;
import app.audio3.Toaster;

import app.chorus.OverseasManager;
import app.chorus.ValueSupplier;

import app.account.AccountBindingManager;

import app.ads.ActivityHolder;
import app.ads.ThreadUtil;

import app.database.PlaylistDbHelper;

import app.download.RecentPlayStore;
import app.download.SpeexPlayer;

import app.live.room3.LiveRoomFacade;

import app.ixdetro.OnlinePlayerRecordLogger;
import app.ixdetro.RecordEventListener;

import app.playback.CacheCallback;
import app.playback.FloatViewListener;
import app.playback.PlaybackListener2;

import app.player2.PlayerBase;
import app.player2.PlayerState;

import app.player4.CoverIconLoader;
import app.player4.FloatCloseController;
import app.player4.PlayerNotification;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import app.playmode.PlayModeStore;

import app.song.SongUploadInfo;


import video.VideoPresenter;

import player.PlayerRecordInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registered with PlayerController in the constructor as an Observer of Object, so onChanged
 * receives the current PlayerBase, or null when it is cleared, and, once onPlayerChanged
 * subscribes, that player's PlayerState values as well.
 */
public class OnlinePlayerManager implements FloatViewListener, Observer<Object> {
    /**
     * Set lazily by getInstance; other code in this class, including the phone listener, reaches
     * the manager through getInstance rather than this field.
     */
    public static OnlinePlayerManager instance;
    public PlayerBase player;
    public final String loadFailMessage = KuroAppUtils.getStringById(R.string.load_song_fail);
    public boolean autoPlayNext = true;
    /**
     * Set by requestStop, even when suppressStop makes it return early, and cleared again by
     * release.
     */
    public boolean userStopped = false;
    public boolean suppressStop = false;
    /**
     * Index into recList of the record being played; findIndexById returns 0 for an unknown id, so
     * a record missing from the list points at the first entry.
     */
    public int currentIndex = 0;

    public int currentPosition = 0;
    /**
     * Last non-zero position seen by the progress poll; resetPlayState reports it as the
     * listened-to point, so a final zero reading does not erase it.
     */
    public int lastPosition = 0;
    /**
     * Filled when the player reaches Prepared and zeroed in resetPlayState; a zero value stops the
     * progress report from being sent.
     */
    public int durationMs = 0;
    // 0 none, 1 pause, 2 play, 3 over, 4 loading, 5 preparing
    public int playState = 0;
    public SongUploadInfo currentRec = null;
    /**
     * Static so the phone listener and onStateChanged share the last call state; onStateChanged
     * pauses new playback while it is not CALL_STATE_IDLE.
     */
    public static int callState;
    /**
     * True when a call interrupted playback, so the return to idle resumes it.
     */
    public static boolean wasPlayingBeforeCall = false;
    /**
     * Created on the first Playing state with its own HandlerThread; progressRunnable reposts
     * itself on it every 50 ms.
     */
    public Handler progressHandler = null;
    /**
     * Notified before every member of listeners, with the same sequence of callbacks.
     */
    public PlaybackListener2 playerListener = null;
    public CacheCallback secondaryListener = null;
    public FloatCloseController timerHelper = null;
    /**
     * The play-progress reports' client; ProgressReportTask creates it on the first report.
     */
    public RecordApi api = null;
    /**
     * A CopyOnWriteArraySet, so the loops that dispatch callbacks walk a snapshot and a listener
     * may add or remove itself during dispatch without breaking the loop.
     */
    public Set<PlaybackListener2> listeners = new CopyOnWriteArraySet<>();
    /**
     * Created lazily; entries are kept unique by encodedRecId through isInRecList, and
     * getAdjacentRec moves through it in list order.
     */
    public ArrayList<SongUploadInfo> recList = null;
    /**
     * Set in the constructor; while false, call-state events are ignored.
     */
    public boolean phoneListenerEnabled = false;
    public PhoneCallListener phoneStateListener = null;
    public PlayerNotification notificationHelper = null;
    public VideoPresenter mediaSessionHelper;

    /**
     * Pauses playback when a call rings or goes off-hook and resumes it on idle if the call
     * interrupted playback; it is registered only below API level 31.
     */
    public class PhoneCallListener extends PhoneStateListener {
        public PhoneCallListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (!phoneListenerEnabled) {
                return;
            }

            AppLogger.getInstance().writeLog("************call new ");
            // Resume happens only on a change from a non-idle state to idle, so repeated idle
            // events do not call play twice.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                AppLogger.getInstance().writeLog("************call idle 1");
                if (callState != TelephonyManager.CALL_STATE_IDLE) {
                    AppLogger.getInstance().writeLog("************call idle 2");
                    callState = TelephonyManager.CALL_STATE_IDLE;
                    if (wasPlayingBeforeCall) {
                        getInstance().resumePlayback();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                AppLogger.getInstance().writeLog("************call ring");
                // Off-hook after ringing checks again; if ringing already paused playback,
                // wasPlayingBeforeCall is kept, so playback resumes after the call.
                if (getInstance().isPlaying()) {
                    wasPlayingBeforeCall = true;
                    getInstance().pausePlayback();
                } else {
                    wasPlayingBeforeCall = false;
                }

                callState = TelephonyManager.CALL_STATE_RINGING;
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                AppLogger.getInstance().writeLog("************call hook");
                if (getInstance().isPlaying()) {
                    wasPlayingBeforeCall = true;
                    getInstance().pausePlayback();
                } else if (callState != TelephonyManager.CALL_STATE_RINGING) {
                    wasPlayingBeforeCall = false;
                }

                callState = TelephonyManager.CALL_STATE_OFFHOOK;
            }
        }
    }

    /**
     * Runs on progressHandler's thread and reposts itself every 50 ms while playing; it stops by
     * itself when playState is pause (1), over (3) or none (0), and the Paused and reset paths
     * also remove it.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (playState == 1 || playState == 3 || playState == 0) {
                    return;
                }

                // Position reading happens on the poll thread, but the listeners are called from
                // eventHandler, so callbacks reach them on that handler's thread.
                currentPosition = getPosition();
                if (currentPosition != 0) {
                    lastPosition = currentPosition;
                }

                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(7);
                }

                if (progressHandler != null) {
                    // Rescheduling comes last; an exception above skips it and ends the poll until
                    // the next Playing state posts it again.
                    progressHandler.postDelayed(progressRunnable, 50);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructed the manager; message 7 forwards the latest position to the listeners.
     */
    public Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 进度更新
                case 7:
                    if (playerListener != null) {
                        playerListener.onProgress(currentPosition);
                    }

                    for (PlaybackListener2 listener : listeners) {
                        listener.onProgress(currentPosition);
                    }
                default:
                    break;
            }

            // Every message, including 7 and the 5 sent by resetPlayState, is also forwarded by
            // its what code to each RecordEventListener.
            for (PlaybackListener2 listener : listeners) {
                if (listener instanceof RecordEventListener) {
                    ((RecordEventListener) listener).onRecordCompleted(msg.what);
                }
            }
        }
    };

    /**
     * Runs once, from getInstance; besides observing the controller it registers two built-in
     * listeners, the call listener, a media-button receiver and the notification's broadcast
     * receiver.
     */
    public OnlinePlayerManager() {
        PlayerController.instance.observePlayer(null, this);
        phoneListenerEnabled = true;

        timerHelper = new FloatCloseController(this);
        addListener(timerHelper);

        OnlinePlayerRecordLogger streamStats = new OnlinePlayerRecordLogger();
        addListener(streamStats);

        // Below API level 31 the call-state listener is registered through
        // TelephonyManager.listen; at 31 and above no call handling is set up here.
        if (Build.VERSION.SDK_INT < 31) {
            if (phoneStateListener == null) {
                phoneStateListener = new PhoneCallListener();
            }

            if (phoneStateListener != null) {
                TelephonyManager manager = (TelephonyManager) HeroApplication.instance
                        .getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

        try {
            // The media-button registration is looked up by reflection, so a platform without the
            // method only logs NoSuchMethodException instead of failing to construct.
            Method mRegisterMediaButtonEventReceiver =
                    AudioManager.class.getMethod("registerMediaButtonEventReceiver", new Class[]{ComponentName.class});
            if (mRegisterMediaButtonEventReceiver != null) {
                AudioManager mAudioManager =
                        (AudioManager) HeroApplication.instance.getSystemService(Context.AUDIO_SERVICE);
                ComponentName mComponentName = new ComponentName(HeroApplication.instance.getPackageName(),
                        LineControlReceiver.class.getName());
                if (mAudioManager != null) {
                    mRegisterMediaButtonEventReceiver.invoke(mAudioManager, mComponentName);
                }
            }
        } catch (InvocationTargetException e) {

            // A failure thrown inside the reflected call is unwrapped and rethrown as itself when
            // it is unchecked, otherwise wrapped in a RuntimeException.
            Throwable targetException = e.getCause();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            if (targetException instanceof Error) {
                throw (Error) targetException;
            }
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        int ver = PlayerNotification.NONE;

        IntentFilter intent = new IntentFilter();
        // The notification buttons built in onPlayerChanged broadcast this same action, so this
        // receiver gets their clicks.
        intent.addAction("mdkb.player.action");
        PlayerNotification noitframgent = new PlayerNotification();
        HeroApplication.instance.registerReceiver(noitframgent, intent);
        notificationHelper = noitframgent;
        mediaSessionHelper = new VideoPresenter();
    }

    /*
     * 获取实例
     */
    public static OnlinePlayerManager getInstance() {
        // Lazy creation with no locking; the first call runs the constructor and all its
        // registrations.
        if (instance == null) {
            instance = new OnlinePlayerManager();
        }

        return instance;
    }

    /**
     * Sets userStopped before the suppressStop check, so the flag is raised in both branches.
     */
    public final void requestStop() {
        userStopped = true;
        if (suppressStop) {
            return;
        }

        ActivityHolder.getInstance();
    }

    /**
     * Calls SpeexPlayer.pauseMusic first, then plays the current player; with no player only the
     * first call has an effect.
     */
    public final void resumePlayback() {
        SpeexPlayer.pauseMusic(HeroApplication.instance, true);

        if (player != null) {
            player.play();
        }
    }

    /**
     * Takes the manager's monitor; removeListener takes the same one.
     */
    public void addListener(PlaybackListener2 listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    /**
     * A PlayerState goes to onStateChanged; a PlayerBase or null goes to onPlayerChanged, where
     * null means the controller has no player.
     */
    @Override
    public void onChanged(Object vo) {
        if (vo instanceof PlayerState) {
            onStateChanged((PlayerState) vo);
        }
        if (vo instanceof PlayerBase || vo == null) {
            onPlayerChanged((PlayerBase) vo);
        }
    }

    /**
     * Reports the state to record listeners as a numeric code, then updates playState, the
     * progress poll, the float view, the notification and the listeners for that state.
     */
    void onStateChanged(PlayerState state) {
        int messageType;

        // 消息类型按状态的声明顺序对应
        switch (state.ordinal()) {
            // Codes come from the enum's ordinal: 0 gives 1, 3 gives 4, 4 gives 2, 5 gives 3, 6
            // gives 5 and 7 gives 6; any other ordinal gives -1.
            case 0:
                messageType = 1;
                break;

            // Ordinal 3 also tells every listener that playback is not running before its code is
            // sent.
            case 3:
                if (playerListener != null) {
                    playerListener.onPlayingChanged(false);
                }

                for (PlaybackListener2 listener : listeners) {
                    listener.onPlayingChanged(false);
                }
                messageType = 4;
                break;

            case 4:
                messageType = 2;
                break;

            case 5:
                messageType = 3;
                break;

            case 6:
                messageType = 5;
                break;

            case 7:
                messageType = 6;
                break;

            default:
                messageType = -1;
                break;
        }

        for (PlaybackListener2 listener : listeners) {
            if (listener instanceof RecordEventListener) {
                ((RecordEventListener) listener).onRecordCompleted(messageType);
            }
        }

        // This second switch is by enum constant, independent of the ordinal mapping above.
        switch (state) {
            case Preparing:
                playState = 5;
                notificationHelper.update();
                break;

            // The player's duration is read once here and then passed on at each Playing state.
            case Prepared:
                playState = 4;
                durationMs = getDuration();
                break;

            case Paused:
                // 更新进度
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }

                if (timerHelper != null) {
                    timerHelper.hideFloatView();
                }

                // playState must be 1 before the notification refresh, and it also makes a
                // progress tick already queued return without rescheduling.
                playState = 1;
                notificationHelper.update();

                // 发送播放器状态
                if (timerHelper != null) {
                    timerHelper.hideFloatView();
                }
                if (playerListener != null) {
                    playerListener.onPlayingChanged(false);
                }

                for (PlaybackListener2 listener : listeners) {
                    listener.onPlayingChanged(false);
                }
                break;

            // Listeners get hideLoading, playing true, the current position, the duration and then
            // the start event, in that order.
            case Playing: {
                if (timerHelper != null) {
                    timerHelper.showFloatView();
                }

                // 播放状态发送上层
                if (playerListener != null) {
                    playerListener.hideLoading();
                    playerListener.onPlayingChanged(true);
                    playerListener.onProgress(currentPosition);
                    playerListener.onDuration(durationMs);
                    playerListener.onPlaybackStarted();
                }

                for (PlaybackListener2 listener : listeners) {
                    listener.hideLoading();
                    listener.onPlayingChanged(true);
                    listener.onProgress(currentPosition);
                    listener.onDuration(durationMs);
                    listener.onPlaybackStarted();
                }

                // 更新状态和提示栏
                playState = 2;
                notificationHelper.update();

                // 更新进度
                if (progressHandler == null) {
                    HandlerThread progressThread = ThreadUtil.startHandlerThread("player_thread");
                    progressHandler = new Handler(progressThread.getLooper());
                } else {
                    progressHandler.removeCallbacks(progressRunnable);
                }

                if (progressHandler != null) {
                    progressHandler.post(progressRunnable);
                    if (timerHelper != null) {
                        timerHelper.showFloatView();
                    }
                }

                // 如果存在电话,或者暂停
                if (callState != TelephonyManager.CALL_STATE_IDLE || !autoPlayNext
                        || (currentRec != null && !currentRec.isEnabled)) {
                    getInstance().pausePlayback();
                    playState = 1;
                    notificationHelper.update();
                }
                break;
            }

            // resetPlayState runs first so the progress report is sent and the position and
            // duration are zero before listeners receive them.
            case Complete: {
                resetPlayState();
                if (playerListener != null) {
                    playerListener.onPlayingChanged(false);
                    playerListener.onComplete();

                    // 重置后发送转态
                    playerListener.onProgress(currentPosition);
                    playerListener.onDuration(durationMs);
                }

                for (PlaybackListener2 listener : listeners) {
                    listener.onPlayingChanged(false);
                    listener.onComplete();

                    // 重置后发送转态
                    listener.onProgress(currentPosition);
                    listener.onDuration(durationMs);
                }

                // A collected record does not advance to another one.
                if (currentRec != null && currentRec.isCollected) {
                    break;
                }

                // In play mode 0 the last list entry ends playback; with 3 entries and
                // currentIndex 2, nothing more plays.
                if (recList != null && currentIndex == recList.size() - 1 && PlayModeStore.getPlayMode() == 0) {
                    break;
                }

                // Single loop replays recList at currentIndex; with no list entries nothing is
                // replayed and the index is set back to 0.
                if (PlayModeStore.isSingleLoop()) {
                    // 单曲循环
                    if (recList != null && recList.size() > 0) {
                        SongUploadInfo recInfo = recList.get(currentIndex);
                        if (recInfo == null) {
                            break;
                        }

                        AppLogger.getInstance().writeLog("test OnlinePlayerCtrlManager onCircleSong()");
                        playAndSave(recInfo);
                        break;
                    }
                    currentIndex = 0;
                    break;
                }

                // 列表顺序循环
                playNextRec();
                break;
            }

            case Stopped:
                resetPlayState();
                break;

            // An error leaves playState at 0, so togglePlayState will start currentRec again.
            case Error: {
                playState = 0;
                notificationHelper.update();

                if (timerHelper != null) {
                    timerHelper.hideFloatView();
                }

                // The failure toast is skipped when the player screen is on top.
                boolean showToast = true;
                Activity topActivity = ActivityHolder.getInstance().getTopActivity();
                if (topActivity != null) {
                    if (topActivity.getClass().equals(PlayerActivity.class)) {
                        showToast = false;
                    }
                }

                if (showToast) {
                    Toaster.showFailure(HeroApplication.instance, loadFailMessage);
                }
                if (playerListener != null) {
                    playerListener.hideLoading();
                    playerListener.onPlayingChanged(false);
                    playerListener.onLoadFailed();
                }

                for (PlaybackListener2 listener : listeners) {
                    listener.hideLoading();
                    listener.onPlayingChanged(false);
                    listener.onLoadFailed();
                    // Record listeners also get quality -1 after a load failure.
                    if (listener instanceof RecordEventListener) {
                        ((RecordEventListener) listener).setQuality(-1);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Moves the observer from the old player's state to the new one, rebuilds currentRec, records
     * the play, refreshes the list and notification views and tells listeners a new record is
     * ready.
     */
    void onPlayerChanged(PlayerBase newData) {
        if (player != null) {
            // Detaching first stops the old player's later states from reaching onStateChanged.
            player.getStateLiveData().removeObserver(this);
        }

        player = newData;

        // With no new player the method ends after the detach; currentRec and recList keep their
        // values.
        if (player == null) {
            return;
        }

        // 订阅数据
        mediaSessionHelper.player = newData;
        // Besides state observation, the new player is handed to the media session presenter.
        player.observeState(null, this);

        // 初始化播放信息, 以后需要增加播放状态.
        PlayerRecordInfo recInfo = player.recordInfo;
        currentRec = new SongUploadInfo();
        currentRec.shareId = recInfo.shareId;
        currentRec.songName = recInfo.songName;
        currentRec.usrId = recInfo.userId;
        currentRec.usrNickName = recInfo.userNickName;
        currentRec.setRecordId(recInfo.recordId);
        currentRec.isOfficial = recInfo.isTypeOfficial;
        currentRec.usrHeadUrl = recInfo.avatarAddress;
        currentRec.extraCount = recInfo.feature;
        currentRec.chorusCount = recInfo.authorityDynamicType;
        currentRec.limitType = recInfo.getLimitSongType();

        // 接下来播放新的数据和录音
        RecentPlayStore recentStore = RecentPlayStore.getInstance();
        String loginId = AccountBindingManager.getInstance().getLoginId();
        SongUploadInfo recent = currentRec;
        com.google.gson.DbHelperHolder holder = recentStore.dbHelper;
        // Locks on the store's helper holder so the delete-then-insert below is not interleaved
        // with other users of that lock; any exception is printed and the insert is skipped.
        synchronized (holder) {
            boolean hasLogin = loginId != null && loginId.trim().length() > 0;
            try {
                PlaylistDbHelper dbHelper = holder.helper;
                // 先删除已有的同一条记录
                if (hasLogin) {
                    String[] args = {loginId, recent.encodedRecId};
                    Cursor cursor = dbHelper.getReadableDatabase()
                            .rawQuery("select * from table_recent_play_list_info where f1=? and f2=?", args);
                    if (cursor != null && cursor.getCount() > 0) {
                        dbHelper.close();
                        dbHelper.getWritableDatabase()
                                .execSQL("delete from table_recent_play_list_info where f1=? and f2=?", args);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    dbHelper.close();
                } else {
                    String[] args = {recent.encodedRecId};
                    Cursor cursor = dbHelper.getReadableDatabase()
                            .rawQuery("select * from table_recent_play_list_info where f2=?", args);
                    if (cursor != null && cursor.getCount() > 0) {
                        dbHelper.close();
                        dbHelper.getWritableDatabase()
                                .execSQL("delete from table_recent_play_list_info where f2=?", args);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    dbHelper.close();
                }

                ContentValues values = new ContentValues();
                // Column f1 is filled only with a login id, matching the id-only lookup used when
                // nobody is logged in.
                if (hasLogin) {
                    values.put("f1", loginId);
                }
                values.put("f2", recent.encodedRecId);
                values.put("f3", Integer.valueOf(recent.recordType));
                values.put("f4", Integer.valueOf(recent.version));
                values.put("f5", recent.songName);
                values.put("f6", recent.songDuration);
                values.put("f7", recent.usrNickName);
                values.put("f8", recent.usrId);
                values.put("f9", recent.usrHeadUrl);
                values.put("f10", recent.getMp3Url());
                values.put("f11", Integer.valueOf(recent.songState));
                values.put("f12", Integer.valueOf(recent.commentCount));
                values.put("f13", Boolean.valueOf(recent.isEnabled));
                values.put("f14", Boolean.valueOf(recent.isPrivate));
                values.put("f15", recent.shareContent);
                values.put("f16", Integer.valueOf(recent.supportCount));
                values.put("f17", Integer.valueOf(recent.shareCount));
                values.put("f18", Integer.valueOf(recent.listenCount));
                values.put("f19", Integer.valueOf(recent.favoriteCount));
                values.put("f20", Boolean.valueOf(recent.isCollected));
                values.put("f21", recent.lrcPath);
                values.put("f22", recent.accompanyPath);
                values.put("f23", Boolean.valueOf(recent.isRecorded));
                values.put("f24", Integer.valueOf(recent.limitType));
                dbHelper.getWritableDatabase().insert("table_recent_play_list_info", null, values);
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Official records with chorusCount 3 are left out of recList; all other records are
        // appended unless their id is already present.
        if (currentRec != null) {
            if (currentRec.isOfficial && 3 == currentRec.chorusCount) {
                // 不加
            } else {
                if (recList == null) {
                    recList = new ArrayList<SongUploadInfo>();
                }

                if (!isInRecList(currentRec)) {
                    recList.add(currentRec);
                }
            }
        }

        // currentIndex points at the record's position in recList, or 0 when the record was left
        // out above.
        currentIndex = findIndexById(currentRec.encodedRecId);
        ActivityHolder.getInstance().getTopActivity();
        requestStop();

        // test new play save recent
        saveLatestPlay(currentRec);

        // 更新通知
        PlayerNotification notification = notificationHelper;
        SongUploadInfo notifyRec = currentRec;
        // The notification views are rebuilt only while an activity is in front, because they use
        // its package name and context.
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            int backgroundColor = Color.WHITE;
            if (Build.VERSION.SDK_INT < 24
                    && PlayerNotification.isSimilarColor(Color.BLACK, PlayerNotification.findTextColor(activity))
                    && !PlayerNotification.isSimilarColor(Color.BLACK, PlayerNotification.findTextColor(activity))) {
                backgroundColor = Color.TRANSPARENT;
            }

            // FLAG_IMMUTABLE is required for pending intents from API level 31 on.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            // 小通知
            notification.smallView = new RemoteViews(activity.getPackageName(), R.layout.play_view_min_custom_button);
            notification.smallView.setInt(R.id.player_info_view, "setBackgroundColor", backgroundColor);
            notification.smallView.setInt(R.id.tv_custom_song_name, "setTextColor", Color.BLACK);
            notification.smallView.setInt(R.id.tv_custom_song_singer, "setTextColor", Color.BLACK);
            Intent smallIntent = new Intent("mdkb.player.action");
            smallIntent.putExtra("INTENT_BUTTONID_TAG", -101);
            // Each button uses its own request code, 2 to 4 here and 1 for previous below, so
            // FLAG_UPDATE_CURRENT keeps the pending intents apart even though they share one
            // action and differ only in the button tag extra.
            PendingIntent smallPlay = PendingIntent.getBroadcast(activity, 2, smallIntent, flags);
            notification.smallView.setOnClickPendingIntent(R.id.btn_custom_play, smallPlay);
            smallIntent.putExtra("INTENT_BUTTONID_TAG", -102);
            PendingIntent smallNext = PendingIntent.getBroadcast(activity, 3, smallIntent, flags);
            notification.smallView.setOnClickPendingIntent(R.id.btn_custom_next, smallNext);
            smallIntent.putExtra("INTENT_BUTTONID_TAG", -103);
            PendingIntent smallClose = PendingIntent.getBroadcast(activity, 4, smallIntent, flags);
            notification.smallView.setOnClickPendingIntent(R.id.btn_custom_close, smallClose);
            notification.smallView.setImageViewResource(R.id.custom_song_icon, R.drawable.user_default_icon);
            notification.smallView.setTextViewText(R.id.tv_custom_song_singer, notifyRec.usrNickName);
            notification.smallView.setTextViewText(R.id.tv_custom_song_name, notifyRec.songName);
            notification.smallView.setViewVisibility(R.id.btn_custom_panl, View.VISIBLE);
            notification.smallView.setImageViewResource(R.id.btn_custom_play, R.drawable.app_notification_play);

            // 大通知
            notification.bigView = new RemoteViews(activity.getPackageName(), R.layout.play_view_big_custom_button);
            notification.bigView.setInt(R.id.player_info_view, "setBackgroundColor", backgroundColor);
            notification.bigView.setInt(R.id.tv_custom_song_name, "setTextColor", Color.BLACK);
            notification.bigView.setInt(R.id.tv_custom_song_singer, "setTextColor", Color.BLACK);
            Intent bigIntent = new Intent("mdkb.player.action");
            bigIntent.putExtra("INTENT_BUTTONID_TAG", -100);
            // The large layout adds a previous button with tag -100; the play, next and close
            // buttons reuse the tags and request codes of the small layout.
            PendingIntent bigPrev = PendingIntent.getBroadcast(activity, 1, bigIntent, flags);
            notification.bigView.setOnClickPendingIntent(R.id.btn_custom_prev, bigPrev);
            bigIntent.putExtra("INTENT_BUTTONID_TAG", -101);
            PendingIntent bigPlay = PendingIntent.getBroadcast(activity, 2, bigIntent, flags);
            notification.bigView.setOnClickPendingIntent(R.id.btn_custom_play, bigPlay);
            bigIntent.putExtra("INTENT_BUTTONID_TAG", -102);
            PendingIntent bigNext = PendingIntent.getBroadcast(activity, 3, bigIntent, flags);
            notification.bigView.setOnClickPendingIntent(R.id.btn_custom_next, bigNext);
            bigIntent.putExtra("INTENT_BUTTONID_TAG", -103);
            PendingIntent bigClose = PendingIntent.getBroadcast(activity, 4, bigIntent, flags);
            notification.bigView.setOnClickPendingIntent(R.id.btn_custom_close, bigClose);
            notification.bigView.setImageViewResource(R.id.custom_song_icon, R.drawable.user_default_icon);
            notification.bigView.setTextViewText(R.id.tv_custom_song_singer, notifyRec.usrNickName);
            notification.bigView.setTextViewText(R.id.tv_custom_song_name, notifyRec.songName);
            notification.bigView.setViewVisibility(R.id.btn_custom_panl, View.VISIBLE);
            notification.bigView.setImageViewResource(R.id.btn_custom_play, R.drawable.app_notification_play);

            // 加载头像
            String headUrl = notifyRec.usrHeadUrl;
            Activity uiActivity = ActivityHolder.getInstance().getCurrentActivity();
            // The avatar is loaded through CoverIconLoader on the UI thread, and only when the
            // record has an avatar address.
            if (uiActivity != null && headUrl != null) {
                uiActivity.runOnUiThread(new CoverIconLoader(notification, headUrl));
            }
        }

        // 更新UI
        if (playerListener != null) {
            playerListener.onPlayingChanged(false);
            playerListener.onRecChanged(currentRec);
            playerListener.onRecReady();
        }

        for (PlaybackListener2 listener : listeners) {
            listener.onPlayingChanged(false);
            listener.onRecChanged(currentRec);
            listener.onRecReady();
        }
    }

    /**
     * With toEnd set, the player screen is finished too; the session is then stopped and released,
     * the notification cancelled and the controller asked to drop its player.
     */
    public final void release(boolean toEnd) {
        if (toEnd) {
            ActivityHolder.getInstance().finishActivity(PlayerActivity.class);
        }

        disposeTimer();
        userStopped = false;
        releasePlayerSession();
        PlayerNotification.cancelNotification();
        PlayerController.instance.releasePlayer();
    }

    public void disposeTimer() {
        // 目前无需处理
    }

    public String getCurrentRecId() {
        if (currentRec != null) {
            return currentRec.encodedRecId;
        }

        return null;
    }

    /**
     * Returns the first matching index; a null, blank or unknown id, or a missing list, gives 0
     * rather than a not-found value.
     */
    public final int findIndexById(String recId) {
        int targetIndex = 0;
        if (recId == null || recId.trim().length() <= 0) {
            return targetIndex;
        }

        if (recList == null) {
            return targetIndex;
        }

        for (int i = 0; i < recList.size(); ++i) {
            if (recList.get(i).encodedRecId.equals(recId)) {
                targetIndex = i;
                break;
            }
        }

        return targetIndex;
    }

    /**
     * Returns the record before or after the current one and stores its index in currentIndex; an
     * empty or missing list returns null and resets the index to 0.
     */
    public final SongUploadInfo getAdjacentRec(boolean forward) {
        if (recList == null || recList.size() <= 0) {
            currentIndex = 0;
            return null;
        }

        // 单曲循环
        int targetIndex = currentIndex;

        // In single loop the current entry is returned unchanged.
        if (!PlayModeStore.isSingleLoop()) {
            // 列表顺序循环
            targetIndex = currentIndex + (forward ? 1 : -1);
            // Stepping back from index 0 wraps to the last entry only in playlist loop; otherwise
            // there is no previous record.
            if (targetIndex < 0) {
                if (!PlayModeStore.isPlaylistLoop()) {
                    return null;
                }
                targetIndex = recList.size() - 1;
            }

            // Stepping past the end wraps to 0 only in playlist loop; with 4 entries, forward from
            // index 3 gives 0 in playlist loop and null in other modes.
            if (targetIndex >= recList.size()) {
                if (!PlayModeStore.isPlaylistLoop()) {
                    return null;
                }
                targetIndex = 0;
            }
        }

        SongUploadInfo recInfo = recList.get(targetIndex);
        currentIndex = targetIndex;
        return recInfo;
    }

    public int getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }

        return 0;
    }

    /**
     * Sets the index and requestStop, then asks PlayerController to play; the new player arrives
     * later through onChanged and onPlayerChanged. Unlike playAndSave, nothing is written to the
     * latest-play table here.
     */
    public final void playRecInfo(SongUploadInfo recInfo) {
        if (recInfo == null) {
            return;
        }

        currentIndex = findIndexById(recInfo.encodedRecId);
        ActivityHolder.getInstance().getTopActivity();
        requestStop();
        PlayerController.instance.play(new PlayerRecordInfo(
                recInfo.songName, recInfo.usrHeadUrl,
                recInfo.usrId, recInfo.usrNickName, recInfo.shareId,
                recInfo.encodedRecId,
                recInfo.getMp3Url(),
                false,
                null,
                recInfo.isOfficial, recInfo.chorusCount, recInfo.extraCount, null, recInfo.limitType, 4480
        ));
    }

    /**
     * Official records are not saved; the table is emptied once it holds 200 or more rows, and a
     * record is inserted only when its id is not blank and it is not already stored.
     */
    public void saveLatestPlay(SongUploadInfo ui) {
        if (ui != null && !ui.isOfficial) {
            CacheDatabase cache = CacheDatabase.getInstance();
            // If reading the count fails, it stays 0 and no clearing happens.
            int lastestCount = 0;
            synchronized (cache.lock) {
                Cursor cursor = null;
                try {
                    cursor = cache.helper.getReadableDatabase()
                            .rawQuery("select count(*) from latest_play_table", null);
                    if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                        lastestCount = cursor.getInt(0);
                    }
                    cache.helper.close();
                } catch (Exception e) {
                    // 读取失败时按现有数量继续
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // The clear removes every row rather than the oldest ones; with 200 rows stored, the
            // table holds only the new record afterwards.
            if (lastestCount >= 200) {
                CacheDatabase cleaner = CacheDatabase.getInstance();
                synchronized (cleaner.lock) {
                    try {
                        cleaner.helper.getWritableDatabase().delete("latest_play_table", null, null);
                        cleaner.helper.close();
                    } catch (Exception e) {
                        // 清理失败时忽略
                    }
                }
            }

            CacheDatabase store = CacheDatabase.getInstance();
            if (ui.encodedRecId.trim().length() > 0 && !store.containsRecord("latest_play_table", ui)) {
                store.insertRecord("latest_play_table", ui);
            }
        }
    }

    /**
     * Compares by encodedRecId and skips list entries whose id is null; a record with a null id
     * matches nothing.
     */
    public final boolean isInRecList(SongUploadInfo recInfo) {
        if (recList != null) {
            for (int i = 0; i < recList.size(); ++i) {
                if (recList.get(i).encodedRecId != null) {
                    if (recList.get(i).encodedRecId.equals(recInfo.encodedRecId)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }

        return false;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    /**
     * The first switch only logs; the second acts on the state, and loading (4) and preparing (5)
     * do nothing.
     */
    public void togglePlayState() {
        switch (playState) {
            case 0:
                System.out.println("******************PLAY_STATE_NONE");
                break;

            case 4:
                System.out.println("******************PLAY_STATE_LOADING");
                break;

            case 1:
                System.out.println("******************PLAY_STATE_PAUSE");
                break;

            case 2:
                System.out.println("******************PLAY_STATE_PLAY");
                break;

            case 3:
                System.out.println("******************PLAY_STATE_OVER");
                break;

            default:
                System.out.println("******************default");
        }

        // States 0 and 3 start currentRec again through playRecInfo, which does nothing when
        // currentRec is null.
        switch (playState) {
            // 还未开始
            case 0:
                playRecInfo(currentRec);
                break;

            case 3:
                playRecInfo(currentRec);
                break;

            // 播放
            case 1:
                resumePlayback();
                break;

            // 暂停
            case 2:
                pausePlayback();
                break;
        }
    }

    /**
     * Does nothing when getAdjacentRec finds no next record, for example at the end of the list
     * outside playlist loop.
     */
    public void playNextRec() {
        SongUploadInfo newRec = getAdjacentRec(true);
        if (newRec == null) {
            return;
        }

        AppLogger.getInstance().writeLog("test OnlinePlayerCtrlManager onPlayNextRec()");
        playAndSave(newRec);
    }

    public void playPreRec() {
        SongUploadInfo newRec = getAdjacentRec(false);
        if (newRec == null) {
            return;
        }

        AppLogger.getInstance().writeLog("test OnlinePlayerCtrlManager onPlayPreRec()");
        playAndSave(newRec);
    }

    /**
     * An empty list leaves the current list untouched; otherwise the old list is cleared, non-null
     * unique records are copied in order and the first one is played with the player screen
     * opened.
     */
    public void setPlayList(Activity activity, List<SongUploadInfo> list) {
        if (list.size() > 0) {
            if (recList != null && recList.size() > 0) {
                recList.clear();
            }

            ArrayList<SongUploadInfo> items = (ArrayList<SongUploadInfo>) list;
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    SongUploadInfo ui = items.get(i);
                    if (ui != null) {
                        if (recList == null) {
                            recList = new ArrayList<SongUploadInfo>();
                        }

                        if (!isInRecList(ui)) {
                            recList.add(ui);
                        }
                    }
                }
            }

            // If every entry was null, the list ends up empty and nothing is played.
            if (recList != null && recList.size() > 0) {
                playAndOpen(activity, recList.get(0));
            }
        }
    }

    /**
     * Sends a progress report for the current record, then zeroes position and duration, stops
     * polling, hides the float view, notifies record listeners with code 5, sets playState to 0
     * and tells listeners.
     */
    public final void resetPlayState() {
        if (currentRec != null) {
            final String recordId = currentRec.encodedRecId;
            // Values are copied before the fields are zeroed below; the report task runs later on
            // the io scheduler and would otherwise read zeros.
            final int saveStart = lastPosition;
            final int saveEnd = durationMs;
            final String saveDuration = currentRec.songDuration;
            final int saveVersion = currentRec.version;

            if (recordId != null && recordId.trim().length() > 0) {
                // A report is sent only when some position was seen and a duration is known;
                // failures are dropped by subscribeCompletableQuietly.
                if (saveStart != 0 && saveEnd != 0) {
                    ProgressReportTask task =
                            new ProgressReportTask(this, saveStart, saveEnd, recordId, saveDuration, saveVersion);
                    ExtensionsKt.subscribeCompletableQuietly(Completable.fromAction(task).subscribeOn(Schedulers.io()));
                }
            }
        }

        currentPosition = 0;
        durationMs = 0;
        lastPosition = 0;

        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }

        if (timerHelper != null) {
            timerHelper.hideFloatView();
        }
        eventHandler.sendEmptyMessage(5);
        playState = 0;
        notificationHelper.update();

        if (playerListener != null) {
            playerListener.onPlayingChanged(false);

            // 重置后发送转态
            playerListener.onProgress(currentPosition);
            playerListener.onDuration(durationMs);
        }

        for (PlaybackListener2 listener : listeners) {
            listener.onPlayingChanged(false);

            // 重置后发送转态
            listener.onProgress(currentPosition);
            listener.onDuration(durationMs);
        }
    }

    /**
     * Seeking is ignored while paused or stopped.
     */
    public void seekTo(int seekTime) {
        if (isPlaying()) {
            if (player != null) {
                player.seekTo(seekTime);
            }
        }
    }

    public void playAndOpen(Activity activity, SongUploadInfo recInfo) {
        if (recInfo == null) {
            return;
        }

        // checkOverseas can end the request here, before playback starts or the screen opens.
        if (OverseasManager.checkOverseas(recInfo, activity)) {
            return;
        }

        // 播放
        playRec(recInfo);

        // 打开播放器UI
        PlayerActivity.Launcher.start(activity);
    }

    public void playRec(SongUploadInfo recInfo) {
        if (recInfo == null) {
            return;
        }

        // The live room interface is synced before each play request made through this path.
        LiveRoomFacade.syncRoomInterface();
        playRecInfo(recInfo);
    }

    public final void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * A tap on the record that is already loaded toggles it instead of restarting; any other
     * record stops the current player and is played with the screen opened.
     */
    public void playFromItem(Activity activity, ValueSupplier provider, int extraCount) {
        if (OverseasManager.checkOverseas(provider, activity)) {
            return;
        }

        SongUploadInfo recInfo = (SongUploadInfo) provider.getValue();
        String recId = recInfo.encodedRecId;
        int shareId = recInfo.shareId;
        boolean isOfficial = recInfo.isOfficial;

        // 是否为当前播放的录音
        boolean isCurrent = false;
        PlayerBase current = PlayerController.currentPlayer;
        if (current != null) {
            PlayerRecordInfo info = current.recordInfo;
            if (info != null) {
                // Non-official records are matched by record id, official ones by share id; with
                // no current player or record info nothing counts as current.
                if (!isOfficial) {
                    isCurrent = Objects.equals(info.recordId, recId);
                } else {
                    isCurrent = info.shareId == shareId;
                }
            }
        }

        // Pausing leaves the player screen as it is; resuming also opens it.
        if (isCurrent) {
            if (isPlaying()) {
                pausePlayback();
            } else {
                resumePlayback();
                PlayerActivity.Launcher.start(activity);
            }
            return;
        }

        if (player != null) {
            player.stop();
        }
        // The caller's extraCount overwrites the record's own value before it is played.
        recInfo.extraCount = extraCount;
        playAndOpen(activity, recInfo);
    }

    /**
     * Same request as playRecInfo, but the record is also written to the latest-play table first;
     * getAdjacentRec callers and single loop use this path.
     */
    public final void playAndSave(SongUploadInfo recInfo) {
        currentIndex = findIndexById(recInfo.encodedRecId);
        ActivityHolder.getInstance().getTopActivity();
        requestStop();
        saveLatestPlay(recInfo);

        PlayerController.instance.play(new PlayerRecordInfo(
                recInfo.songName, recInfo.usrHeadUrl,
                recInfo.usrId, recInfo.usrNickName, recInfo.shareId,
                recInfo.encodedRecId,
                recInfo.getMp3Url(),
                false,
                null,
                recInfo.isOfficial, recInfo.chorusCount, recInfo.extraCount, null, recInfo.limitType, 4480));
    }

    public final void releasePlayerSession() {
        if (player != null) {
            player.stop();
        }

        // Release, observer removal and the reset happen only when a player existed;
        // resetPlayState then sends the progress report for the record that was playing.
        if (player != null) {
            player.release();
            player.getStateLiveData().removeObserver(this);
            player = null;
            resetPlayState();
        }
    }

    /**
     * Takes the same monitor as addListener.
     */
    public void removeListener(PlaybackListener2 listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }
}
