/*
 * Drives sharing of local recordings, online songs, rooms and rank pages from an activity or
 * fragment host. showShareChannels lists channels; shareToChannel applies the limit and login
 * gates, stores shareChannel and calls shareToTarget. shareToTarget either walks
 * checkShareConditions, checkLoginAndShare, checkAgreementThenShare, checkShareAgreement and
 * continueShare into ShareActivity, or starts an AsyncTask whose Message handleResult turns into
 * shareSilently or shareWithUi calls on ShareApi. shareType, shareMode, shareStep and shareChannel
 * are mutable state read across these methods, so callers set them (plus recordData, songInfo or
 * roomInfo) first. The presenter and DialogStack are built lazily and freed by releaseResources.
 */
package com.lorvevo.app.kge.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.account.AccountBindingManager;

import app.dialog2.AlertDialogBuilder;

import analytics.AnalyticsHelper;

import app.chatmodel.ChatRelation;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.RxErrorWithLevel;
import com.daldatia.base.RxMessage;
import com.daldatia.network.AppUtils;
import com.daldatia.page.kuro.karaoke.normal.playback.rank.SingSongRankFragment;
import com.daldatia.page.share.ShareInterface;
import com.daldatia.page.share.ShareModelImpl;
import com.daldatia.page.share.SharePresenterImpl;
import com.daldatia.page.selrovex.kuro.KuroSongFragment;
import com.daldatia.page.selrovex.kuro.RecordDeleteListener;
import com.daldatia.third.ThirdApiImpl;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.account.activity.AgreementModifyActivity;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.ImageUtils;
import app.util.KuroAppUtils;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.ads.ChorusDatabase;
import app.ads.FileUtils;
import data.KGameInfo;
import data.UploadFlagStore;

import app.db2.DownloadDbHelper;

import app.dialog3.GiftPanel;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.dialog3.PromptDialog;
import app.dialog3.ShareDialog;

import app.model4.UserProfile;

import room.RoomUser;

import check.RecordData;
import check.RecordInfo;

import record.KGameRecordDao;
import app.download.RecordManager;
import record.SongDetailManager;
import app.download.SongDownloadManager;
import app.download.SongRepository;

import app.live.room.RoomInfo;

import app.share.BaseShareView;

import app.chorus.ActionType;
import app.chorus.AddRecordResult;
import app.chorus.ConfigOption;
import app.data.SongInfo;
import app.chorus.RecordUploadInfo;

import app.picker.DialogState;
import app.picker.ShareListener;
import app.picker.StatusCheckThread;

import shareui.ConfirmDialog;
import app.widget.DialogStack;

import app.listener.ProgressListener;
import com.lorvevo.app.kge.manager.ShareCallback;

import song.SongDetail;


import share2.ShareApi;

import app.album.RecordDeleteTask;
import app.album.ShareInfoStore;
import app.album.SongService;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Implements ShareCallback so the presenter built in getSharePresenter can call back through
 * presenter.view = this, and LifecycleObserver so the host's ON_DESTROY reaches onDestroy and
 * releases the presenter.
 */
public class ShareManager extends BaseShareView implements ShareCallback, LifecycleObserver {

    /**
     * Has no members; wherever a rank image or rank URL is needed, sharePage is cast to
     * SingSongRankFragment, so a sharePage of another type makes those casts throw
     * ClassCastException.
     */
    public interface SharePageSource {
    }

    /**
     * Content kind read by most methods: loadRecord sets 1 with recordData, shareOnlineRecord sets
     * 2 with songInfo, 4 reads roomInfo, and 9 reads sharePage as a rank fragment.
     */
    public int shareType = 1;
    /**
     * Flow selector read by continueShare, launchShareRecord and ShareCheckTask; shareOnlineRecord
     * sets 102, channel 23 sets 7, startChatShare sets 8, and shareToTarget sets 1 or 3.
     */
    public int shareMode = 1;
    /**
     * Copied into ShareActivity.SHARE_TYPE_DEFAULT by launchShareActivity; for modes 100 and 102,
     * continueShare launches only when this is 6, which channel 1 sets.
     */
    public int shareStep = 0;
    /**
     * Last channel chosen in shareToChannel; handleResult maps 7 to shareSilently and 8 to
     * shareWithUi, and onMediaLoaded and onShareCompleted replay it.
     */
    public int shareChannel = 7;
    /**
     * Must be non-null for the game share in mode 2; checkShareConditions and continueShare stop
     * or skip without it.
     */
    public KGameInfo kGame = null;
    /**
     * Local recording for shareType 1; case 11 of shareToTarget and the type-1 login branch of
     * shareToChannel dereference it.
     */
    public RecordData recordData = null;
    /**
     * Online song details; launchShareActivity, onBitmapReady and handleResult case 2 read it, and
     * SongInfoLoadTask replaces it from a worker thread.
     */
    public RecordInfo songInfo = null;
    /**
     * Receives the play and delete actions of channels 13 and 15; those channels do nothing while
     * it is null.
     */
    public KuroSongFragment selrovexCallback = null;
    /**
     * Each constructor sets only one of the two hosts; launch code checks hostActivity first and
     * falls back to hostFragment.requireActivity().
     */
    public FragmentActivity hostActivity = null;
    public Fragment hostFragment = null;
    public PromptDialog promptDialog = null;
    /**
     * Created once on first use, so it keeps the listener from the call that created it.
     */
    public PromptDialog tipDialog = null;
    /**
     * Built once in case 11 of shareToTarget; its title is chosen on that first build from the
     * record's uploadType.
     */
    public IosAlertBuilder uploadDialog = null;
    public PromptDialog chatDialog = null;
    /**
     * One dialog shared by all three AsyncTasks; showProgressDialog creates it on first use and
     * swaps in each task's cancel listener.
     */
    public LoadingDialog progressDialog = null;

    /**
     * When true, showShareChannels adds the play (13) and delete (15) items.
     */
    public boolean hasLocalRecord = false;
    /**
     * Used as the avatar file name when shareSongPoster loads its icon.
     */
    public String shareId = null;
    /**
     * Poster link for shareSongPoster and the text getShareText returns for source code 4.
     */
    public String shareUrl = null;
    /**
     * Poster title for shareSongPoster and the text getShareText returns for source code 0.
     */
    public String shareTitle = null;
    /** The share's description text, set beside its title. */
    public String shareDesc = null;
    /**
     * Gates the copy-link item 22, which also needs the default picker and a shareType other than
     * 1.
     */
    public boolean copyLinkEnabled = true;

    /**
     * Runs on the looper of the thread that built the manager; what 1 resumes checkLoginAndShare,
     * 2 to 4 show failure toasts, and other values are ignored.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        if (what == 4) {
                            String info = HeroApplication.instance.getResources()
                                    .getString(R.string.down_copyright_fail);
                            Toaster.showFailure(HeroApplication.instance, info);
                        }
                    } else {
                        String info = HeroApplication.instance.getResources().getString(R.string.song_del);
                        Toaster.showFailure(HeroApplication.instance, info);
                    }
                } else {
                    String info = HeroApplication.instance.getResources().getString(R.string.record_no_complete);
                    Toaster.showFailure(HeroApplication.instance, info);
                }
            } else {
                ShareManager.this.checkLoginAndShare();
            }
        }
    };

    public final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(int progress) {
        }
    };

    /**
     * Chooses the picker variant in showShareChannels: true passes recordData to ShareDialog and
     * drops the private-chat, room-invite and copy-link items.
     */
    public boolean useAltPicker = false;
    /**
     * Set once a host lifecycle observer is registered; showTitle releases resources itself only
     * while this is false, since otherwise onDestroy does it.
     */
    public boolean lifecycleObserved = false;

    /**
     * Room for shareType 4; shareRoomCard, startChatShare and channel 1 read it.
     */
    public RoomInfo roomInfo;
    /**
     * Lazily built by getSharePresenter and cleared by releaseResources.
     */
    public ShareInterface.SharePresenter sharePresenter;
    public SharePageSource sharePage;
    public ShareApi thirdApi;
    /**
     * Created together with the presenter, so showDeleteDialog, showTitle and the loading
     * callbacks do nothing until getSharePresenter has run once.
     */
    public DialogStack shareUi;

    /**
     * The instanceof test also rejects null, so a null host leaves lifecycleObserved false and
     * showTitle then releases the presenter itself.
     */
    public ShareManager(FragmentActivity hostActivity) {
        new Handler();
        this.hostActivity = hostActivity;

        if (hostActivity instanceof LifecycleOwner) {
            hostActivity.getLifecycle().addObserver(this);
            this.lifecycleObserved = true;
        }
    }

    /**
     * A null fragment skips registration, leaving lifecycleObserved false.
     */
    public ShareManager(Fragment hostFragment) {
        new Handler();
        this.hostFragment = hostFragment;

        if (hostFragment != null) {
            hostFragment.getLifecycle().addObserver(this);
            this.lifecycleObserved = true;
        }
    }

    /**
     * Avatar falls back in three steps: the user's icon under talentIconDir, a fixed headImg file,
     * then the bundled default icon. The bitmap is recycled right after shareMusic returns, so it
     * is only valid during that call.
     */
    public final void shareSongImage(boolean silent) {
        Bitmap bitmap = ImageUtils.loadBitmap(FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" + FileUtils.encodeOrEmpty(songInfo.getUserId()));
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmap(FileUtils.getStorageRoot() + "MdkbKge/email/headImg");
        }
        if (bitmap == null) {
            bitmap = ImageUtils.loadResourceBitmap(R.drawable.user_default_icon);
        }

        String shareUrl = songInfo.getPlayeUrl();
        // For a local record whose RecordManager share type is 2, the play URL gets "&type=1"
        // appended, so "...?id=5" becomes "...?id=5&type=1".
        if (this.shareType == 1 && this.recordData != null) {
            if (RecordManager.getInstance().getShareType(this.recordData.onlineId) == 2) {
                shareUrl = shareUrl + "&type=1";
            }
        }
        getThirdApi().shareMusic(songInfo.getSongName(),
                songInfo.getNickName(),
                bitmap,
                shareUrl,
                songInfo.getDescription(),
                silent
        );
        KuroAppUtils.recycleBitmap(bitmap);
    }

    /**
     * Loads the avatar named by shareId, falling back to the default icon, and shares a web page
     * titled with the app name; a false result shows a share_fail toast.
     */
    public final void shareSongPoster(boolean silent) {
        Bitmap bitmap = ImageUtils.loadBitmap(FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" + FileUtils.encodeOrEmpty(shareId));
        if (bitmap == null) {
            bitmap = ImageUtils.loadResourceBitmap(R.drawable.user_default_icon);
        }
        boolean success = getThirdApi().shareWebPage("" + KuroAppUtils.getStringById(R.string.app_name) + "", shareTitle,
                bitmap, shareUrl, silent);
        KuroAppUtils.recycleBitmap(bitmap);

        if (!success) {
            String message = HeroApplication.instance.getResources().getString(R.string.share_fail);
            Toaster.showError(HeroApplication.instance, message);
        }
    }

    /**
     * The shareType argument picks the image: 0 gives the QR code path, 2 asks the rank page to
     * create its image, and anything else uses webShareImagePath; shareWithUi and shareSilently
     * pass 1 for shareType 8 and 2 for 9.
     */
    public final void shareWebPage(boolean silent, int shareType) {

        String path = shareType == 0 ? KuroAppUtils.qrCodePath :
                shareType == 2 ? ((SingSongRankFragment) sharePage).createShareImage() :
                        KuroAppUtils.webShareImagePath;
        getThirdApi().shareImage(path, silent);
    }

    /**
     * Needs roomInfo set; the card title is the formatted share content, the description is the
     * room id, and the link is the room's share URL.
     */
    public final void shareRoomCard(boolean silent) {
        Bitmap bitmap = ImageUtils.loadResourceBitmap(R.drawable.app_share_icon);
        if (bitmap == null) {
            bitmap = ImageUtils.loadResourceBitmap(R.drawable.user_default_icon);
        }
        String roomUrl = this.roomInfo.getShareRoomUrl();
        String title = this.roomInfo.getFormattedShareContent();
        String content = this.roomInfo.getRoomId();
        boolean bres = getThirdApi().shareWebPage(
                title,
                content,
                bitmap,
                roomUrl,
                silent
        );
        KuroAppUtils.recycleBitmap(bitmap);
        if (!bres) {
            Toaster.showError(getHostContext(), HeroApplication.instance.getResources().getString(R.string.share_fail)
            );
        }
    }

    /**
     * The presenter needs a LifecycleOwner, tried from the activity first and then the fragment;
     * with neither it returns without sharing. The silent flag travels as config.enabled and the
     * text comes from ShareActivity.buildShareText.
     */
    public final void shareRecordToFeed(boolean silent) {
        LifecycleOwner owner = hostActivity;
        if (!(owner instanceof LifecycleOwner)) {
            owner = hostFragment;
            if (!(owner instanceof LifecycleOwner)) {
                return;
            }
        }
        RecordUploadInfo songInfo = new RecordUploadInfo();
        songInfo.shareContent = ShareActivity.buildShareText(recordData);
        songInfo.type = 1;

        ConfigOption config = new ConfigOption();
        config.enabled = silent;

        getSharePresenter().shareRecord(owner, recordData, songInfo, config);
    }


    /**
     * Prepares chat and family shares: doInBackground fills a Message with what 2 (or 3, or 4 for
     * a rank page with no image) and arg1 as the channel. onPostExecute then opens the chat user
     * list, continues the family flow, or asks the user to upload first.
     */
    public class ShareCheckTask extends AsyncTask {
        public final ShareManager owner = ShareManager.this;

        public ShareCheckTask() {
        }

        @Override
        public Object doInBackground(Object[] obj) {
            Message task = Message.obtain();

            AccountBindingManager.getInstance().getLoginId();

            // Takes the first execute argument when it is an Integer, otherwise 0;
            // startChatShare(25) gives arg1 25, which later selects shareType 103 for a room
            // invite.
            int roomType = (obj.length > 0 && obj[0] instanceof Integer) ? ((Integer) obj[0]).intValue() : 0;

            try {
                // onPostExecute reads this as the family id; "0" counts as not in a family.
                KuroAppUtils.cachedValue = "0";
                task.what = 2;
                task.arg1 = roomType;

                // A rank share whose page cannot create its image turns into what 4, which
                // handleResult shows as share_fail.
                if (9 == shareType && ((SingSongRankFragment) sharePage).createShareImage() == null) {
                    task.what = 4;
                }

            } catch (Exception e) {
                // Any exception becomes what 3, shown by handleResult as the get-share-info
                // failure toast.
                task.what = 3;
            }
            return task;
        }


        @Override
        public void onPostExecute(Object obj) {
            Message message = (Message) obj;
            super.onPostExecute(message);

            // The dialog is dismissed before branching, so every outcome below runs with the
            // progress UI closed.
            dismissProgress(ShareManager.this);

            if (message != null && message.what == 2) {
                // The profile comes from message.obj; when it is null or its family id is "0", rel
                // stays null and no userRelInfo extra is added.
                UserProfile profile = (UserProfile) message.obj;
                ChatRelation rel = null;
                if (profile != null && !"0".equals(profile.getFamilyId())) {
                    rel = new ChatRelation();
                    rel.setFamilyId(profile.getFamilyId());
                    rel.setFamilyName(profile.familyName);
                    rel.setFamilyIcon(profile.getFamilyIconUrl());
                    rel.setRelationType(3);
                }

                // Family mode 7 for anything but a rank page stops with a toast when the family id
                // is blank, "0" or "null".
                if (shareType != 9 && shareMode == 7) {
                    String familyId = KuroAppUtils.cachedValue;
                    if (familyId == null || familyId.trim().length() == 0 || "0".equals(familyId) || "null".equals(familyId)) {
                        String info2 = KuroAppUtils.getStringById(R.string.family_not_join_yet);
                        Toaster.showError(HeroApplication.instance, info2);
                        return;
                    }
                }

                int arg1 = message.arg1;
                // A local record can be sent to chat only after upload, tested by a non-empty
                // onlineId; mode 7 instead sets shareStep 7 and reruns checkShareConditions.
                if (shareType == 1) {
                    String recId = recordData.onlineId;
                    if (recId != null && recId.length() > 0) {
                        if (shareMode == 7) {
                            shareStep = 7;
                            checkShareConditions();
                        } else if (hostActivity != null) {
                            Intent intent = new Intent(hostActivity, ChatUserListActivity.class);
                            intent.putExtra("shareSong", true);
                            intent.putExtra("songInfo", recordData);
                            if (rel != null) {
                                intent.putExtra("userRelInfo", rel);
                            }
                            hostActivity.startActivity(intent);
                        } else if (hostFragment != null) {
                            Intent intent = new Intent(hostFragment.requireActivity(), ChatUserListActivity.class);
                            intent.putExtra("shareSong", true);
                            intent.putExtra("songInfo", recordData);
                            if (rel != null) {
                                intent.putExtra("userRelInfo", rel);
                            }
                            hostFragment.requireActivity().startActivity(intent);
                        }
                    } else {
                        // chatDialog is built once and kept, so its listener stays the one from
                        // the task that created it.
                        ChatPromptListener chatCallback = new ChatPromptListener(this);
                        if (chatDialog == null) {
                            if (hostActivity != null) {
                                chatDialog = new PromptDialog(hostActivity,
                                        chatCallback,
                                        1);
                            } else if (hostFragment != null) {
                                chatDialog = new PromptDialog(hostFragment.requireActivity(),
                                        chatCallback,
                                        1);
                            } else {
                                return;
                            }
                        }
                        chatDialog.hideRecordLayout();
                        chatDialog.setConfirmText(KuroAppUtils.getStringById(R.string.dia_ok_str));

                        // Mode 8 (private chat) and other modes show different explanations of why
                        // the record must be shared first.
                        if (shareMode == 8) {
                            chatDialog.setTipText(KuroAppUtils.getStringById(R.string.share_family_need_share_chat));
                        } else {
                            chatDialog.setTipText(KuroAppUtils.getStringById(R.string.share_family_need_share_talentspace));
                        }

                        chatDialog.show();
                    }
                } else if (shareType == 2 || shareType == 3) {
                    if (shareMode == 7) {
                        shareStep = 7;
                        checkShareConditions();
                    } else if (hostActivity != null) {
                        Intent intent = new Intent(hostActivity, ChatUserListActivity.class);
                        intent.putExtra("shareSong", true);
                        intent.putExtra("songInfo", songInfo);
                        if (rel != null) {
                            intent.putExtra("userRelInfo", rel);
                        }
                        hostActivity.startActivity(intent);
                    } else if (hostFragment != null) {
                        Intent intent = new Intent(hostFragment.requireActivity(), ChatUserListActivity.class);
                        intent.putExtra("shareSong", true);
                        intent.putExtra("songInfo", songInfo);
                        if (rel != null) {
                            intent.putExtra("userRelInfo", rel);
                        }
                        hostFragment.startActivity(intent);
                    }
                } else if (shareType == 4) {
                    Intent intent = new Intent(getHostContext(), ChatUserListActivity.class);
                    // arg1 25 (room invite channel) sends shareType 103 and any other channel 101;
                    // roomInfo travels under the songInfo key.
                    intent.putExtra("shareType", (25 == arg1) ? 103 : 101);
                    intent.putExtra("songInfo", roomInfo);

                    if (rel != null) {
                        intent.putExtra("userRelInfo", rel);
                    }
                    if (hostActivity != null) {
                        hostActivity.startActivity(intent);
                    } else if (hostFragment != null) {
                        hostFragment.startActivity(intent);
                    }
                } else if (shareType == 9) {

                    // Rank shares send shareType 100 and the path of the freshly created rank
                    // image as songInfo.
                    Intent intent = new Intent(getHostContext(), ChatUserListActivity.class);
                    intent.putExtra("shareSong", true);
                    intent.putExtra("shareType", 100);
                    intent.putExtra("songInfo", ((SingSongRankFragment) sharePage).createShareImage());
                    if (rel != null) {
                        intent.putExtra("userRelInfo", rel);
                    }
                    if (hostActivity != null) {
                        hostActivity.startActivity(intent);
                    } else if (hostFragment != null) {
                        hostFragment.startActivity(intent);
                    }
                }
            } else {
                // Reached for what 3 and 4, and for a null result after cancellation, which
                // handleResult ignores.
                handleResult(ShareManager.this, message);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Cancelling the shared progress dialog cancels this task.
            showProgressDialog(ShareManager.this, new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    ShareCheckTask.this.cancel(true);
                }
            });
        }
    }

    /**
     * Fetches song details on a worker thread and stores them in songInfo and ShareInfoStore; a
     * result of 2 lets handleResult dispatch on shareChannel. An extraTag is appended after a
     * comma, so nickname "A" with tag "B" becomes "A,B", which getShareContent later splits on
     * commas.
     */
    public class SongInfoLoadTask extends AsyncTask {
        public String songId = null;
        public String extraTag = null;

        public SongInfoLoadTask(String songId, String extraTag) {
            this.songId = songId;
            this.extraTag = extraTag;
        }

        @Override
        public Object doInBackground(Object[] obj) {
            Message task = Message.obtain();

            // -1000 matches no case in handleResult, so it stands for "nothing to show".
            task.what = -1000;

            try {
                RecordInfo song = SongService.getInstance().fetchSingDetail(songId);
                if (song != null) {
                    // Written on the worker thread; AsyncTask makes this write visible to
                    // onPostExecute, which reads songInfo through handleResult.
                    songInfo = song;
                    if (extraTag != null && extraTag.trim().length() > 0) {
                        songInfo.setNickName(songInfo.getNickName() + "," + extraTag);
                    }
                    if (ShareInfoStore.instance == null) {
                        ShareInfoStore.instance = new ShareInfoStore();
                    }
                    ShareInfoStore.instance.saveShareInfo(song);

                    task.what = 2;
                } else {
                    // A null detail becomes what 3, shown as the get-share-info failure.
                    task.what = 3;
                }
            } catch (Exception e) {
                String errorMsg = e.getMessage();
                // When DialogState recognises the error message, the result becomes what 1
                // (network error toast); otherwise the result is null and handleResult shows
                // nothing.
                boolean b = DialogState.getInstance().showIfMatches(errorMsg, false);
                if (b) {
                    task.what = 1;
                } else {
                    task = null;
                }
            }

            return task;
        }

        @Override
        public void onPostExecute(Object o) {
            Message message = (Message) o;
            super.onPostExecute(message);

            dismissProgress(ShareManager.this);
            handleResult(ShareManager.this, message);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showProgressDialog(ShareManager.this, new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    SongInfoLoadTask.this.cancel(true);
                }
            });
        }
    }

    /**
     * Sends a share request for an external channel and hands the response to ShareTask on the UI
     * thread. shareToTarget maps channels to requestType as 101 to 7, 102 to 8, 7 to 4, 8 to 5, 9
     * to 6 and 22 to 9, with requestKey from getSourceCode and requestObj from getShareText.
     */
    public class ShareRequestTask extends AsyncTask {
        public int requestType = 0;
        public String requestObj = "";
        public int requestKey = 0;
        public final ShareManager owner = ShareManager.this;

        public ShareRequestTask(int requestType, int requestKey, String obj) {
            this.requestType = requestType;
            this.requestKey = requestKey;
            this.requestObj = obj;
        }

        @Override
        public Object doInBackground(Object[] obj_0) {
            Message task = Message.obtain();
            task.what = -1000;

            try {
                int type = requestType;
                // maps the request type to the type the server expects
                int shareType = 6;
                // Worked examples: requestType 7 (Facebook) sends type 5, 5 sends 3, 8 keeps the
                // initial 6, and 9 (copy link) falls to default and sends 9.
                switch (type) {
                    case 2:
                    case 3:
                        shareType = 2;
                        break;
                    case 5:
                    case 4:
                        shareType = 3;
                        break;
                    case 6:
                        shareType = 4;
                        break;
                    case 7:
                        shareType = 5;
                        break;
                    case 8:
                        break;
                    default:
                        shareType = type;
                        break;
                }

                boolean flag;
                // Only rank shares rewrite key and obj: requestTypes 4 to 6 send key 1 with an
                // empty obj, and 7 or 8 send the rank URL with key 4, or key 1 with empty obj when
                // no URL exists. flag stays true whenever no URL is sent.
                if (ShareManager.this.shareType == 9) {
                    switch (type) {
                        case 4:
                        case 5:
                        case 6:
                            this.requestKey = 1;
                            this.requestObj = "";
                            flag = true;
                            break;
                        case 7:
                        case 8: {
                            String shareUrl;

                            // requestType 7 takes the rank page's mShareUrl and 8 its messenger
                            // URL; a missing rankData gives an empty URL.
                            if (7 == type) {
                                SingSongRankFragment fragment = ((SingSongRankFragment) ShareManager.this.sharePage);
                                if (Utils.isNotNull(fragment.rankData)) {
                                    shareUrl = fragment.rankData.mShareUrl;
                                } else {
                                    shareUrl = "";
                                }
                            } else {
                                SingSongRankFragment fragment = ((SingSongRankFragment) ShareManager.this.sharePage);
                                if (Utils.isNotNull(fragment.rankData)) {
                                    shareUrl = fragment.rankData.getShareMessengerUrl();
                                } else {
                                    shareUrl = "";
                                }
                            }
                            flag = Utils.isEmptyString(shareUrl);
                            this.requestKey = flag ? 1 : 4;
                            this.requestObj = flag ? "" : shareUrl;
                            break;
                        }
                        default:
                            flag = true;
                            break;
                    }
                } else {
                    flag = true;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "" + shareType);
                params.put("key", "" + this.requestKey);

                // obj is URL-encoded before sending; a null requestObj is sent as an empty string.
                if (requestObj != null) {
                    params.put("obj", AppUtils.urlEncode(this.requestObj));
                } else {
                    params.put("obj", "");
                }
                String response = DialogState.getInstance().fetchMessage(params);

                // A rank share that got no response, sent no URL and has no image becomes what 4
                // (share_fail). Otherwise the response goes to ShareTask and the returned Message
                // keeps -1000, so handleResult shows nothing.
                if (ShareManager.this.shareType == 9 && response == null && flag
                        && ((SingSongRankFragment) ShareManager.this.sharePage).createShareImage() == null) {
                    task.what = 4;
                } else {
                    Activity structure = ShareManager.this.hostActivity;
                    if (structure == null) {
                        // requireActivity throws IllegalStateException for a detached fragment,
                        // which lands in the catch below.
                        structure = ShareManager.this.hostFragment.requireActivity();
                    }
                    if (structure != null) {
                        structure.runOnUiThread(new ShareTask(this, response));
                    }
                }
            } catch (Exception e) {
                String errorMsg = e.getMessage();
                boolean b = DialogState.getInstance().showIfMatches(errorMsg, false);
                if (b) {
                    task.what = 1;
                } else {
                    task = null;
                }
            }

            return task;
        }

        @Override
        public void onPostExecute(Object o) {
            Message message = (Message) o;
            super.onPostExecute(message);

            dismissProgress(ShareManager.this);
            handleResult(ShareManager.this, message);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showProgressDialog(ShareManager.this, new LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                    ShareRequestTask.this.cancel(true);
                }
            });
        }
    }

    /**
     * Builds the LoadingDialog once from the activity host or the fragment's activity and returns
     * without showing when neither exists; each call replaces the cancel listener, so cancelling
     * stops the task that showed it last.
     */
    public static void showProgressDialog(ShareManager thiz, LoadingDialog.CancelListener listener) {

        if (thiz.progressDialog == null) {
            if (thiz.hostActivity != null) {
                thiz.progressDialog = new LoadingDialog(thiz.hostActivity);
            } else {
                if (thiz.hostFragment == null) {
                    return;
                }
                thiz.progressDialog = new LoadingDialog(thiz.hostFragment.requireActivity());
            }
        }

        LoadingDialog dialog = thiz.progressDialog;
        dialog.cancelListener = listener;
        dialog.show();
    }

    public static void dismissProgress(ShareManager thiz) {
        ProgressDialog dialog = thiz.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Maps a task result to UI: null and unknown codes such as -1000 do nothing, 1 is a network
     * error, 3 and 4 are failure toasts. For 2, songInfo must be set; shareChannel 7 goes to
     * shareSilently, 8 to shareWithUi, and any other channel does nothing.
     */
    public static void handleResult(ShareManager thiz, Message message) {
        if (message == null) return;

        switch (message.what) {
            case 1: {
                String info = HeroApplication.instance.getResources().getString(R.string.net_error);
                Toaster.showFailure(HeroApplication.instance, info);
            }
            break;

            case 2:
                if (thiz.songInfo != null) {
                    int channel = thiz.shareChannel;
                    if (channel == 7) {
                        thiz.shareSilently();
                    } else if (channel == 8) {
                        thiz.shareWithUi();
                    }
                } else {
                    String info = HeroApplication.instance.getResources().getString(R.string.get_share_info_fail);
                    Toaster.showError(HeroApplication.instance, info);
                }
                break;

            case 3: {
                String info = HeroApplication.instance.getResources().getString(R.string.get_share_info_fail);
                Toaster.showError(HeroApplication.instance, info);
            }
            break;

            case 4: {
                String info = HeroApplication.instance.getResources().getString(R.string.share_fail);
                Toaster.showError(HeroApplication.instance, info);
            }
            break;
            default:
        }
    }

    /**
     * Looks the record up in RecordManager's cache; a miss sets recordData to null and shows a
     * toast without changing shareType. A found record becomes RecordManager.currentRecord, and
     * the channel picker opens only when its status is 0 or 3; other statuses leave the screen
     * unchanged.
     */
    public void loadRecord(String recId) {
        recordData = RecordManager.getInstance().findCachedRecord(recId);
        if (recordData == null) {
            String message = HeroApplication.instance.getResources().getString(R.string.rec_file_no_exit);
            Toaster.showFailure(HeroApplication.instance, message);
            return;
        }

        shareType = 1;
        SongRepository songRepository = SongRepository.getInstance();
        String songId = recordData.songCode;
        Objects.requireNonNull(songRepository);
        if (songId != null && songId.length() > 0) {
            Objects.requireNonNull(UploadFlagStore.getInstance());
        }
        RecordManager.getInstance().currentRecord = recordData;

        int status = recordData.status;
        if (status == 0 || status == 3) {
            showShareChannels(0);
        }
    }

    /**
     * Mode 102 makes shareToChannel hand the song to the presenter's adjustCount instead of
     * sharing it directly.
     */
    public void shareOnlineRecord(RecordInfo info) {
        shareType = 2;
        shareMode = 102;
        songInfo = info;
        showShareChannels(0);
    }

    /**
     * Request 2011 (launchShareActivity) handles every result code: cancel is ignored, OK shows
     * success toast 6, and any other code with data shows the error text in an alert, or as a
     * toast when no FragmentManager exists. Other requests act only on RESULT_OK, and thirdApi
     * sees them only when it already exists.
     */
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        if (2011 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) return;

            if (Activity.RESULT_OK == resultCode) {
                Toaster.showToastByType(getHostContext(), 6);
            } else if (data != null) {
                String errorMessage = data.getStringExtra("share_error_message");
                if (errorMessage == null) {
                    errorMessage = ApiException.FALLBACK_MESSAGE;
                }

                // The activity's support FragmentManager is tried first, then the fragment's child
                // manager.
                FragmentManager fragmentManager = null;
                if (hostActivity instanceof FragmentActivity) {
                    fragmentManager = hostActivity.getSupportFragmentManager();
                } else if (hostFragment != null) {
                    fragmentManager = hostFragment.getChildFragmentManager();
                }

                if (fragmentManager != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder();
                    builder.titleRes = R.string.dia_warm_prompt;
                    builder.messageText = errorMessage;
                    builder.secondButtonRes = R.string.dia_ok_str;

                    builder.setCancelable(false);
                    builder.showInManager(fragmentManager);
                } else {
                    Toaster.showError(getHostContext(), errorMessage);
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                // 24577 is the request code launchShareRecord uses, so a finished record share
                // shows toast 6.
                if (requestCode == 24577) {
                    Toaster.showToastByType(getHostContext(), 6);
                }
                if (requestCode == 1000) {
                    checkAgreementThenShare();
                } else if (requestCode == 1001) {
                    if (shareType == 1
                            || shareType == 2
                            || shareType == 3) {
                        checkShareAgreement();
                    }
                } else if (requestCode == 1002) {
                    continueShare();
                }

                if (thirdApi != null) {
                    thirdApi.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Compares the latest user protocol version in prefs with the version this login accepted
     * (kind 0); a missing pref reads as 0. For example, latest 3 against accepted 2 opens
     * AgreementModifyActivity with request 1001, whose OK result resumes at checkShareAgreement;
     * equal versions continue directly.
     */
    public final void checkAgreementThenShare() {
        String loginId = AccountBindingManager.getInstance().getLoginId();
        int curVersion = AccountBindingManager.getInstance().getProtocolVersion(loginId, 0);

        if (GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0) > curVersion) {
            if (hostActivity != null) {
                AgreementModifyActivity.startFromActivity(
                        hostActivity,
                        loginId,
                        GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0),
                        0,
                        1001);
            } else if (hostFragment != null) {
                AgreementModifyActivity.startFromFragment(
                        hostFragment,
                        loginId,
                        GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0),
                        0,
                        1001);
            }
        } else {
            checkShareAgreement();
        }
    }

    /**
     * Only records with contributeType 3 need the second agreement (kind 1, request 1002); other
     * records and online songs go straight to continueShare. The early return keeps continueShare
     * from running twice.
     */
    public final void checkShareAgreement() {
        if (recordData != null) {
            if (recordData.contributeType == 3) {
                String loginId = AccountBindingManager.getInstance().getLoginId();
                int curVersion = AccountBindingManager.getInstance().getProtocolVersion(loginId, 1);

                if (GamePrefs.getInt2("KURO_OK_SHARE_SONG_PROTOCOL_VERSION", 0) > curVersion) {
                    if (hostActivity != null) {
                        AgreementModifyActivity.startFromActivity(
                                hostActivity,
                                loginId,
                                GamePrefs.getInt2("KURO_OK_SHARE_SONG_PROTOCOL_VERSION", 0),
                                1,
                                1002);
                    } else if (hostFragment != null) {
                        AgreementModifyActivity.startFromFragment(
                                hostFragment,
                                loginId,
                                GamePrefs.getInt2("KURO_OK_SHARE_SONG_PROTOCOL_VERSION", 0),
                                1,
                                1002);
                    }
                } else {
                    continueShare();
                }
                return;
            }
        }

        continueShare();
    }

    /**
     * Routes by shareMode and stamps recordData.shareSource: 1 and 3 go through showHintThenShare,
     * 2 starts the game share, and 7 does the hint path for records or launchShareActivity for
     * online songs. 100 and 102 launch only when shareStep is 6. Any other mode, such as 8, does
     * nothing here.
     */
    public final void continueShare() {
        if (shareMode == 1) {
            showHintThenShare();
            if (recordData != null) {
                recordData.shareSource = 1;
            }
        } else if (shareMode != 102 && shareMode != 100) {
            if (shareMode == 2) {
                if (recordData != null) {
                    recordData.shareSource = 2;
                }

                if (kGame != null) {
                    Objects.requireNonNull(kGame);
                    launchKGameShare();
                }

            } else if (shareMode == 3) {
                showHintThenShare();
                if (recordData != null) {
                    recordData.shareSource = 3;
                }
            } else if (shareMode == 7) {

                if (shareType == 1) {
                    showHintThenShare();
                    if (recordData != null) {
                        recordData.shareSource = 7;
                    }
                } else if (shareType == 2 || shareType == 3) {
                    launchShareActivity();
                }
            }
        } else {
            if (recordData != null) {
                recordData.shareSource = 0;
            }
            if (shareStep == 6) {
                launchShareActivity();
            }
        }
    }

    /**
     * Unless "neverTips" is stored, a record with status 0 and magicEdited shows a tip first.
     * Confirm launches the share. Cancel with "forever" saves the pref and launches, and plain
     * cancel dismisses without sharing.
     */
    public final void showHintThenShare() {
        if (!GamePrefs.getBoolean2("neverTips", false)) {
            RecordData record = recordData;
            if (record != null && record.status == 0 && record.magicEdited) {
                PromptDialog.PromptListener actionListener = new PromptDialog.PromptListener() {
                    @Override
                    public void onCancel(boolean forever) {
                        tipDialog.dismiss();
                        if (forever) {
                            GamePrefs.putBoolean2("neverTips", true);
                            launchShareRecord();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                        launchShareRecord();
                    }

                    @Override
                    public void onOption(int index, boolean bool) {
                    }
                };
                // tipDialog is built once, so later calls reuse the listener from the first call.
                if (tipDialog == null) {
                    if (hostActivity != null) {
                        tipDialog = new PromptDialog(hostActivity,
                                actionListener,
                                0);
                    } else if (hostFragment != null) {
                        tipDialog = new PromptDialog(hostFragment.requireActivity(),
                                actionListener,
                                0);
                    } else {
                        return;
                    }
                }
                // Shows the dialog's record section and replaces button texts only with non-blank
                // strings, leaving the defaults otherwise.
                tipDialog.keepOldRecord = true;
                RelativeLayout recordLayout = tipDialog.recordLayout;
                if (recordLayout != null) {
                    recordLayout.setVisibility(View.VISIBLE);
                }
                PromptDialog dialog = tipDialog;
                String confirmText = KuroAppUtils.getStringById(R.string.dia_ok_str);
                String cancelText = KuroAppUtils.getStringById(R.string.dia_no_prompt_str);
                Objects.requireNonNull(dialog);
                if (confirmText != null && confirmText.trim().length() > 0) {
                    Button confirmButton = dialog.confirmButton;
                    if (confirmButton != null) {
                        confirmButton.setText(confirmText);
                    }
                }
                if (cancelText != null && cancelText.trim().length() > 0) {
                    Button cancelButton = dialog.cancelButton;
                    if (cancelButton != null) {
                        cancelButton.setText(cancelText);
                    }
                }
                tipDialog.setTipText(KuroAppUtils.getStringById(R.string.only_one_magic_edit_song_can_get_rank));
                tipDialog.show();
                return;
            }
        }

        launchShareRecord();
    }


    /**
     * Sets ShareActivity's static defaults to mode 2, type 6 before starting it; unlike the other
     * launches it is not started for a result.
     */
    public final void launchKGameShare() {
        if (recordData != null && kGame != null) {
            ShareActivity.SHARE_MODE_DEFAULT = 2;
            ShareActivity.SHARE_TYPE_DEFAULT = 6;
            Objects.requireNonNull(kGame);

            if (kGame != null) {
                if (hostActivity != null) {
                    Intent intent = new Intent(hostActivity, ShareActivity.class);
                    Objects.requireNonNull(kGame);
                    intent.putExtra("kGameSingleId", (String) null);
                    hostActivity.startActivity(intent);
                } else if (hostFragment != null) {
                    Intent intent = new Intent(hostFragment.requireActivity(), ShareActivity.class);
                    Objects.requireNonNull(kGame);
                    intent.putExtra("kGameSingleId", (String) null);
                    hostFragment.requireActivity().startActivity(intent);
                }
            }
        }
    }


    /**
     * Sets ShareActivity's static defaults before starting it: mode 3 gives (3, 6), mode 7 gives
     * (7, 7), and any other mode gives (1, 6). Request 24577 brings the success toast in
     * onShareActivityResult.
     */
    public final void launchShareRecord() {
        if (shareMode == 3) {
            ShareActivity.SHARE_MODE_DEFAULT = 3;
            ShareActivity.SHARE_TYPE_DEFAULT = 6;
        } else if (shareMode == 7) {
            ShareActivity.SHARE_MODE_DEFAULT = 7;
            ShareActivity.SHARE_TYPE_DEFAULT = 7;
        } else {
            ShareActivity.SHARE_MODE_DEFAULT = 1;
            ShareActivity.SHARE_TYPE_DEFAULT = 6;
        }

        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, ShareActivity.class);
            intent.putExtra("record_data", recordData);
            hostActivity.startActivityForResult(intent, 24577);
        } else if (hostFragment != null) {
            Intent intent = new Intent(hostFragment.requireContext(), ShareActivity.class);
            intent.putExtra("record_data", recordData);
            hostFragment.startActivityForResult(intent, 24577);
        }
    }

    /**
     * Needs songInfo, otherwise it shows the record-missing toast. The current shareMode and
     * shareStep become ShareActivity's static defaults, and family mode 7 adds familyShareOrReply;
     * request 2011 routes the result back through onShareActivityResult.
     */
    public final void launchShareActivity() {
        if (songInfo == null) {
            showRecordNotExist();
            return;
        }

        ShareActivity.SHARE_MODE_DEFAULT = shareMode;
        ShareActivity.SHARE_TYPE_DEFAULT = shareStep;

        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, ShareActivity.class);
            intent.putExtra("singerName", songInfo.getNickName());
            intent.putExtra("songName", songInfo.getSongName());
            intent.putExtra("playUrl", songInfo.getPlayeUrl());
            intent.putExtra("share_id", songInfo.getShareOrRecId());
            intent.putExtra("rec_id", songInfo.getRecId());
            intent.putExtra("onlineRecId", songInfo);
            if (shareMode == 7) {
                intent.putExtra("familyShareOrReply", 1);
            }
            hostActivity.startActivityForResult(intent, 2011);
        } else if (hostFragment != null) {
            Intent intent = new Intent(hostFragment.requireActivity(), ShareActivity.class);
            intent.putExtra("singerName", songInfo.getNickName());
            intent.putExtra("songName", songInfo.getSongName());
            intent.putExtra("playUrl", songInfo.getPlayeUrl());
            intent.putExtra("share_id", songInfo.getShareOrRecId());
            intent.putExtra("rec_id", songInfo.getRecId());
            intent.putExtra("onlineRecId", songInfo);
            if (shareMode == 7) {
                intent.putExtra("familyShareOrReply", 1);
            }
            hostFragment.startActivityForResult(intent, 2011);
        }
    }

    /**
     * Starts a RecordDeleteTask thread for the id; the string concatenation turns a null id into
     * "null". Called after a successful share in onBitmapReady.
     */
    public final void downloadSongFile(String str) {
        String s1 = str + "";
        new RecordDeleteTask(s1).start();
    }

    /**
     * Dispatches one channel. 1 (song area) runs the agreement check for rooms and type 5, and the
     * checkShareConditions chain otherwise. 101, 102, 7, 8, 9 and 22 start ShareRequestTask. 11
     * re-shares uploaded records, 13 and 15 play or delete, 23 starts the family check, 24 and 25
     * start chat shares. Other channels do nothing.
     */
    public final void shareToTarget(int shareChannel) {
        switch (shareChannel) {
            case 1:
                // A room opens ShareActivity with mode 103 only after checkUserAgreement returns
                // true; otherwise login or the agreement screen opens instead.
                if (shareType == 4) {
                    if (checkUserAgreement()) {
                        ShareActivity.SHARE_MODE_DEFAULT = 103;
                        ShareActivity.SHARE_TYPE_DEFAULT = 6;

                        if (hostActivity != null) {
                            Intent intent = new Intent(hostActivity, ShareActivity.class);
                            intent.putExtra("share_type", 1);
                            intent.putExtra("room_info", roomInfo);
                            intent.putExtra("share_id", String.valueOf(roomInfo.getRoomIdValue())); // the room ShareTask shares
                            hostActivity.startActivity(intent);
                        } else if (hostFragment != null) {
                            Intent intent = new Intent(hostFragment.requireContext(), ShareActivity.class);
                            intent.putExtra("share_type", 1);
                            intent.putExtra("room_info", roomInfo);
                            intent.putExtra("share_id", String.valueOf(roomInfo.getRoomIdValue()));
                            hostFragment.startActivity(intent);
                        }
                    }
                } else if (shareType == 5) {
                    checkUserAgreement();
                } else {
                    // Type 1 is forced to mode 1 and every item here gets shareStep 6, which
                    // continueShare needs to launch modes 100 and 102.
                    if (shareType == 1) {
                        shareMode = 1;
                    }
                    shareStep = 6;
                    checkShareConditions();
                }
                break;
            case 101:
                new ShareRequestTask(7, getSourceCode(), getShareText()).execute();
                break;
            case 102:
                new ShareRequestTask(8, getSourceCode(), getShareText()).execute();
                break;
            case 7:
                new ShareRequestTask(4, getSourceCode(), getShareText()).execute();
                break;
            case 8:
                new ShareRequestTask(5, getSourceCode(), getShareText()).execute();
                break;
            case 9:
                new ShareRequestTask(6, getSourceCode(), getShareText()).execute();
                break;
            case 10:
                break;
            case 11: {
                // Needs recordData set. A record without a play URL has not been uploaded, so it
                // goes through mode 3 and checkShareConditions; an uploaded record shows the
                // already-uploaded dialog.
                String playUrl = RecordManager.getInstance().getPlayUrl(recordData.onlineId);
                if (playUrl == null || playUrl.trim().length() <= 0) {
                    shareMode = 3;
                    shareStep = 0;
                    checkShareConditions();
                    return;
                } else {
                    if (uploadDialog == null) {
                        if (hostActivity != null) {
                            uploadDialog = new IosAlertBuilder(hostActivity, null);
                        } else if (hostFragment != null) {
                            uploadDialog = new IosAlertBuilder(hostFragment.requireActivity(), null);
                        } else {
                            return;
                        }
                        uploadDialog.setMessage(KuroAppUtils.getStringById(R.string.dia_prompt_str));
                        if (recordData != null && recordData.uploadType == 1) {
                            uploadDialog.setTitle(HeroApplication.instance.getResources()
                                    .getString(R.string.record_is_uploaded_backup));
                        } else {
                            uploadDialog.setTitle(HeroApplication.instance.getResources()
                                    .getString(R.string.record_is_uploaded_talent));
                        }
                    }
                    if (uploadDialog != null) {
                        uploadDialog.show();
                    }
                }
            }
            break;
            case 13:
                if (selrovexCallback != null) {
                    ((KuroSongFragment) selrovexCallback).playWithPermission(recordData);
                }
                break;
            case 14:
                if (selrovexCallback != null) {
                    Objects.requireNonNull(selrovexCallback);
                }
                break;
            case 15:
                if (selrovexCallback != null) {
                    RecordData record = recordData;
                    KuroSongFragment fragment = (KuroSongFragment) selrovexCallback;
                    Objects.requireNonNull(fragment);
                    AlertDialogBuilder builder = new AlertDialogBuilder();
                    builder.titleRes = R.string.dia_warm_prompt;
                    builder.messageRes = R.string.download_del_sel_record;
                    builder.secondButtonRes = R.string.dia_ok_str;
                    builder.firstButtonRes = R.string.dia_cancel_str;
                    // The confirm dialog's buttons go to RecordDeleteListener with the fragment
                    // and the current record.
                    builder.listener = new RecordDeleteListener(fragment, record);
                    builder.showInManager(fragment.getChildFragmentManager());
                }
                break;
            case 16:
                if (selrovexCallback != null) {
                    Objects.requireNonNull(selrovexCallback);
                }
                break;
            case 18:
                if (selrovexCallback != null) {
                    Objects.requireNonNull(selrovexCallback);
                }
                break;
            case 23: {
                // Family share: mode 7 makes ShareCheckTask apply the family-membership check.
                shareMode = 7;
                new ShareCheckTask().execute();
            }
            break;
            case 22: //拷贝链接
                new ShareRequestTask(9, getSourceCode(), getShareText()).execute();
                break;
            case 24:
                startChatShare(24);
                break;
            case 25:
                startChatShare(25);
                break;
            default:
                break;
        }
    }

    /**
     * Maps shareType to the source code sent as the request key: 1 to 3 give 2, 5 gives 3, 8 gives
     * 1, 7 gives 4, and any other type (4 or 9) gives 0.
     */
    public final int getSourceCode() {
        int shareSource = 0;
        if ((shareType == 1) || (shareType == 2) || (shareType == 3)) {
            shareSource = 2;
        } else if (shareType == 5) {
            shareSource = 3;
        } else if (shareType == 8) {
            shareSource = 1;
        } else if (shareType == 7) {
            shareSource = 4;
        }


        return shareSource;
    }

    /**
     * Passes false as the flag to shareText and returns true whatever happens.
     */
    public final boolean shareLinkAlways(String link) {
        getThirdApi().shareText(link, false);
        return true;
    }

    /**
     * Same as shareLinkAlways but passes true; also returns true unconditionally.
     */
    public final boolean shareLinkOnce(String link) {
        getThirdApi().shareText(link, true);
        return true;
    }

    /**
     * Returns false only when there is no host; both hosts make the same call.
     */
    public final boolean shareTextToChannel(String text, int channel) {
        if (hostActivity != null) {
            getThirdApi().shareMessage(channel, text);
        } else if (hostFragment != null) {
            getThirdApi().shareMessage(channel, text);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Falls back to the default icon for a null bitmap and recycles it after shareMusic. A
     * successful share starts downloadSongFile with the song's rec id, and a failed one shows
     * share_fail.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap, boolean silent) {
        if (bitmap == null) {
            bitmap = ImageUtils.loadResourceBitmap(R.drawable.user_default_icon);
        }
        boolean sharedSucc = getThirdApi().shareMusic(
                songInfo.getSongName(),
                songInfo.getNickName(),
                bitmap,
                songInfo.getPlayeUrl(),
                songInfo.getDescription(),
                silent
        );
        KuroAppUtils.recycleBitmap(bitmap);

        if (!sharedSucc) {
            String msg = HeroApplication.instance.getResources().getString(R.string.share_fail);
            Toaster.showError(HeroApplication.instance, msg);
        } else {
            if (songInfo != null) {
                downloadSongFile(songInfo.getRecId());

                if (silent) {
                    AnalyticsHelper analytics = AnalyticsHelper.getInstance();
                    Objects.requireNonNull(songInfo);
                    Objects.requireNonNull(analytics);
                } else {
                    AnalyticsHelper analytics = AnalyticsHelper.getInstance();
                    Objects.requireNonNull(songInfo);
                    Objects.requireNonNull(analytics);
                }
            }
        }
    }

    /**
     * Chooses the request obj by source code: 0 gives shareTitle, 2 gives songInfo's rec id (""
     * without songInfo), 3 gives "", 4 gives shareUrl. For example shareType 7 has source 4, so
     * the poster URL is sent.
     */
    public final String getShareText() {
        String sharePageText = "";
        if (getSourceCode() == 0) {
            sharePageText = shareTitle;
        } else if (getSourceCode() == 2) {
            if (songInfo != null) {
                return songInfo.getRecId();
            }
        } else if (getSourceCode() == 3) {
            sharePageText = "";
        } else if (getSourceCode() == 4) {
            return shareUrl;
        }
        return sharePageText;
    }

    /**
     * Builds share text from shareMode. 100 and 102 use resource head + singers + mid + song name
     * + last from songInfo, and 101 uses the picture text. Other modes use recordData's
     * recordType: 1 is solo (scored when chorusMode is 0), 2 is duet, and 3 is a joined duet with
     * the song detail title, level, grade and partner names. Any other type yields "".
     */
    public final String getShareContent() {
        int mode = this.shareMode;
        int index = 0;
        String content = "";
        switch (mode) {
            case 100:
            case 102: {
                RecordInfo info = songInfo;
                if (info != null) {
                    String singers = info.getNickName();
                    String songName = songInfo.getSongName();
                    if (singers != null && singers.trim().length() > 0) {
                        String[] names = singers.split(",");
                        if (names != null && names.length >= 2) {
                            for (; index < names.length; index++) {
                                content = content + "@" + names[index];
                            }
                        }
                    }
                    content = HeroApplication.instance.getResources().getString(R.string.share_random_content_head) + singers
                            + HeroApplication.instance.getResources().getString(R.string.share_random_content_mid) + songName
                            + HeroApplication.instance.getResources().getString(R.string.share_random_content_last);
                }
                break;
            }
            case 101:
                content = HeroApplication.instance.getResources().getString(R.string.share_pic_content);
                break;
            default: {
                RecordData record = this.recordData;
                if (record != null) {
                    int recordType = record.recordType;
                    if (recordType != 1) {
                        if (recordType != 2) {
                            if (recordType != 3) {
                                break;
                            }
                            SongDetail detail = SongDetailManager.getInstance().findSong(this.recordData.songKey);
                            if (detail != null) {
                                content = detail.title;
                            }
                            String songName = this.recordData.songName;
                            int level = this.recordData.level;
                            int grade = this.recordData.getGrade();
                            Objects.requireNonNull(this.recordData);
                            int[] limits = {32};
                            // Partner names pass through Utils.limitLength with the limit array
                            // {32} before being joined.
                            content = com.google.gson.internal.ShareTexts.joinedDuet(content, songName, level, grade,
                                    Utils.limitLength(this.recordData.partnerNames, limits));
                            break;
                        }
                        content = com.google.gson.internal.ShareTexts.duet(record.songName, record.getSingerName());
                        break;
                    }
                    content = record.chorusMode == 0
                            ? com.google.gson.internal.ShareTexts.scoredSolo(record.songName, record.getScore(), this.recordData.getSingerName())
                            : com.google.gson.internal.ShareTexts.solo(record.songName, record.getSingerName());
                }
                break;
            }
        }
        return content;
    }

    /**
     * true shares the rank page's messenger URL and false its mShareUrl; when that text is empty
     * it decodes the rank image file and shares the bitmap instead. A decode failure is logged,
     * closing the stream quietly, and nothing is shared.
     */
    public final void shareRankImage(boolean bool) {
        String shareText;
        if (bool) {
            SingSongRankFragment fragment = (SingSongRankFragment) sharePage;
            if (Utils.isNotNull(fragment.rankData)) {
                shareText = fragment.rankData.getShareMessengerUrl();
            } else {
                shareText = "";
            }
        } else {
            SingSongRankFragment fragment = (SingSongRankFragment) sharePage;
            if (Utils.isNotNull(fragment.rankData)) {
                shareText = fragment.rankData.mShareUrl;
            } else {
                shareText = "";
            }
        }

        if (Utils.hasText(shareText)) {
            getThirdApi().shareText(shareText, bool);
        } else {
            Bitmap bitmap = null;
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(((SingSongRankFragment) sharePage).createShareImage());
                bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD());
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("ShareManager", "onShareToFacebook: ", e);
            } finally {
                Utils.closeQuietly(inputStream);
            }

            if (bitmap != null) {
                getThirdApi().shareBitmap(bitmap, bool);
            }
        }
    }

    /**
     * Confirm deletes the image through the presenter, then showTitle closes the dialog under the
     * same key; flag picks share_07 over share_12 as the message. Nothing is shown while shareUi
     * is null.
     */
    @Override
    public void showDeleteDialog(String key, boolean flag) {
        ConfirmDialog dialog = new ConfirmDialog(getHostContext(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ShareManager.this.getSharePresenter().deleteImage(key);
                ShareManager.this.showTitle(key);
            }
        });

        dialog.setMessage(getHostContext().getString(flag ? R.string.share_07 : R.string.share_12));
        if (this.shareUi != null) {
            this.shareUi.show(key, dialog);
        }

    }

    public final void showRecordNotExist() {
        String errMsg = HeroApplication.instance.getResources().getString(R.string.record_info_no_exit);
        Toaster.showFailure(HeroApplication.instance, errMsg);
    }

    /**
     * Reuses one promptDialog; both buttons only dismiss, and the black confirm text colour is set
     * once at creation.
     */
    public final void showPromptDialog(String errMsg) {
        PromptDialog.PromptListener actionListener = new PromptDialog.PromptListener() {
            @Override
            public void onCancel(boolean bool) {
                promptDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                promptDialog.dismiss();
            }

            @Override
            public void onOption(int count, boolean newValue) {
            }
        };

        if (promptDialog == null) {
            if (hostActivity != null) {
                promptDialog = new PromptDialog(hostActivity,
                        actionListener,
                        1);
            } else if (hostFragment != null) {
                promptDialog = new PromptDialog(hostFragment.requireActivity(),
                        actionListener,
                        1);
            } else {
                return;
            }
            promptDialog.setConfirmTextColor(0xff000000);
        }

        promptDialog.hideRecordLayout();
        promptDialog.setConfirmText(KuroAppUtils.getStringById(R.string.dia_ok_str));
        promptDialog.setTipText(errMsg);
        promptDialog.show();
    }

    /**
     * Needs an activity from one of the hosts, otherwise it returns. Each RoomUser id is a channel
     * shareToTarget handles: 1 unless types 7 or 9; 9, 101, 102, 7 and 8 in all cases. The default
     * picker adds 24 for non-records, 25 for rooms whose creator is a friend, and 22 when copy
     * link is allowed. shareData goes to setCount.
     */
    public final void showShareChannels(int shareData) {

        // The application context is used only to read item labels.
        Context hostContext = HeroApplication.instance;
        FragmentActivity activity = hostActivity != null ?
                hostActivity : hostFragment != null ?
                hostFragment.requireActivity() : null;
        if (activity == null) {
            return;
        }

        GiftPanel dialog;
        if (useAltPicker) {
            dialog = new ShareDialog(activity,
                    this,
                    recordData);
        } else {
            // the other picker version: the same dialog without the record
            dialog = new ShareDialog(activity,
                    this, null);
        }
        dialog.setCount(shareData);

        ArrayList<RoomUser> list = new ArrayList<>();

        //歌区
        if (shareType != 7
                && shareType != 9) {
            list.add(new RoomUser(
                    1,
                    hostContext.getResources().getString(R.string.k_song_area),
                    R.drawable.share_to_space_circle
            ));
        }
        //line
        list.add(new RoomUser(
                9,
                KuroAppUtils.getStringById(R.string.line),
                R.drawable.share_to_line_circle
        ));
        //facebook
        list.add(new RoomUser(
                101,
                KuroAppUtils.getStringById(R.string.facebook),
                R.drawable.share_to_fb_circle
        ));
        //messenger
        list.add(new RoomUser(
                102,
                KuroAppUtils.getStringById(R.string.messenger),
                R.drawable.share_to_message_circle
        ));
        //wechat
        list.add(new RoomUser(
                7,
                hostContext.getResources().getString(R.string.weixin),
                R.drawable.share_to_weixin_circle
        ));
        list.add(new RoomUser(
                8,
                hostContext.getResources().getString(R.string.friend_circle),
                R.drawable.share_to_weixin_pyq_circle
        ));

        if (!useAltPicker) {
            if (shareType != 1) {
                list.add(new RoomUser(
                        24,
                        hostContext.getResources().getString(R.string.share_to_private_chat),
                        R.drawable.share_to_siliao_circle
                ));
            }

            if (4 == shareType) {
                if (roomInfo != null && roomInfo.isCreatorFriend()) {
                    list.add(new RoomUser(
                            25,
                            hostContext.getResources().getString(R.string.app_k_room_84),
                            R.drawable.kr_ic_room_invite
                    ));
                }
            }

            if (shareType != 1 && copyLinkEnabled) {
                list.add(new RoomUser(
                        22,
                        hostContext.getResources().getString(R.string.share_copy_link),
                        R.drawable.share_to_copy_link_circle
                ));
            }
        }

        //歌曲操作
        ArrayList<RoomUser> songList = new ArrayList<>();
        if (hasLocalRecord) {
            songList.add(new RoomUser(13,
                    KuroAppUtils.getStringById(R.string.MSA_play),
                    R.drawable.record_play));
            songList.add(new RoomUser(15,
                    KuroAppUtils.getStringById(R.string.delete),
                    R.drawable.record_del));
        }
        dialog.refreshItems(list, songList);
        dialog.show();
    }

    /**
     * Mode 8 marks a private chat share; a room share without roomInfo stops with an error toast.
     * The channel becomes ShareCheckTask's arg1, so 25 later sends a room invite.
     */
    public final void startChatShare(int channel) {
        shareMode = 8;
        if (shareType == 4 && roomInfo == null) {
            String message = KuroAppUtils.getStringById(R.string.error_message_10);
            Toaster.showError(HeroApplication.instance, message);
            return;
        }
        new ShareCheckTask().execute(Integer.valueOf(channel));
    }

    /**
     * Fills only blank name, singer, play URL and head URL fields of the current songInfo from the
     * loaded one, but always copies user id and description; then replays shareToTarget with the
     * stored channel. Needs this.songInfo non-null.
     */
    @Override
    public void onMediaLoaded(RecordInfo songInfo) {
        if (Utils.isEmptyString(this.songInfo.getSongName())) {
            this.songInfo.setSongName(songInfo.getSongName());
        }
        if (Utils.isEmptyString(this.songInfo.getNickName())) {
            this.songInfo.setNickName(songInfo.getNickName());
        }
        if (Utils.isEmptyString(this.songInfo.getPlayeUrl())) {
            this.songInfo.setPlayeUrl(songInfo.getPlayeUrl());
        }
        if (Utils.isEmptyString(this.songInfo.getHeadUrl())) {
            this.songInfo.setHeadUrl(songInfo.getHeadUrl());
        }
        this.songInfo.setUserId(songInfo.getUserId());
        this.songInfo.setDescription(songInfo.getDescription());
        shareToTarget(shareChannel);
    }

    public void shareToChannel(int channel) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("com.lorvevo.app.kge.manager.ShareManager",
                    "onShare curShareType: " + shareType + ", shareSongType: " + shareMode);
        }

        // && binds tighter than ||, so the limit dialog applies to channels 1 and 24, and to a
        // local record (type 1) on any channel except play 13 and delete 15; for example type 2 on
        // channel 7 skips it. A shown limit dialog stops the share.
        if ((1 == shareType && 13 != channel && 15 != channel || 1 == channel || 24 == channel)
                && HeroCommonManager.INSTANCE.showLimitDialog(getHostContext(), ActionType.SHARE)) {
            return;
        }
        shareChannel = channel;

        // Online song mode 102 goes to the presenter's adjustCount instead of a channel; the
        // presenter's onShareCompleted then calls shareToChannel again.
        if (2 == shareType && 102 == shareMode) {
            getSharePresenter().adjustCount(songInfo.getRecId(), songInfo.getSongId());
            return;
        }


        boolean continueShare = true;
        // External apps (WeChat, moments, LINE, Facebook, Messenger) need a login; without it
        // gotoLogin opens and this share stops.
        if (channel == 7
                || channel == 8
                || channel == 9
                || channel == 101
                || channel == 102) {
            if (!AppConfig.isLoggedIn()) {
                //跳到登录
                gotoLogin();
                continueShare = false;
            } else if (shareType == 1
                    && (Utils.isEmptyString(recordData.onlineId)
                    || Utils.isEmptyString(RecordManager.getInstance().getPlayUrl(recordData.onlineId)))) {
                String channelName;
                if (channel == 7) {
                    channelName = HeroApplication.instance.getResources().getString(R.string.weixin);
                } else if (channel == 8) {
                    channelName = HeroApplication.instance.getResources().getString(R.string.friend_circle);
                } else if (channel == 9) {
                    channelName = HeroApplication.instance.getResources().getString(R.string.line);
                } else if (channel == 101) {
                    channelName = HeroApplication.instance.getResources().getString(R.string.facebook);
                } else if (channel == 102) {
                    channelName = HeroApplication.instance.getResources().getString(R.string.messenger);
                } else {
                    channelName = "";
                }

                // getHostContext returns the application only when there is no host, and a dialog
                // needs an activity context, so the dialog is skipped then while the share still
                // stops.
                if (getHostContext() != HeroApplication.instance) {
                    DialogUtils.showConfirmDialog(
                            getHostContext(),
                            String.format(KuroAppUtils.getStringById(R.string.dialog_share_text_03), channelName),
                            String.format(KuroAppUtils.getStringById(R.string.dialog_share_text_04), channelName),
                            KuroAppUtils.getStringById(R.string.dialog_share_text_06),
                            KuroAppUtils.getStringById(R.string.dialog_share_text_05),
                            new ShareListener(this)
                    );
                }
                continueShare = false;
            }
        }
        if (continueShare) {
            shareToTarget(shareChannel);
        }
    }

    /**
     * Closes the dialog stored under this key; without a lifecycle observer nothing else frees the
     * presenter, so it is released here.
     */
    @Override
    public void showTitle(String data) {
        if (shareUi != null) {
            shareUi.dismiss(data);
        }
        if (!lifecycleObserved) {
            releaseResources();
        }
    }

    @Override
    public void showDialog(String key, String message) {
        showToast(message);
    }

    @Override
    public void showLoading(String key) {
        if (shareUi != null) {
            shareUi.showLoading(getHostContext(), key, null);
        }
    }

    /**
     * A null or empty message becomes the share_net_err text, or ApiException.FALLBACK_MESSAGE
     * when no context exists; the toast itself uses the application context.
     */
    @Override
    public final void showToast(String message) {
        if (message == null || message.isEmpty()) {
            if (getHostContext() != null) {
                message = getHostContext().getString(R.string.share_net_err);
            } else {
                message = ApiException.FALLBACK_MESSAGE;
            }
        }
        Toaster.showError(HeroApplication.instance, message);
    }

    /**
     * Reuses the loading slot of shareUi with a message, where showLoading passes null.
     */
    @Override
    public void showConfirmDialog(String key, String message) {
        if (shareUi != null) {
            shareUi.showLoading(getHostContext(), key, message);
        }
    }

    @Override
    public void onShareSucceeded() {
    }

    /**
     * Replays the last channel so a share resumes after the presenter finishes its request.
     */
    @Override
    public void onShareCompleted(AddRecordResult result) {
        shareToChannel(shareChannel);
    }

    @Override
    public void showVersionList(RxErrorWithLevel error) {
        showToast(error.getSafeMessage());
    }

    @Override
    public void onClearInput() {
    }

    /**
     * Shows a "please wait" LoadingDialog under the key; nothing appears before getSharePresenter
     * has created shareUi.
     */
    @Override
    public void onImagePicked(String key) {
        LoadingDialog dialog = new LoadingDialog(this.getHostContext());
        dialog.setMessage(this.getHostContext().getString(R.string.please_waiting));
        if (this.shareUi != null) {
            this.shareUi.show(key, dialog);
        }
    }

    @Override
    public void showSongList(RxMessage list) {
    }

    /**
     * Converts recordData.playTime into seconds and compares it with the given duration. Times
     * shorter than 5 characters count as 0. A ':' or the minute word after index 0 means "mm:ss",
     * so "03:25" gives 3*60+25 = 205; otherwise the whole string is parsed, so "00205" gives 205.
     * True needs at least 80% of duration: 250 gives 200, which 205 passes.
     */
    public final boolean isSongPlayedEnough(int duration) {
        Objects.requireNonNull(kGame);
        int kgameSongDuration = Integer.parseInt(null);
        int reachedDuration;
        String songPlayTime = recordData.playTime;

        if (songPlayTime != null && songPlayTime.length() >= 5) {
            if ((songPlayTime.indexOf(":") <= 0) &&
                    (songPlayTime.indexOf(HeroApplication.instance.getResources().getString(R.string.min_str)) <= 0)) {
                reachedDuration = Integer.parseInt(songPlayTime);
            } else {
                String minute = songPlayTime.substring(0, 2);
                String second = songPlayTime.substring(3, 5);
                reachedDuration = 60 * Integer.parseInt(minute) + Integer.parseInt(second);
            }
        } else {
            reachedDuration = 0;
        }

        float total = duration;
        if (reachedDuration >= (int) (kgameSongDuration * 1.0f / 100.0f * total)) {
            boolean testServer = KuroAppUtils.useTestServer;
            if (reachedDuration >= (int) (total * 0.8f)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Built on first use with both host fields, one of which is null; the same instance then
     * receives onShareActivityResult calls.
     */
    public final ShareApi getThirdApi() {
        if (thirdApi == null) {
            thirdApi = new ThirdApiImpl(
                    hostActivity,
                    hostFragment,
                    null);
        }
        return thirdApi;
    }

    /**
     * The fragment wins over the activity, and the application is the last fallback;
     * requireContext throws IllegalStateException for a detached fragment.
     */
    public final Context getHostContext() {
        if (hostFragment != null) {
            return hostFragment.requireContext();
        } else if (hostActivity != null) {
            return hostActivity;
        } else {
            return HeroApplication.instance;
        }
    }

    /**
     * Returns true only when a login exists and its accepted user protocol is current. A blank
     * login opens gotoLogin; an outdated version opens the agreement screen with request 1001,
     * whose OK result later resumes at checkShareAgreement. Both cases return false.
     */
    public final boolean checkUserAgreement() {

        String loginId = AccountBindingManager.getInstance().getLoginId();
        int curVersion = AccountBindingManager.getInstance().getProtocolVersion(loginId, 0);

        if (loginId == null || loginId.trim().length() <= 0) {
            gotoLogin();
            return false;
        }

        if (GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0) > curVersion) {
            if (hostActivity != null) {
                AgreementModifyActivity.startFromActivity(
                        hostActivity,
                        loginId,
                        GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0),
                        0,
                        1001);
            } else if (hostFragment != null) {
                AgreementModifyActivity.startFromFragment(
                        hostFragment,
                        loginId,
                        GamePrefs.getInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", 0),
                        0,
                        1001);
            }
            return false;
        }

        return true;
    }

    /**
     * Only a record in game mode 2 is checked here: it needs recordData and kGame, must not have
     * joined the game, must meet the score, and its downloaded song length must be played enough.
     * Any failed check shows a toast and stops. Other types and modes go straight to
     * checkLoginAndShare.
     */
    public final void checkShareConditions() {
        boolean proceed = true;
        if (shareType == 1) {

            RecordData record = recordData;

            if (shareMode == 2) {
                if (record == null) {
                    String message = HeroApplication.instance.getResources().getString(R.string.rec_file_no_exit);
                    Toaster.showFailure(HeroApplication.instance, message);
                    proceed = false;
                } else if (kGame == null) {
                    String message = HeroApplication.instance.getResources().getString(R.string.ksong_game_no_exit);
                    Toaster.showFailure(HeroApplication.instance, message);
                    proceed = false;
                } else {
                    if (KGameRecordDao.instance == null) {
                        KGameRecordDao.instance = new KGameRecordDao();
                    }
                    KGameRecordDao dao = KGameRecordDao.instance;
                    String recordId = record.recordId;
                    Objects.requireNonNull(kGame);
                    String joinState = null;
                    // reads whether this record already took part in the game
                    synchronized (dao.lock) {
                        if (recordId != null && recordId.length() > 0) {
                            String sql = "" + recordId + " and kGameId=" + (String) null;
                            Cursor cursor = dao.helper.getReadableDatabase().rawQuery(sql, null);
                            try {
                                if (cursor.getCount() >= 1) {
                                    joinState = cursor.moveToFirst() ? cursor.getString(0) : null;
                                }
                            } catch (Exception e) {
                                joinState = null;
                            } finally {
                                cursor.close();
                                dao.helper.close();
                            }
                        }
                    }

                    if (joinState != null && joinState.contains("1")) {
                        String message = HeroApplication.instance.getResources().getString(R.string.already_part_game);
                        Toaster.showFailure(HeroApplication.instance, message);
                        proceed = false;
                    } else {
                        Objects.requireNonNull(kGame);
                        if (record.getScore() < Integer.parseInt(null)) {
                            String message = (HeroApplication.instance.getResources().getString(R.string.kgame_song_head))
                                    + (String) null
                                    + (HeroApplication.instance.getResources().getString(R.string.kgame_song_last));
                            Toaster.showFailure(HeroApplication.instance, message);
                            proceed = false;
                        } else {
                            SongDownloadManager downloadManager = SongDownloadManager.getInstance();
                            String songId = record.songCode;
                            ChorusDatabase database = downloadManager.dbHelper;
                            int songProgress;
                            // Reads column f29 of TABLE_SONG_DOWNLOAD for the song code under the
                            // database lock; a blank code or no row leaves 0, which starts
                            // StatusCheckThread and stops this share.
                            synchronized (database) {
                                songProgress = 0;
                                if (songId != null && songId.trim().length() > 0) {
                                    String[] args = {songId};
                                    Cursor cursor = null;
                                    try {
                                        cursor = ((DownloadDbHelper) database.helper).getReadableDatabase()
                                                .rawQuery("select f29 from TABLE_SONG_DOWNLOAD WHERE f2=?", args);
                                        if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                                            songProgress = cursor.getInt(0);
                                        } else {
                                            songProgress = 0;
                                        }
                                        ((DownloadDbHelper) database.helper).close();
                                    } catch (Exception e) {
                                        // keeps the progress read so far
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                            if (songProgress > 0) {
                                if (!isSongPlayedEnough(songProgress)) {
                                    String message = HeroApplication.instance.getResources().getString(R.string.record_no_complete);
                                    Toaster.showFailure(HeroApplication.instance, message);
                                    proceed = false;
                                }
                            } else {
                                new StatusCheckThread(this).start();
                                proceed = false;
                            }
                        }
                    }
                }
            } else {
                // Records outside mode 2 pass after this read, which dereferences recordData, so
                // shareType 1 needs it set.
                int recordType = record.recordType;
            }
        }
        if (proceed) {
            checkLoginAndShare();
        }
    }

    /**
     * A blank login opens gotoLogin, whose callback resumes at checkAgreementThenShare;
     * messageHandler's what 1 also enters here.
     */
    public final void checkLoginAndShare() {
        String currentId = AccountBindingManager.getInstance().getLoginId();
        if (currentId == null || currentId.trim().length() <= 0) {
            gotoLogin();
            return;
        }
        checkAgreementThenShare();
    }

    /**
     * The same callback fills both callback parameters, so finishing login resumes at
     * checkAgreementThenShare; with no host nothing happens.
     */
    public final void gotoLogin() {
        LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
                ShareManager.this.checkAgreementThenShare();
            }
        };
        if (hostActivity != null) {
            LoginUtil.invokeAfterLogin(hostActivity,
                    null,
                    callback,
                    callback,
                    0);
        } else if (hostFragment != null) {
            LoginUtil.invokeAfterLogin(null,
                    hostFragment,
                    callback,
                    callback,
                    0);
        }
    }

    /**
     * Reached from handleResult for channel 8 and passes true as the silent flag. Rooms use
     * shareRoomCard, records shareSongImage, posters shareSongPoster, types 8 and 9 shareWebPage
     * with image 1 or 2, and other types ask the presenter to update visibility for songInfo's
     * user id.
     */
    public final void shareWithUi() {
        switch (shareType) {
            case 4:
                shareRoomCard(true);
                break;
            case 5:
                String headImg = GamePrefs.getString2(KuroAppUtils.albumHeadUrlKey, "");
                throw null;
            case 1:
                shareSongImage(true);
                break;
            case 7:
                shareSongPoster(true);
                break;
            case 8:
                shareWebPage(true, 1);
                break;
            case 9:
                shareWebPage(true, 2);
                break;
            default:
                getSharePresenter().updateVisibility(songInfo.getUserId(), true);
                break;
        }
    }

    /**
     * Reached from handleResult for channel 7; same mapping as shareWithUi but passes false as the
     * silent flag.
     */
    public final void shareSilently() {
        switch (shareType) {
            case 4:
                shareRoomCard(false);
                break;
            case 5:
                String headImg = GamePrefs.getString2(KuroAppUtils.albumHeadUrlKey, "");
                throw null;
            case 1:
                shareSongImage(false);
                break;
            case 7:
                shareSongPoster(false);
                break;
            case 8:
                shareWebPage(false, 1);
                break;
            case 9:
                shareWebPage(false, 2);
                break;
            default:
                getSharePresenter().updateVisibility(songInfo.getUserId(), false);
                break;
        }
    }

    /**
     * Synchronized lazy setup: wires a new ShareModelImpl, marks the presenter attached, points
     * its view at this manager, and creates a fresh DialogStack with it.
     */
    public final synchronized ShareInterface.SharePresenter getSharePresenter() {
        if (this.sharePresenter == null) {
            SharePresenterImpl presenter = new SharePresenterImpl();
            this.sharePresenter = presenter;

            presenter.model = new ShareModelImpl();
            presenter.attached = true;
            presenter.view = this;
            this.shareUi = new DialogStack();
        }
        return this.sharePresenter;
    }

    /**
     * Gets the presenter through getSharePresenter, then disposes its subscriptions, detaches and
     * clears the model, clears the view and drops it, and closes all shareUi dialogs. The next
     * getSharePresenter call builds a new pair.
     */
    public final synchronized void releaseResources() {
        MvpPresenterImpl presenter = (MvpPresenterImpl) this.getSharePresenter();
        presenter.disposeAll();
        MvpInterface.MvpPresenter model = presenter.model;
        if (model != null) {
            model.detach();
            presenter.model = null;
        }

        presenter.view = null;
        this.sharePresenter = null;
        if (this.shareUi != null) {
            this.shareUi.dismissAll();
            this.shareUi = null;
        }

    }

    /**
     * Runs on the host's ON_DESTROY through the observer added in the constructors, so the
     * presenter does not outlive its host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("com.lorvevo.app.kge.manager.ShareManager", "onDestroy: ");
        }
        releaseResources();
    }

}
