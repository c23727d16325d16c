package app.webview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account.AccountBindingManager;
import app.account.AttentionService;
import app.ads.PageApiClient;
import app.ads.ActivityHolder;
import app.album.SongService;
import app.callback.CountCallback;
import app.callback.IndexCallback;
import app.chorus.UserAccountInfo;
import app.data.DialogInfo;
import app.data.ItemSpec;
import app.data.PlayUrlInfo;
import app.data.SongInfo;
import app.data.SongShareInfo;
import app.data.TextEntry;
import app.data.WebGoChatInfo;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogActionListener;
import app.dialog2.PermissionRequester3;
import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.dialog3.WebShareDialog;
import app.download.PaymentStore;
import app.download.SongDownloadManager;
import app.download.SongRepository;
import app.gift.PlayerLauncher;
import app.net.NetworkManager;
import app.notice.MarketApiClient;
import app.notice.NoticeManager;
import app.pay.PurchaseManager;
import app.picker.ActivationHandler;
import app.player4.PlayerEventForwarder;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import app.widget.LogHelper;

import share.ShareHelper;

import app.share.ShareNavigator;
import chat.ChatStore;

import app.listener.PlaybackListener;

import app.web.PayView;

import app.notice.ApiResult;

import check.RecordInfo;


import app.listener.ActionListener;
import app.listener.DownloadUiListener;

import webpage.WebPageCallback;

import compose.runtime.Navigator;

import app.exception.DataException;
import app.exception.NetworkException;

import app.chatmodel.ChatRelation;

import app.audio3.AppConfig;
import app.audio3.AudioPlayerController;
import app.audio3.ImageLoader;
import app.audio3.LoginUtil;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Toaster;
import app.audio3.Utils;

import webview.WebCommandCallback;
import webview.WebCommandHandler;
import webview.WebCommandListener;

import com.daldatia.network.ChorusHallLauncher;
import com.daldatia.page.billing.Billing;
import com.daldatia.page.importsong.ImportListActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.daldatia.page.scan.ScanActivity;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.manager.ShareManager;
import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;
import com.lorvevo.app.kge.lorvaro.activity.MoreSongCategoryListActivity;
import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;
import com.lorvevo.app.kge.lorvaro.activity.SingerSongListActivity;
import com.lorvevo.app.kge.lorvaro.activity.SongRankActivity;
import com.lorvevo.app.kge.talentsquare.activity.TalentAttentionAndFansActivity;
import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：wap页面
 */
public class WebPageController implements DownloadUiListener,ActionListener,PlaybackListener,PayView,WebCommandCallback {
    /**
     * Created lazily by whichever background task needs it first, on that task's worker thread,
     * and then reused by all later tasks of this controller.
     */
    public AttentionService dataModel = null;
    /**
     * Holds the dialog most recently built by showWarning, so that its button callback can reach
     * it; each call to showWarning replaces it.
     */
    public IosAlertBuilder dialog = null;
    /**
     * Set by the competition_verify command, which also finishes the page; resumeWeb reads it,
     * continues a pending share through shareManager, and clears it. Because it is static, another
     * controller instance sees it; the full constructor resets it to false so a flag left over
     * from an earlier page has no effect.
     */
    public static boolean competitionVerified = false;
    /**
     * When true, onReceivedTitle leaves titleView unchanged whatever title the page reports.
     */
    public boolean titleLocked = false;
    /**
     * Action code saved by requestLogin before sending the user to log in. resumeWeb replays codes
     * 1, 2, 4, 5, 14 and 15 and then resets this to 0, so a login the user abandons drops the
     * action instead of repeating it on a later resume.
     */
    public int pendingAction = 0;
    /**
     * Exposed to page script under the name "MediaPlayerDemo"; closePlayer releases and nulls it,
     * and addMediaPlayerInterface builds a new one on demand.
     */
    public PlayerEventForwarder mediaPlayer = null;
    public String shareId = null;
    public String shareSinger = null;
    public String shareSongName = null;
    public String sharePlayUrl = null;
    /**
     * Login id captured in the constructors and refreshed only in resumeWeb. A non-null, non-empty
     * value is the logged-in test used by handleFriendAction, login, go_edit_user and the store
     * commands.
     */
    public String userId = null;
    /**
     * Argument for pendingAction, for example the target id of a follow, handed to the task that
     * resumeWeb starts after login.
     */
    public String pendingParam = null;
    public String initUrl = null;
    /**
     * Page kind that changes behaviour: 5 makes handleBack never consume the key, 11 and 12 keep
     * titleView from being overwritten by page titles, and 13 makes handleOrders reject every
     * command.
     */
    public int pageType = 0;
    public Activity activity = null;
    public WebView webView = null;
    public WebSettings webSettings = null;
    /**
     * Created lazily on the worker thread that fetchAjaxContent starts.
     */
    public NetworkManager ajaxClient = null;
    public TextView headerTextView = null;
    public TextView titleView = null;
    public View headerView = null;
    /**
     * Shown and hidden by uiMsgHandler codes 1 and 0; each code changes the visibility only when
     * it differs from the requested state.
     */
    public LinearLayout loadingLayout = null;
    /**
     * Animated toward each new load percentage by chromeClient.onProgressChanged; when null,
     * progress is only logged.
     */
    public ProgressBar progressBar;
    public ViewGroup container;
    /**
     * Shared by all record and playback commands; start_record and start_play_record create it on
     * first use, and release resets and nulls it.
     */
    public AudioPlayerController recorder;
    /**
     * True while a page-supplied custom view, such as a fullscreen video, has replaced the WebView
     * in its parent.
     */
    public boolean isFullScreen;
    /**
     * When set, chromeClient hands file-chooser requests to this client instead of the default
     * handling.
     */
    public WebChromeClient fileChooserClient;

    /**
     * Gets the first chance at every command in handleOrders and sees every result in
     * handleActivityResult before this class does.
     */
    public WebCommandHandler bridge;
    /**
     * Last full split of a command URL, overwritten by each branch that calls splitParams.
     */
    public String[] lastParts = null;
    public ShareManager shareManager = null;
    /**
     * Receives page-capability notifications from JsCallbackBridge; these calls come from the
     * JavaScript bridge thread, not the UI thread.
     */
    public WebPageCallback menuCallback = null;
    /**
     * Forwarded to song-list and chorus launchers; any non-zero value makes the my_recodings
     * command do nothing.
     */
    public int liveType = 0;
    /**
     * When true, go_competition and web open the browse activity with request code 2017 so the
     * host receives a result.
     */
    public boolean startForResult;
    /**
     * Passed to the bridge with every command, and used by buy_diamondtopid to ask the host to
     * start a payment.
     */
    public WebCommandListener songCallback;
    // 微信分享
    public ShareHelper weixinHelper = null;
    /**
     * Most recent share dialog built by showShareSheet or openShareImage.
     */
    public WebShareDialog shareDialog = null;
    public ActionSheet shareSheet = null;

    /**
     * When non-null, getContext and getFragmentManager use this fragment before the activity;
     * go_tv_qrcode pops its back stack when there is no activity to finish.
     */
    public Fragment fragment = null;

    /**
     * Sends the pair as one "gameId:state" string, for example "123:4" for id 123 in state 4.
     */
    public void notifySongDownloadInfo(String gameId, int state) {
        callJsWithArg("notify_song_dl_info", gameId + ":" + state);
    }

    /**
     * The bridge sees every result first. After that, request 1 is ignored, request 1818 reports a
     * share outcome to the page, and every other code goes to shareManager when one exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (bridge != null) {
            bridge.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1) {
            return;
        } else if (requestCode == 1818) { // 分享返回值
            if (data != null) {
                String result = data.getStringExtra("state");
                String shareType = data.getStringExtra("shareType");
                // The second argument is "loginId|channel|2|versionName|sdkInt|1818|shareType",
                // sent together with the "state" extra as the first argument.
                StringBuilder sb = new StringBuilder();
                sb.append(AccountBindingManager.getInstance().getLoginId()).append("|").append(DeviceInfo.getChannelId()).append("|");
                sb.append(2).append("|").append(DeviceInfo.getVersionName()).append("|").append(Build.VERSION.SDK_INT).append("|1818|").append(shareType);
                callJsWithTwoArgs("notice_share_result", result, sb.toString());
            }
        } else {
            if (shareManager != null) {
                shareManager.onShareActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // 消息处理函数
    @SuppressLint("HandlerLeak")
    private Handler uiMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                String singId = null;
                SongInfo song = null;
                // Only the task codes carry a Bundle, and SongInfoTask attaches one only on
                // success. For other codes singId and song stay null; the "mode" and "gameId"
                // reads have no effect on the result.
                if (msg.what != 0 && msg.what != 1) {
                    Bundle params = (Bundle) msg.obj;
                    if (params != null) {
                        params.getInt("mode");
                        params.getString("gameId");
                        singId = params.getString("singId");
                        song = (SongInfo) params.getSerializable("song");
                    }
                }
                switch (msg.what) {
                	case 0://隐藏加载界面
                		if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE){
                			loadingLayout.setVisibility(View.GONE);
                		}
                		break;
                	case 1://显示加载界面
                		if(loadingLayout != null && loadingLayout.getVisibility() == View.GONE){
                			loadingLayout.setVisibility(View.VISIBLE);
                		}
                		break;
                    // Success code that openSongBang passes to SongInfoTask; the bang id travels
                    // as singId and the song comes from the server lookup.
                    case 8:
                        SongRankActivity.startSongRank(activity, singId, song, song.getSongName());
                        break;
                    case 7:
                        String errorSrvMsg = KuroAppUtils.getStringById(R.string.get_data_fail);
                        Toaster.showError(HeroApplication.instance, errorSrvMsg);
                        break;
                    case 6:
                        String errorNetMsg = KuroAppUtils.getStringById(R.string.net_error);
                        Toaster.showFailure(HeroApplication.instance, errorNetMsg);
                        break;
                    case 23:
                        String remove = KuroAppUtils.getStringById(R.string.song_del);
                        Toaster.showFailure(HeroApplication.instance, remove);
                        break;
                    case 24:
                        String copyright = KuroAppUtils.getStringById(R.string.down_copyright_fail);
                        Toaster.showFailure(HeroApplication.instance, copyright);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 分享处理函数
    @SuppressLint("HandlerLeak")
    public final Handler shareHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1: // 关注成功
                        callJsNoArg("notify_ships");
                        break;
                    case 2: // 关注失败
                        String errMsg = (String) msg.obj;
                        if (errMsg == null || errMsg.trim().length() == 0) {
                            errMsg = KuroAppUtils.getStringById(R.string.attent_fail);
                        }
                        showWarning(errMsg);
                        break;
                    case 3: // 已经关注过
                        String errMsg3 = (String) msg.obj;
                        if (errMsg3 == null || errMsg3.trim().length() == 0) {
                            errMsg3 = KuroAppUtils.getStringById(R.string.attented_no_again);
                        }
                        showWarning(errMsg3);
                        callJsNoArg("notify_ships");
                        break;
                    case 4: // 关注上限
                        String errMsg2 = (String) msg.obj;
                        if (errMsg2 == null || errMsg2.trim().length() == 0) {
                            errMsg2 = KuroAppUtils.getStringById(R.string.attent_limit);
                        }
                        showWarning(errMsg2);
                        break;
                    case 5: // 暂不能操作
                        String errMsg4 = (String) msg.obj;
                        if (errMsg4 == null || errMsg4.trim().length() == 0) {
                            errMsg4 = KuroAppUtils.getStringById(R.string.you_no_operation);
                        }
                        showWarning(errMsg4);
                        break;
                    case 6: // 服务错误
                        String errMsg5 = (String) msg.obj;
                        if (errMsg5 == null || errMsg5.trim().length() == 0) {
                            errMsg5 = KuroAppUtils.getStringById(R.string.sorry_have_problem);
                        }
                        showWarning(errMsg5);
                        break;
                    case 7: // 取消关注失败
                        showWarning(KuroAppUtils.getStringById(R.string.cancel_attent_fail));
                        break;
                    case 8: // 取消关注成功
                        callJsNoArg("notify_destory_ships");
                        break;
                    case 9: // 收藏成功
                        callJsNoArg("notify_favorites");
                        break;
                    case 10: // 收藏失败
                        showWarning(KuroAppUtils.getStringById(R.string.favorite_Fail));
                        break;
                    case 11: // 已经收藏过
                        showWarning(KuroAppUtils.getStringById(R.string.favorited));
                        callJsNoArg("notify_favorites");
                        break;
                    case 12: // 取消收藏成功
                        callJsNoArg("notify_destory_favorites");
                        break;
                    case 13: // 取消收藏失败
                        showWarning(KuroAppUtils.getStringById(R.string.sorry_del_favorite_fail));
                        break;
                    case 14:
                        // Sharing needs a FragmentActivity, so in any other host the message is
                        // dropped. ShareManager is created once and kept, because resumeWeb later
                        // calls continueShare on the same instance.
                        if (activity instanceof FragmentActivity) {
                            if (shareManager == null) {
                                shareManager = new ShareManager((FragmentActivity) activity);
                            }
                            RecordInfo shareInfo = (RecordInfo) msg.obj;
                            shareManager.shareOnlineRecord(shareInfo);
                        }
                        break;
                    case 15: // 获取录音信息失败
                        String errMsg6 = (String) msg.obj;
                        if (errMsg6 == null || errMsg6.trim().length() == 0) {
                            errMsg6 = KuroAppUtils.getStringById(R.string.get_rec_info_fail);
                        }
                        Toaster.showFailure(HeroApplication.instance, errMsg6);
                        break;
                    case 18: //购买钻石服务器返回错误提示
                        String payErrMsg = (String) msg.obj;
                        if (payErrMsg == null || payErrMsg.trim().length() <= 0) {
                            payErrMsg = KuroAppUtils.getStringById(R.string.buy_diamond_fail);
                        }
                        showAlert(payErrMsg);
                        break;
                    case 19: // 金币兑换成功
                        // ExchangeCoinTask puts the result's amount in arg1 and its total in arg2.
                        // arg2 becomes the jewel count and arg1 the pentacle count, both in the
                        // saved counts and in the UserAccountInfo passed to Billing.
                        NoticeManager.getInstance().saveCounts(AccountBindingManager.getInstance().getLoginId(), msg.arg2, msg.arg1);
                        showAlert(KuroAppUtils.getStringById(R.string.exch_gold_succ));
                        String userId;
                        {
                            //通知钻石兑换成功
                            userId = AccountBindingManager.getInstance().getLoginId();
                            callJs("payComplate", userId);
                            UserAccountInfo accountInfo = new UserAccountInfo();
                            accountInfo.mJewelCount = msg.arg2;
                            accountInfo.mPentaclesCount = msg.arg1;
                            Billing.applyValidateResult(accountInfo, userId, true);
                        }
                        break;
                    case 20: // 金币兑换失败
                        showAlert(KuroAppUtils.getStringById(R.string.exch_gold_fail));
                        break;
                    case 21: // 金币兑换失败，金币不足
                        showAlert(KuroAppUtils.getStringById(R.string.exch_gold_lack2));
                        break;
                    case 22: //金币兑换返回错误提示
                        String coinErrMsg = KuroAppUtils.getStringById(R.string.net_error);
                        showAlert(coinErrMsg);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Maps code 16 to the page's notifyPrepared() and code 17 to playFinish(); other codes are
     * ignored, and nothing is sent once the WebView has been released.
     */
    public final Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    if (webView != null) webView.loadUrl("javascript:notifyPrepared()");
                    break;

                case 17:
                    if (webView != null) webView.loadUrl("javascript:playFinish()");
                    break;
            }
        }
    };

    /**
     * Lightweight form with no WebView: it registers no JS interfaces or clients and sets only the
     * bridge and userId, so the callJs family does nothing until a webView is assigned.
     */
    public WebPageController(Activity frame) {
        activity = frame;
        fragment = null;
        userId = AccountBindingManager.getInstance().getLoginId();
        bridge = new WebCommandHandler(activity,this);
    }

    /**
     * Fields are assigned before addMediaPlayerInterface runs because that method registers the
     * player only when webView is already set. chromeClient is a field initializer, so it already
     * exists when this body installs it.
     */
    public WebPageController(Activity activity, WebView webView, String initUrl, LinearLayout loadingLayout, TextView headerTextView, TextView titleView, View headerView, ViewGroup container) {
        this.activity = activity;
        this.webView = webView;
        this.initUrl = initUrl;
        this.loadingLayout = loadingLayout;
        this.headerTextView = headerTextView;
        this.titleView = titleView;
        this.headerView = headerView;
        this.container = container;

        addMediaPlayerInterface();
        bridge = new WebCommandHandler(this.activity,this);
        competitionVerified = false;
        titleLocked = false;
        pendingAction = 0;
        userId = AccountBindingManager.getInstance().getLoginId();
        if (webView != null) {
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            // Passing true also clears the disk cache, so every controller built with a WebView
            // starts its page with no cached resources.
            webView.clearCache(true);
            // Target of checkJsFunction's generated script, which reports back through
            // functionTrueCallback or functionFalseCallback.
            webView.addJavascriptInterface(new JsCallbackBridge(), "HTMLOUT");
            webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setAllowFileAccess(true);
                // WebJsBridge declares no methods, so page script sees a "webView" object with
                // nothing to call on it.
                webView.addJavascriptInterface(new WebJsBridge(), "webView");
                // Lets page script open new windows without a user gesture.
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //设置此属性，可任意比例缩放。大视图模式
                webSettings.setUseWideViewPort(true);
                //和setUseWideViewPort(true)一起解决网页自适应问题
                webSettings.setLoadWithOverviewMode(true);
            }

            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new PageWebViewClient(this));
            webView.setDownloadListener(new PageDownloadListener(this));

        }
    }

    @SuppressLint("JavascriptInterface")
    public void addMediaPlayerInterface() {
        if (mediaPlayer == null) mediaPlayer = new PlayerEventForwarder(this);
        if (webView != null)
            webView.addJavascriptInterface(mediaPlayer, "MediaPlayerDemo");
    }

    /**
     * Stops the player only while it is playing, then always releases it and nulls the field so
     * that a later create_player builds a fresh one.
     */
    public void closePlayer() {
        if (mediaPlayer != null) {
            AppLogger.getInstance().writeLog("*******************close player");
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Tears down in order: the player, the global download listener (which resumeWeb sets again),
     * the WebView, and the recorder. After this webView is null, so every callJs variant becomes a
     * no-op. The host is expected to call it once when the page is destroyed.
     */
    public void release() {
        closePlayer();
        // 取消下载事件监听
        SongDownloadManager.getInstance().listener = null;
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 7) {
                webView.freeMemory();
            }
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        if (Utils.isNotNull(recorder)) {
            recorder.reset();
            recorder = null;
        }
        // Removes each stored owner's observers from the shared LiveData and then clears and nulls
        // both static fields, so the cleanup applies to the whole process and not only to this
        // page.
        if (ChatStore.obs2 != null) {
            for (androidx.lifecycle.LifecycleOwner o : ChatStore.obs2) {
                if (ChatStore.liveData != null) {
                    ChatStore.liveData.removeObservers(o);
                }
            }
        }
        if (ChatStore.obs2 != null) {
            ChatStore.obs2.clear();
        }
        ChatStore.obs2 = null;
        ChatStore.liveData = null;
    }

    /**
     * Refreshes userId, since the user may have logged in while away. A stored action is replayed
     * only when logged in, except code 15, which reports client info either way. For example,
     * tapping follow while logged out calls requestLogin(1, "42"), and after login this runs
     * FriendAddTask("42").
     */
    public void resumeWeb() {
        if (webView != null) {
            webView.onResume();
        }
        String loginId = AccountBindingManager.getInstance().getLoginId();
        userId = loginId;
        boolean loggedIn = loginId != null && loginId.length() > 0;
        // 登录后继续执行登录前的操作
        switch (pendingAction) {
            case 1:
                if (loggedIn) new FriendAddTask(pendingParam).execute();
                break;
            case 2:
                if (loggedIn) new FriendRemoveTask(pendingParam).execute();
                break;
            case 4:
                if (loggedIn) new FavoriteAddTask(pendingParam).execute();
                break;
            case 5:
                if (loggedIn) new FavoriteRemoveTask(pendingParam).execute();
                break;
            case 14:
                if (loggedIn) callJsWithArg("notify_user", userId);
                break;
            case 15:
                notifyClientInfo();
                break;
            default:
                break;
        }
        pendingAction = 0;
        // A completed purchase flagged on PurchaseManager is confirmed here, when the page comes
        // back.
        if (PurchaseManager.getInstance().paid) {
            PurchaseManager.getInstance().showVerifyDialog();
        }
        // Re-registers this page for download events, undoing the null that release sets.
        SongDownloadManager.getInstance().listener = this;
        if (shareManager != null && competitionVerified) {
            shareManager.continueShare();
            competitionVerified = false;
        }
    }

    /**
     * The sheet offers items 1 and 2. A pick builds a new WebShareDialog, stores it in shareDialog
     * and calls shareTo with "1" or "2"; other indexes build the dialog without sharing.
     */
    public void showShareSheet(final String title, final String url) {
        shareSheet = new ActionSheet(activity, new CountCallback() {
            @Override
            public void onCount(int index) {
                WebShareDialog webShareDialog = new WebShareDialog(activity, title, url);
                shareDialog = webShareDialog;
                if (index == 1) {
                    webShareDialog.shareTo("1");
                } else if (index == 2) {
                    webShareDialog.shareTo("2");
                }
            }
        });
        ArrayList<ItemSpec> items = new ArrayList<>();
        items.add(new ItemSpec(1, KuroAppUtils.getStringById(R.string.send_to_friend)));
        items.add(new ItemSpec(2, KuroAppUtils.getStringById(R.string.share_to_friend_circle)));
        shareSheet.setItems(items);
        shareSheet.dialog.show();
    }

    public void showParseError() {
        String alertMsg = KuroAppUtils.getStringById(R.string.sorry_parser_error);
        Toaster.showFailure(HeroApplication.instance, alertMsg);
    }

    /**
     * Every button index dismisses the dialog through the field, which holds this new dialog by
     * the time a button can be pressed.
     */
    public void showWarning(String msg) {
        dialog = new IosAlertBuilder(activity, new IndexCallback() {
            @Override
            public void onIndex(int btnIndex) {
                 dialog.dismiss();
            }
        });
        dialog.setTitle(KuroAppUtils.getStringById(R.string.dia_warm_prompt));
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Uses a local dialog with no callback and only the second button set, so the single OK button
     * has no action beyond what IosAlertBuilder does itself.
     */
    public void showAlert(String msg) {
        IosAlertBuilder dialog = new IosAlertBuilder(activity, null);
        dialog.setButtons(null, KuroAppUtils.getStringById(R.string.dia_ok_str));
        dialog.setMessage(msg);
        dialog.setTitle(KuroAppUtils.getStringById(R.string.dia_prompt_str));
        dialog.show();
    }

    /**
     * The regex escapes the pipe, which is a metacharacter. String.split drops trailing empty
     * strings, so "a|b|" gives ["a","b"] and "" gives [""].
     */
    public String[] splitParams(String orderText) {
        return orderText.split("\\|");
    }

    /**
     * Must be called on the UI thread, which is why callJs posts from other threads; any exception
     * is printed and swallowed.
     */
    public void evaluateJs(String js, ValueCallback<String> valueCallback) {
        try {
            if (webView != null) {
                Logger2.logInfo("cm.a", "evaluateJavascript: " + js);
                webView.evaluateJavascript(js, valueCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 调用JS脚本
    public void callJs(String functionName, Object... params) {
        if (!Utils.isEmptyString(functionName)) {
            StringBuilder js = new StringBuilder();
            js.append("javascript:").append(functionName).append("(");
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(",");
                }
                js.append("'").append(escapeJsString(params[i])).append("'");
            }
            js.append(")");
            final String str = js.toString();
            // A thread without a looper has a null myLooper, so any thread other than main takes
            // the post path. If webView is null there, the call is dropped.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                if (webView != null) {
                    webView.post(new EvaluateJsRunnable(this,str, null));
                }
            } else {
                evaluateJs(str, null);
            }
        }
    }

    // 调用JS脚本
    public void callJsWithTwoArgs(String functionName, String param, String param2) {
        if (webView != null) {
            try {
                StringBuilder js = new StringBuilder();
                js.append("javascript:").append(functionName).append("('");
                js.append(escapeJsString(param)).append("','").append(escapeJsString(param2)).append("')");
                webView.loadUrl(js.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 调用JS脚本
    public void callJsWithArg(String functionName, String param) {
        if (webView != null) {
            try {
                StringBuilder js = new StringBuilder();
                js.append("javascript:").append(functionName).append("('");
                js.append(escapeJsString(param)).append("')");
                webView.loadUrl(js.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 将参数转换为JS单引号字符串字面量中的内容
    private static String escapeJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                default:
                    if (ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    // 调用JS方法没有参数
    public void callJsNoArg(String functionName) {
        if (webView != null) {
            app.ads.LogHelper.log("*******************call js functionName:",functionName, AppLogger.getInstance());
            webView.loadUrl("javascript:" + functionName + "()");
        }
    }

    // 检查页面中是否存在指定的JS函数，结果通过HTMLOUT回调
    public void checkJsFunction(String functionExistName) {
        if (webView != null) {
            app.ads.LogHelper.log("*********************JsFunctionExist :",functionExistName, AppLogger.getInstance());
            StringBuilder loadJsExits = new StringBuilder();
            loadJsExits
                    .append("javascript: if(typeof(").append(functionExistName).append(")=='function' )")
                    .append("{window.HTMLOUT.functionTrueCallback('").append(functionExistName).append("');}")
                    .append("else{window.HTMLOUT.functionFalseCallback('").append(functionExistName).append("');}");
            webView.loadUrl(loadJsExits.toString());
        }
    }

    /**
     * Sends "uid|deviceId|channel|versionName|sdkInt|appType|serverArea|orderState|overseas", with
     * uid "0" when not logged in and the last two fields as 0 or 1 flags.
     */
    public void notifyClientInfo() {
        String uid = userId != null && userId.length() > 0 ? userId : "0";
        int orderState = PurchaseManager.orderCompleted ? 1 : 0;
        int overseas = GamePrefs.getBoolean2("KURO_OK_OVERSEAS_IP", false) ? 1 : 0;
        StringBuilder sb = new StringBuilder();
        sb.append(uid).append("|").append(DeviceInfo.getDeviceId()).append("|").append(DeviceInfo.getChannelId()).append("|")
                .append(DeviceInfo.getVersionName()).append("|").append(Build.VERSION.SDK_INT).append("|");
        sb.append(AppConfig.appType).append("|").append(AppConfig.getServerArea()).append("|").append(orderState).append("|")
                .append(overseas);
        callJsWithArg("notify_client_info", sb.toString());
    }

    /**
     * Called from page script through the HTMLOUT interface, on the WebView's JavaScript thread
     * rather than the UI thread. It turns function-existence answers into menuCallback events:
     * updateTime becomes onLoadingChanged(true), and show_buy_record_btn, close_slide,
     * show_rule_btn and show_setting_Btn become messages 1, 7, 9 and 10.
     */
    public class JsCallbackBridge {
        @JavascriptInterface
        public void functionTrueCallback(String functionName) {
            AppLogger.getInstance().writeLog("***********************order:"
                    + functionName + " true exist");

            if ("back_close".equals(functionName)) {

            } else if ("updateTime".equals(functionName)) {
                if (menuCallback != null) menuCallback.onLoadingChanged(true);
            } else if ("show_buy_record_btn".equals(functionName)) {
                if (menuCallback != null) menuCallback.onWebMessage(1, null);
            }
            if ("close_slide".equals(functionName) && menuCallback != null) {
                menuCallback.onWebMessage(7, null);
            }
            if ("show_rule_btn".equals(functionName) && menuCallback != null) {
                menuCallback.onWebMessage(9, null);
            }
            // If the page defines this function, the WebView is switched to software rendering.
            // The change is posted to the main looper because view methods must run on the UI
            // thread.
            if ("is_support_hardwareaccelerate".equals(functionName)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }
                });
            }
            if ("show_setting_Btn".equals(functionName) && menuCallback != null) {
                menuCallback.onWebMessage(10, null);
            }
        }

        /**
         * Only updateTime has an effect here; menuCallback receives onLoadingChanged(false).
         */
        @JavascriptInterface
        public void functionFalseCallback(String functionName) {
            AppLogger.getInstance().writeLog("*****************************order:"
                    + functionName + " false exist");
            if ("back_close".equals(functionName)) {
            } else if ("updateTime".equals(functionName)) {
                if (menuCallback != null) menuCallback.onLoadingChanged(false);
            }
        }

    }

    public class WebJsBridge {
    }

    /**
     * Created as a field initializer, so it exists before any constructor body runs. Fullscreen
     * view state lives in its own private fields, and the controller's isFullScreen flag mirrors
     * it.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public boolean onJsAlert(WebView view, String url, String msg, JsResult result) {
            AppLogger.getInstance().writeLog("*******************onJsAlert url: " + url + ",message: " + msg);
            // Alerts whose message carries one of these markers are cancelled and reported as
            // handled, so no dialog appears; all other alerts get the default behaviour.
            if (msg.contains("http://show_phone_alert")) {
                result.cancel();
                return true;
            }
            if (msg.contains("http://show_browser")) {
                result.cancel();
                return true;
            }
            return super.onJsAlert(view, url, msg, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogHelper.log("onProgressChanged: ", newProgress, "cm.a");
            if (progressBar != null) {
                // Each callback animates from the bar's current value to the new percentage over
                // 300 ms, starting a new animator even if the previous one is still running.
                ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Blank or null titles are ignored, and page types 11 and 12 keep the title they
            // already show.
            if (!titleLocked && titleView != null && title != null && title.trim().length() > 0) {
                if (pageType!=11 && pageType!=12) {
                    titleView.setText(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }

            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.setBackgroundColor(0xff000000);
            parent.removeView(webView);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            isFullScreen = true;
        }

        @Override
        public void onHideCustomView() {
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
                customView = null;
                isFullScreen = false;
            }
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            // Delegates to fileChooserClient when one is set, returning its answer; otherwise it
            // falls back to the WebChromeClient default.
            if (fileChooserClient != null) {
                return fileChooserClient.onShowFileChooser(
                        webView, filePathCallback, fileChooserParams
                );
            }
            return super.onShowFileChooser(
                    webView, filePathCallback, fileChooserParams
            );
        }

    };

    /**
     * Returns true only when the WebView goes back in its own history; page type 5 never consumes
     * the key, so the host handles it.
     */
    public boolean handleBack() {
        if (pageType == 5) {
            return false;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Same as handleOrders with an empty extra parameter, which branches such as go_hall and the
     * song-list commands forward as a title or parameter.
     */
    public boolean handleUrl(String strurl) {
        return handleOrders(strurl, "");
    }

    public boolean handleOrders(String url, String param) {
        app.ads.LogHelper.log("url:",url, AppLogger.getInstance());
        if (url == null) return false;
        if(pageType == 13){
        	return false;
        }
        url = URLDecoder.decode(url);
        if (url != null && url.endsWith("/") && url.length() > 1) url = url.substring(0, url.length() - 1);
        if (url == null) return false;

        String[] parms = url.split("\\|");
        String action = null;
        if (parms.length > 0) {
            action = parms[0];
            if (action != null && action.endsWith("/"))
                action = action.substring(0, action.length() - 1);
        }

        if (action == null) return false;

        // If the bridge claims the command, none of the branches below run.
        if (bridge.handleCommand(action,parms,liveType,songCallback)) return true;

        if (action.contains("http://notify_client_comm")) { // 客户端显示消息
            if (parms.length > 1) {
                String message = parms[1];
                // The message is shown only when the host activity implements WebCommandListener;
                // the command is consumed either way.
                if (activity instanceof WebCommandListener) {
                    ((WebCommandListener) activity).showMessage(message);
                }
            }
            return true;
        } else if (action.contains("http://go_chat_info")) { //进入聊天
            if (parms.length > 1) {
                String c = parms[1];
                try {
                    c = KuroAppUtils.getDecryptedString(c);   //先解密
                    c = KuroAppUtils.hexDecode(c);
                    Gson gson = new Gson();
                    WebGoChatInfo temp = gson.fromJson(c, WebGoChatInfo.class);
                    ChatRelation chatRelation = new ChatRelation();
                    chatRelation.setUid(temp.getUid());
                    chatRelation.setUname(temp.getUname());
                    chatRelation.setUicon(temp.getUicon());
                    chatRelation.setChatType(temp.getChatType());
                    ShareNavigator.navigateToChat(getActivity(), chatRelation, 5);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("cm.a", "handleOrders go_chat_info: ", e);
                }
            }
            return true;
        } else if (action.contains("http://go_liveroom/ShareApp?roomId")
                || action.contains("http://go_liveRoom/ShareApp?roomId")) {   //进入直播间
            try {
                int index = action.indexOf("http://go_liveroom/ShareApp?roomId");
                if (index < 0) {
                    index = action.indexOf("http://go_liveRoom/ShareApp?roomId");
                }
                String sub = action.substring(index);
                Uri uri = Uri.parse(sub);
                String rid = uri.getQueryParameter("roomId");
                RoomActivity.openRoom(getActivity(), Utils.parseIntOrZero(rid));
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("cm.a", "handleOrders go_liveRoom: ", e);
            }
            return true;
        } else if (action.contains("karaoketw://android/roomInfo?roomId=")) { //进入直播间
            return true;
        } else if (action.contains("https://play.google.com/store/apps/details?id=")
                || action.contains("market://details?id=")) { //进入市场
            String packageName = "com.lorvevo.app.kge";
            try {
                Uri uri = Uri.parse(action);
                packageName = uri.getQueryParameter("id");
                Uri uriMarket = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uriMarket);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("cm.a", "google play: ", e);
                try {
                    Uri uriMarket = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uriMarket);
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    Logger2.logErrorWithThrowable("cm.a", "google play2: ", e);
                }
            }
            return true;
        } else if (action.contains("http://go_rec_detail_info")) { // 在分享广场或热门点评和我的录音里，点击评论页面
            try {
                if (parms.length > 1) {
                    String c = parms[1];
                    ShareInfoActivity.launch(getContext(), 0, Utils.parseIntOrZero(c));
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("cm.a", "go_rec_detail_info: ", e);
            }
            return true;
        } else if (action.startsWith("http://start_record")) { // 开始录音
            if (parms.length > 1) {
                if (Utils.isNull(recorder)) {
                    recorder = new AudioPlayerController();
                }
                recorder.reset();
                final int recordSeconds = KuroAppUtils.parseIntSafe(parms[1]);
                if (recordSeconds > 0) {
                    PermissionRequester3 requester = new PermissionRequester3();
                    requester.setThemeRes(R.string.permission_03);
                    requester.setSettingsActionResId(R.string.permission_07);
                    requester.setCallback(new PermissionRequester3.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            recorder.startRecording(recordSeconds,
                                    new AudioPlayerController.ProgressCallback() {
                                        @Override
                                        public void onProgress(long seconds, int state) {
                                            callJs("notity_record", seconds, state);
                                        }
                                    }
                            );
                        }
                    });
                    requester.requestPermissions(getContext(), getFragmentManager(), "android.permission.RECORD_AUDIO");
                }
            } else {
                return false;
            }
            return true;
        } else if (action.startsWith("http://stop_record")) {
            if (Utils.isNotNull(recorder)) recorder.stopAll();
            return true;
        } else if (action.startsWith("http://start_play_record")) { // 播放录音
            String playUrl = null;
            if (parms.length > 1) {
                try {
                    String c = parms[1];
                    c = KuroAppUtils.getDecryptedString(c);  //解密
                    c = KuroAppUtils.hexDecode(c);
                    Gson gson = new Gson();
                    PlayUrlInfo info = gson.fromJson(c, PlayUrlInfo.class);
                    playUrl = info.getPlayUrl();
                    if (Utils.isEmptyString(playUrl)) throw new RuntimeException("invalid start_play_record p_url");
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("cm.a", "handleOrders: ", e);
                    return true;
                }
            }

            if (!Utils.hasText(playUrl)) playUrl = RecordUtils.getTmpRecordPath(); //默认使用临时文件
            if (Utils.isNull(recorder)) recorder = new AudioPlayerController();
            recorder.startPlayback(playUrl, new AudioPlayerController.ProgressCallback() {
                @Override
                public void onProgress(long seconds, int state) {
                    callJs("notity_play_record", seconds, state);
                }
            });
            return true;
        } else if (action.startsWith("http://pause_play_record")) {
            if (Utils.isNotNull(recorder)) {
                recorder.pause();
                // Reports the paused position with state 2.
                callJs("notity_play_record", recorder.getPositionSeconds(), 2);
            }
            return true;
        } else if (action.startsWith("http://stop_play_record")) {
            if (Utils.isNotNull(recorder)) recorder.stopPlayer();
            return true;
        } else if (action.startsWith("http://seek_play_record")) {
            if (parms.length > 1) {
                try {
                    // Fractional seconds are accepted: "12.5" seeks to 12500 ms. An unparseable
                    // value is only logged.
                    float sec = Float.parseFloat(parms[1]); // 单位为秒,float类型
                    int millis = (int) (sec * 1000f);
                    if (Utils.isNotNull(recorder)) {
                        recorder.seekTo(millis);
                        callJs("notity_play_record", recorder.getPositionSeconds(), recorder.getPlaybackState());
                    }
                } catch (Exception e) {
                    Logger2.logDebug("cm.a", "handleOrders: " + e);
                }
            }
            return true;
        } else if (action.startsWith("http://upload_record")) { // 上传
            String uploadFuncName = "";
            if (parms.length > 1) uploadFuncName = parms[1];

            if (Utils.isNotNull(recorder)) {
                recorder.fetchStreamUrl(uploadFuncName, new AudioPlayerController.PlayUrlCallback() {
                	LoadingDialog progressDialog;
                	
                    @Override
                    public void onUploadResult(String url) {
                    	if(Utils.isNull(url)) {
                    		url = "{\"m\":\"error\",\"o\":1}";
                    	}
                        callJs("notity_upload", KuroAppUtils.hexEncode(url));
                    }

					@Override
					public void onDismiss() {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
                });
            }
            return true;
        } else if (action.startsWith("http://close_play_record")) { // 强制关闭播放
            if (Utils.isNotNull(recorder)) {
                recorder.releasePlayer();
            }
            return true;
        } else if (action.contains("http://loc_share")) { //安卓端本地分享
            // Decrypts and hex-decodes the share JSON, then posts code 14 to shareHandler through
            // sendMessage, so the share runs later on the handler's looper. A missing second part
            // leaves the command unhandled.
            if (parms.length > 1) {
                try {
                    String c = parms[1];
                    c = KuroAppUtils.getDecryptedString(c);  //解密
                    c = KuroAppUtils.hexDecode(c);
                    Gson gson = new Gson();
                    SongShareInfo shareInfo = gson.fromJson(c, SongShareInfo.class);
                    if (shareInfo != null) {
                        Message msg = Message.obtain();
                        msg.what = 14;
                        msg.obj = new RecordInfo(shareInfo.mShareId, 1, shareInfo.mSongName, shareInfo.mSinger, null, shareInfo.mPlayUrl, null, shareInfo.mShareId);
                        shareHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
            return true;
        } else if (action.contains("http://go_tv_qrcode")) { // 开启扫描二维码
            // A second part such as "mode=1" first closes the current page: the activity is
            // finished, or, with no activity, the fragment's back stack is popped. The camera
            // permission request and scanner launch happen in every case.
            if (parms.length > 1) {
                String modeStr = parms[1];
                String[] mode = modeStr.split("=");
                if (mode.length > 1 && mode[1].equals("1")) {
                    if (activity != null) {
                        this.activity.finish();
                    } else if (fragment != null) {
                        FragmentManager manager = fragment.getParentFragmentManager();
                        if (manager != null) manager.popBackStack();
                    }
                }
            }
            openScanPermission();
            return true;
        } else if (action.contains("http://show_phone_alert")) {
            // The JSON is hex-decoded but not decrypted. Type "1" shows a single OK button and
            // type "3" shows custom button labels whose clicks run the JS functions named by
            // mPositiveCmd and mNegtiveCmd. Any other type only shows a toast.
            if (parms.length < 2) return false;
            String c = parms[1];
            c = KuroAppUtils.hexDecode(c);
            Gson gson = new Gson();
            final DialogInfo info = gson.fromJson(c, DialogInfo.class);
            if ((info.mType.equals("1") || info.mType.equals("3"))) {
                AlertDialogBuilder alert = new AlertDialogBuilder();
                alert.setTitleRes(R.string.dia_warm_prompt);
                alert.setMessage(info.mMessage);
                if (info.mType.equals("1")) {
                    alert.setSecondButtonRes(R.string.dia_ok_str);
                } else {
                    if (info.mPositive != null) {
                        alert.setSecondButtonText(info.mPositive);
                    }
                    if (info.mNegtive != null) {
                        alert.setFirstButtonText(info.mNegtive);
                    }
                }
                DialogActionListener listener = new DialogActionListener() {
                    @Override
                    public void onSecondButtonClick() {
                        if (info.mType.equals("3")) {
                            callJs(info.mPositiveCmd);
                        }
                    }

                    @Override
                    public void onFirstButtonClick() {
                        if (info.mType.equals("3")) {
                            callJs(info.mNegtiveCmd);
                        }
                    }

                    @Override
                    public void onIconClick() {

                    }
                };
                alert.setListener(listener);
                alert.show(getFragmentManager(), null);
            } else {
                DialogUtils.showToast(info.mMessage);
            }
            return true;
        } else if (action.contains("http://go_chorus_hall")) {
            String type = null;
            String goSongId = null;
            if (parms.length > 2) {
                String typeStr = parms[1];
                String[] typeArray = typeStr.split("=");
                if (typeArray.length > 1) type = typeArray[1];
                String songIdStr = parms[2];
                String[] songId = songIdStr.split("=");
                if (songId.length > 1) goSongId = songId[1];
            }
            if (type != null && goSongId != null) {
                DetailActivity.start(getActivity(), goSongId, type);
            } else {
                return false;
            }
            return true;
        } else if (action.contains("fb://profile") || action.contains("fb://page")) {       //打开facebook
            try {
                String pageUrl = action.replace("profile", "page");
                final Intent fbPage = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
                this.activity.startActivity(fbPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if ("http://open".equals(action)) { // 用内置浏览页打开 (only this command: open_system, open_share_image and open_video_adinfo have their own branches)
            // Exact match only. The second part is opened in the in-app browse activity with UI
            // type 0.
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", lastParts[1]);
                intent.putExtra("key_ui_type", 0);
                this.activity.startActivity(intent);
            }
            return true;
        } else if (action.contains("http://close")) { // 关闭页面
            if (activity != null) activity.finish();
            return true;
        } else if (action.contains("http://friendships_create")) { // 关注
            // Drops the first four characters of the second part, for example "uid=42" becomes
            // "42", before following through handleFriendAction.
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                String value = lastParts[1];
                value = value.substring(Integer.valueOf(4));
                this.handleFriendAction(1, value);
            }
            return true;
        } else if (action.contains("http://friendships_destory")) { // 取消关注
            // Uses the same four-character drop as follow, for example "uid=42" becomes "42",
            // before unfollowing.
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                String value = lastParts[1];
                value = value.substring(Integer.valueOf(4));
                this.handleFriendAction(2, value);
            }
            return true;
        } else if (action.contains("http://favorites_create")) { // 收藏
            // Drops the first three characters, for example "id=7" becomes "7", before adding a
            // favorite.
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                String value = lastParts[1];
                value = value.substring(Integer.valueOf(3));
                this.handleFriendAction(4, value);
            }
            return true;
        } else if (action.contains("http://favorites_destory")) { // 取消收藏
            // Uses the same three-character drop as favorites_create, for example "id=7" becomes
            // "7", before removing the favorite.
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                String value = lastParts[1];
                value = value.substring(Integer.valueOf(3));
                this.handleFriendAction(5, value);
            }
            return true;
        } else if (action.contains("http://share|")) { // 分享 share
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 5) {
                String[] subparams = lastParts[1].split("=");
                if (subparams != null && subparams.length == 2) {
                    shareId = subparams[1];
                    shareId = URLDecoder.decode(shareId);
                }

                subparams = lastParts[2].split("=");
                if (subparams != null && subparams.length == 2) {
                    shareSinger = subparams[1];
                    shareSinger = URLDecoder.decode(shareSinger);
                }

                subparams = lastParts[3].split("=");
                if (subparams != null && subparams.length == 2) {
                    shareSongName = subparams[1];
                    shareSongName = URLDecoder.decode(shareSongName);
                }

                subparams = lastParts[4].split("=");
                if (subparams != null && subparams.length == 2) {
                    sharePlayUrl = subparams[1];
                    sharePlayUrl = URLDecoder.decode(sharePlayUrl);
                } else if (subparams != null && subparams.length >= 3) {
                    sharePlayUrl = subparams[1] + "=" + subparams[2];
                    sharePlayUrl = URLDecoder.decode(sharePlayUrl);
                }

                if (shareId != null && shareSinger != null && shareSongName != null && sharePlayUrl != null) {
                    RecordInfo shareInfo = new RecordInfo(shareId, 3, shareSongName, shareSinger, null, sharePlayUrl, null, shareId);
                    shareSong(shareInfo);
                } else {
                    DialogUtils.showNoticeToast(KuroAppUtils.getStringById(R.string.ui_no_complete_waiting));
                }
            } else {
                showParseError();
            }
            return true;
        } else if (action.contains("http://go_ships")) { // 我关注的人
            lastParts = splitParams(url);
            // Needs two more parts; the first is a key=value user id that openTalentPage splits on
            // '='.
            if (lastParts != null && lastParts.length >= 3) {
                openTalentPage(7, lastParts[1], lastParts[2]);
            }
            return true;
        } else if (action.contains("http://go_fans")) { // 我的粉丝
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 3) {
                openTalentPage(8, lastParts[1], lastParts[2]);
            }
            return true;
        } else if ("http://go_share".equals(action)) { // 我的分享
            // A short command shows the parse error; otherwise openTalentPage only toasts the
            // first parameter.
            if (parms.length < 3) {
                showParseError();
                return true;
            }
            openTalentPage(12, parms[1], parms[2]);
            return true;
        } else if (action.contains("http://go_favorites")) { // 我的收藏
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 3) {
                openTalentPage(10, lastParts[1], lastParts[2]);
            }
            return true;
        } else if ("http://go_sings".equals(action)) { // 我的歌唱
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 3) {
                openTalentPage(9, lastParts[1], lastParts[2]);
            }
            return true;
        } else if (action.contains("http://login")) { // 登录账户
            // A logged-in user is reported at once; otherwise login runs first and resumeWeb sends
            // notify_user with code 14 afterwards.
            if (userId != null && userId.length() > 0) {
                callJsWithArg("notify_user", userId);
            } else {
                requestLogin(14, null);
            }
            return true;
        } else if (action.contains("http://client_info")) {
            notifyClientInfo();
            return true;
        } else if ("http://oauth".equals(action)) { // 第三方网站授权
            return true;
        } else if ("http://competition_verify".equals(action)) { // 比赛验证
            lastParts = splitParams(url);
            // Only the text "true", in any case, counts as verified. The page then finishes and
            // the static flag lets the page that resumes next continue its share.
            if (lastParts != null && lastParts.length >= 2) {
                competitionVerified = Boolean.parseBoolean(lastParts[1]);
                if (competitionVerified) {
                    DialogUtils.showLongToast(KuroAppUtils.getStringById(R.string.verify_succ));
                    this.activity.finish();
                } else {
                    DialogUtils.showToast(KuroAppUtils.getStringById(R.string.verify_fail));
                }
            } else {
                showParseError();
            }

            return true;
        } else if ("http://go_main".equals(action)) { // 返回主页
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", parms[1]);
            intent.putExtra("key_ui_type", 0);
            this.activity.startActivity(intent);

            return true;
        } else if ("http://show_competition_menu".equals(action)) { // 比赛菜单
            return true;
        } else if ("http://competition_song_dl_info".equals(action)) { // 比赛需要的歌曲信息
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }

            parms = parms[1].split(",");
            if (parms == null || parms.length <= 0) {
                showParseError();
                return true;
            }
            sendSongDownloadStates(parms);
            return true;
        } else if (action.contains("http://show_webview")) {    //打开网页
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            String myurl = parms[1];
            // A value that is not an absolute URL is treated as hex text and converted before it
            // is opened.
            if (myurl != null && !ImageLoader.isAbsoluteUrl(myurl))
                myurl = ByteUtils.hexToString(myurl);
            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", myurl);
            intent.putExtra("key_ui_type", 0);
            this.activity.startActivity(intent);

            return true;
        } else if (action.contains("http://show_browser") || action.contains("http://open_system")) {
            lastParts = splitParams(url);
            if (lastParts != null && lastParts.length >= 2) {
                try {

                    String urlTemp = lastParts[1];
                    if (lastParts[1].indexOf("http//") == 0)
                        urlTemp = "http://" + lastParts[1].substring(6);
                    else if (lastParts[1].indexOf("https//") == 0)
                        urlTemp = "https://" + lastParts[1].substring(7);

                    Uri uri = Uri.parse(urlTemp);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if ("http://go_diynamic".equals(action)) { // 活动等
            // A short command shows the parse error; otherwise openTalentPage only toasts the
            // second part.
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            openTalentPage(11, parms[1], null);
            return true;
        } else if ("http://download_song".equals(action)) { // 下载歌曲
            // These commands, like several further down, return true with no other action, so the
            // page's navigation is swallowed.
            return true;
        } else if ("http://go_lead_song".equals(action)) { // 导入歌曲
            return true;
        } else if ("http://go_rec_song".equals(action)) { // 推荐歌曲
            return true;
        } else if (action.contains("http://go_bang")) { // 热门排行
            // The value after '=' is a bang id, which SongInfoTask looks up as a song id with
            // success code 8.
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }
            openSongBang(parms[1], null);
            return true;
        } else if (action.contains("http://go_edit_user")) {
            // Opens profile editing with request code 2018; a logged-out user gets a toast
            // instead.
            if (userId != null && userId.length() > 0) {
                EditProfileActivity.start(getActivity(), userId, 2018);
            } else {
                DialogUtils.showNoticeToast(KuroAppUtils.getStringById(R.string.user_no_login));
            }

            return true;
        } else if ("http://go_weibo".equals(action)) { // 转向微博
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }

            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            // The id after '=' is appended to a fixed web host prefix and opened in the in-app
            // browse activity.
            intent.putExtra("key_url", new StringBuilder().append("http://weibo.com/").append(parms[1]).toString());
            intent.putExtra("key_ui_type", 0);
            this.activity.startActivity(intent);

            return true;
        } else if ("http://buy_song".equals(action)) { // 购买歌曲
            return true;
        } else if ("http://get_buy_song".equals(action)) { // 获取购买的歌曲
            // Expects "ids=a,b"; the list goes to sendBoughtSongs, which may send nothing.
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }

            parms = parms[1].split(",");
            if (parms == null || parms.length <= 0) {
                showParseError();
                return true;
            }
            sendBoughtSongs(parms);
            return true;
        } else if ("http://create_player".equals(action)) { // 创建播放器资源
            // Re-creates the player if closePlayer removed it, then tells the page it can use the
            // player.
            addMediaPlayerInterface();
            callJsNoArg("notify_create_player");
            return true;
        } else if ("http://get_ajax_content".equals(action)) { // 处理ajax
            if (parms.length < 2) {
                callJsWithArg("notify_ajax_content", "1|1");
                return true;
            }
            // Everything after the first '=' is the URL; with no '=', indexOf gives -1, so the
            // whole part is used. A missing part gets the error reply "1|1".
            String ajaxUrl = parms[1].substring(parms[1].indexOf("=") + 1);
            if (ajaxUrl == null || ajaxUrl.trim().length() < 0) {
                callJsWithArg("notify_ajax_content", "1|1");
                return true;
            }
            fetchAjaxContent(ajaxUrl);
            return true;
        } else if (action.contains("http://client_user_info")) {
            // Needs a key=value part; its value is shown as a toast.
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }
            Toaster.showToast(activity, parms[1]);
            return true;
        } else if (action.contains("http://client_player")) { // 开始播放
            // The value after '=' is passed to PlayerLauncher as the item to play.
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            parms = parms[1].split("=");
            if (parms == null || parms.length != 2) {
                showParseError();
                return true;
            }
            PlayerLauncher.startPlayerSimple(activity, parms[1]);
            return true;
        } else if (action.contains("http://go_competition")) { // 进入比赛区，
            // 用webview
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            // Text after the first '=' is the page to open, with UI type 10, as a result request
            // (code 2017) when startForResult is set.
            String goCompeURL = getQueryValue(parms[1]);
            if (goCompeURL == null || goCompeURL.trim().length() <= 0) {
                showParseError();
                return true;
            }

            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", goCompeURL);
            intent.putExtra("key_ui_type", 10);
            if (startForResult)
                this.activity.startActivityForResult(intent, 2017);
            else
                this.activity.startActivity(intent);

            return true;
        } else if ("http://web".equals(action)) { // H5新界面
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            // Unlike go_competition, the second part is used as the URL with no key=value parsing.
            String goCompeURL = parms[1];
            if (goCompeURL == null || goCompeURL.trim().length() <= 0) {
                showParseError();
                return true;
            }

            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", goCompeURL);
            intent.putExtra("key_ui_type", 10);
            if (startForResult)
                this.activity.startActivityForResult(intent, 2017);
            else
                this.activity.startActivity(intent);

            return true;
        } else if (action.contains("http://go_wsxt")) { // 未上线功能
            return true;
        } else if (action.contains("http://go_wdsc")) { // 我的商城
            return true;
        } else if (action.contains("http://go_hall")) { // 合唱大厅
            // Forwards the extra parameter given to handleOrders, which is "" when the call comes
            // through handleUrl.
            ChorusHallLauncher.startChorusActivity(this.activity, param, liveType);
            return true;
        } else if ("http://go_dgj".equals(action)) { // 顶歌榜
            return true;
        } else if ("http://go_room_list".equals(action)) { // 直播间列表
            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", ApiUrls.roomListUrl);
            intent.putExtra("key_ui_type", 4);
            this.activity.startActivity(intent);
            return true;
        } else if ("http://go_room".equals(action)) { // 直播间信息
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            RoomActivity.openRoom(activity, Utils.parseIntOrZero(parms[1]));
            return true;
        } else if ("http://show_room_user".equals(action)) { // 向客户端发送网页中直播间，跳转至个人信息页面，此消息无返回。
            return true;
        } else if (action.contains("http://go_buy_diamond")) { // 跳转至金币购买页面
            // Both store commands require a login. An optional numeric second part picks the store
            // type, and a non-numeric one becomes 0.
            if (userId == null || userId.trim().length() <= 0) {
                DialogUtils.showNoticeToast(KuroAppUtils.getStringById(R.string.user_no_login));
                return true;
            }
            if (parms.length > 1) {
                int type = Utils.parseIntOrZero(parms[1]);
                NoticeManager.openStoreWithType(activity, type);
            } else {
                NoticeManager.openStore(activity);
            }

            return true;
        } else if (action.contains("http://go_buy_coin")) { //跳转至金币兑换钻石页面
            if (userId == null || userId.trim().length() <= 0) {
                DialogUtils.showNoticeToast(KuroAppUtils.getStringById(R.string.user_no_login));
                return true;
            }

            NoticeManager.openStoreForResult(activity);

            return true;
        } else if ("http://go_diamond_jfq".equals(action)) { //进入钻石奖励机制页面
            return true;
        } else if ("http://go_coin_jfq".equals(action)) { //进入金元宝奖励机制
            return true;
        } else if (action.contains("http://buy_diamondtopid")) { // 购买小金币充值
            // Needs seven parts; part 5 of "0" is treated as not logged in. Parts 1, 4, 5 and 2
            // are passed in that order to the host's requestPay, and nothing happens without
            // songCallback.
            if (parms.length < 7) {
                showParseError();
                return true;
            }
            if (parms[5] == null || "0".equals(parms[5])) {
                showWarning(KuroAppUtils.getStringById(R.string.no_login_kuro_ok));
                return true;
            }
            if (songCallback != null) {
                songCallback.requestPay(parms[1], parms[4], parms[5], parms[2]);
            }
            return true;
        } else if (action.contains("http://exchange_coin")) { // 金币兑换：http://exchange_coin|3|num|xxx
            if (parms.length < 4) {
                showParseError();
                return true;
            }
            confirmExchangeCoin(Integer.parseInt(parms[2]), parms[3]);
            return true;
        } else if ("http://get_sim_type".equals(action)) { // 获得手机类型
            // The reply is the fixed value "4" whatever the device.
            callJsWithArg("notify_sim_type", "4");
            return true;
        } else if (action.contains("http://newsong_shelf")) { // 新歌上架
            // Maps each list command to an openSongList type (new songs 6, local 9, popularity 5,
            // strength 8, singers 10, KTV 7, my songs 12, my recordings 13), with the extra
            // parameter as the title.
            openSongList(6, param);
            return true;
        } else if (action.contains("http://local_song")) { // 本地歌曲
            openSongList(9, param);
            return true;
        } else if (action.contains("http://popularity_bang")) { // 人气榜
            openSongList(5, param);
            return true;
        } else if (action.contains("http://strength_bang")) { // 实力榜
            openSongList(8, param);
            return true;
        } else if (action.contains("http://go_singers")) { // 歌手
            openSongList(10, param);
            return true;
        } else if (action.contains("http://ktv_bang")) { // KTV_BANG
            openSongList(7, param);
            return true;
        } else if (action.contains("http://my_songs")) { // 我的歌曲
            openSongList(12, param);
            return true;
        } else if (action.contains("http://my_recodings")) { // 我的录音
            if (liveType != 0) {
                return true;
            }
            openSongList(13, param);
            return true;
        } else if ("http://weixin_share_weburl".equals(action)) { //微信分享网页
            if (parms.length < 4) {
                showParseError();
                return true;
            }
            // Argument order is title = part 3, description = part 1, URL = part 2.
            shareWeixinUrl(parms[3], parms[1], parms[2]);
            return true;
        } else if ("http://open_share_image".equals(action)) {
            // Passes the whole decoded command, since openShareImage re-splits it and needs all
            // five parts.
            openShareImage(url);
            return true;
        } else if ("http://go_house_zuojia".equals(action)) { // 创作
            return true;
        } else if ("http://go_house_daoju".equals(action)) { // 道具
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            Intent intent = new Intent(this.activity, WebViewOfBrowseActivity.class);
            intent.putExtra("key_url", parms[1]);
            intent.putExtra("key_ui_type", 0);
            this.activity.startActivity(intent);
            return true;
        } else if ("http://check_app_install".equals(action)) { // 检测是否安装
            if (parms.length < 2) {
                showParseError();
                return true;
            }
            // Replies "1" when the named package is installed and "0" otherwise.
            if (KuroAppUtils.isPackageInstalled(this.activity, parms[1]))
                callJsWithArg("notify_check_app_install", "1");
            else
                callJsWithArg("notify_check_app_install", "0");
            return true;
        } else if (action.contains("http://go_xdg")) { // 游戏
            return true;
        } else if ("http://show_buy_record_btn".equals(action)) { // 购买录音
            return true;
        } else if (action.contains("http://go_family")) { // 家族
            return true;
        } else if ("http://google_diamond".equals(action)) { // 谷歌充值钻石
            // Shows the parse error for a short command but consumes it either way.
            if (parms.length < 3) {
                showParseError();
            }
            return true;
        } else if ("http://cj_people_info".equals(action)) { // 获得唱见人在线信息
            return true;
        } else if ("http://go_video_ad".equals(action)) { // 跳转指定页面
            return true;
        } else if ("http://go_weixin_pay".equals(action)) { // 微信支付
            if (parms.length < 5) {
                showParseError();
                return true;
            }
            if (parms[4] == null || "0".equals(parms[4])) {
                showWarning(KuroAppUtils.getStringById(R.string.no_login_kuro_ok));
                return true;
            }
            action = parms[4] + "|" + parms[2] + "|" + parms[1];
            PurchaseManager.getInstance().buyDiamond(activity, action, Integer.parseInt(parms[2]), parms[3]);
            return true;
        } else if (action.contains("http://go_qc_song")) { // 跳转指定页面
            openSongList(111, param);
            return true;
        } else if (action.contains("http://go_option_songlist")) { // 筛选歌曲列表
            if (parms.length < 3) {
                showParseError();
                return true;
            }
            // List type 19 takes part 1 and then part 2, while the filter commands below use type
            // 24 with the two parts swapped.
            Navigator.openSongList(activity, 19, parms[1], parms[2], liveType);    // 专辑选歌列表标题为服务器传来
            return true;
        } else if (action.contains("http://word_part") || action.contains("http://song_language") || action.contains("http://song_type")) { // 筛选歌曲列表
            if (parms.length < 3) {
                showParseError();
                return true;
            }
            Navigator.openSongList(activity, 24, parms[2], parms[1], liveType);      // 专辑选歌列表标题为服务器传来
            return true;
        } else if (action.contains("http://go_meihua_songlist")) {
            Intent intent = new Intent(this.activity, MeihuaSongListActivity.class);
            this.activity.startActivity(intent);
            return true;
        } else if (action.contains("http://more_song")) { //更多歌曲列表
            if (parms.length < 3) {
                showParseError();
                return true;
            }
            Intent intent = new Intent(this.activity, MoreSongCategoryListActivity.class);
            // Part 2 must be an integer category type; part 1 becomes the title.
            intent.putExtra("type", Integer.parseInt(parms[2]));
            intent.putExtra("title", parms[1]);
            this.activity.startActivity(intent);
            return true;
        } else if (action.contains("http://go_singer_type")) { //更多歌手列表
            // A short command is not handled; part 2 must be an integer type.
            if (parms.length < 3) {
                return false;
            }
            String title = parms[1];
            String type = parms[2];
            Intent intent = new Intent(this.activity, SingerListActivity.class);
            intent.putExtra("type", Integer.parseInt(type));
            intent.putExtra("IS_LIVE_ROOM", liveType);
            this.activity.startActivity(intent);
            return true;
        } else if (action.contains("http://go_jh_account")) {
            // Passes false so the page stays open around the account flow.
            openJhAccount(false);
            return true;
        } else if ("http://load_video_adinfo".equals(action)) {    //请求视频广告
            return true;
        } else if ("http://open_video_adinfo".equals(action)) {
            return true;
        } else if (action.contains("http://webview_backcolor")) {   //设置WEBVIEW页面背景颜色
            try {
                // Uses integer red, green and blue with a 0–1 alpha scaled to 0–255, so "0.5"
                // gives 127. With fewer than five parts the branch falls through to the final
                // return false, and a parse failure also returns false.
                if (parms.length >= 5) {
                    int r = Integer.parseInt(parms[1]);
                    int g = Integer.parseInt(parms[2]);
                    int b = Integer.parseInt(parms[3]);
                    float a = Float.parseFloat(parms[4]);
                    int fa = (int) (a * 255);
                    webView.setBackgroundColor(Color.argb(fa, r, g, b));
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        } else if ("http://competition_song_dl_info".equals(action)) { // 比赛需要的歌曲信息
        	if (parms.length >= 2) {
        		int state = SongDownloadManager.getInstance().isInDatabase(parms[1]);
        		notifySongDownloadInfo(parms[1], state);
        		return true;
        	}
        } else if ("http://go_chal_rec_song".equals(action)) { // 挑战赛必唱
			return true;
		} else if(action.contains("http://challenge_goback")){//挑战赛返回
			// Ends the page whenever the action contains this marker.
			activity.finish();
			return true;
		} else if (action.contains("http://go_kg_week_task")) {//k歌周任务
			return true;
		}
        // Unmatched actions are reported as not handled so the caller can treat them as normal
        // navigation.
        return false;
    }

    public void sendSongDownloadStates(String[] gameIds) {
        String result = "";
        for (int i = 0; i < gameIds.length; i++) {
            SongInfo song = SongDownloadManager.getInstance().findSongInfoById(gameIds[i]);
            int isDownload = 1;

            if (song != null) {
                isDownload = song.getState();
                if (i == 0) {
                    result += gameIds[i] + ":" + this.toDownloadState(isDownload);
                } else {
                    result += "," + gameIds[i] + ":" + this.toDownloadState(isDownload);
                }
            } else {
                if (i == 0) {
                    result += gameIds[i] + ":" + this.toDownloadState(0);
                } else {
                    result += "," + gameIds[i] + ":" + this.toDownloadState(0);
                }
            }
        }
        app.ads.LogHelper.log("*********************songState:", result, AppLogger.getInstance());
        callJsWithArg("notify_songs_dl_info", result);
    }

    /**
     * Converts a stored download state to the page's code: 1 becomes 3, 2 becomes 4, 3 becomes 2,
     * and every other value becomes 1.
     */
    public int toDownloadState(int state) {
        int result = 1;
        switch (state) {
            case 1:
                result = 3;
                break;
            case 2:
                result = 4;
                break;
            case 3:
                result = 2;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Nothing is sent when the input is empty or the purchase store has no songs. When an order
     * has completed, "-1" is sent whatever ids were asked. Otherwise the reply lists the ids whose
     * stored record has fee "0"; for [a,b] with only a free it sends "a", and an empty list sends
     * nothing.
     */
    public void sendBoughtSongs(String[] gameIds) {
        String result;
        if (gameIds.length <= 0) return;

        result = null;
        List<SongInfo> songInfoList = PaymentStore.getInstance().fetchAllSongs();
        if (songInfoList != null && songInfoList.size() > 0) {
            if (PurchaseManager.orderCompleted) {
                result = "-1";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < gameIds.length; i++) {
                    boolean isBought = false;
                    for (int j = 0; j < songInfoList.size(); j++) {
                        if (songInfoList.get(j).getSongId().equals(gameIds[i])
                                && songInfoList.get(j).getFee().equals("0")) {
                            isBought = true;
                            break;
                        }

                    }
                    if (isBought) {
                        if (sb.length() <= 0) {
                            sb.append(gameIds[i]);
                        } else {
                            sb.append(",").append(gameIds[i]);
                        }
                    }
                }
                result = sb.toString();
            }
        }
        if (result != null && result.length() > 0) {
            callJsWithArg("notify_get_buy_song", result);
        }
    }

    /**
     * A blank bang id shows a toast. Otherwise SongInfoTask looks it up with no game id and mode
     * 0, and success code 8 makes uiMsgHandler open the rank page.
     */
    public void openSongBang(String bangId, SongInfo song) {
        if (bangId == null || bangId.trim().length() <= 0) {
            String u = KuroAppUtils.getStringById(R.string.song_info_no_exit);
            Toaster.showFailure(HeroApplication.instance, u);
            return;
        }
        new SongInfoTask(bangId, null, 0, 8).execute();
    }

    /**
     * Types 5–8 and 111 open the shared song list. Type 9 opens the import list in debug mode and
     * the shared list otherwise. Type 10 opens singers with a fixed title, 12 opens
     * KuroSongActivity in mode 2, 13 opens the recordings list, and other types do nothing.
     */
    public void openSongList(int type, String title) {
        switch (type) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 111:
                Navigator.openSongList(activity, type, null, title, liveType);
                break;
            case 9:
            	if (AppConfig.isDebugMode()) {
                    Intent intent = new Intent(activity, ImportListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("live_type", liveType);
                    activity.startActivity(intent);
            	} else {
            		Navigator.openSongList(activity, type, null, title, liveType);
            	}
                break;
            case 10: {
                Intent intent = new Intent(activity, SingerSongListActivity.class);
                intent.putExtra("IS_LIVE_ROOM", liveType);
                intent.putExtra("title", KuroAppUtils.getStringById(R.string.ksong_top_bang_btn_str));
                activity.startActivity(intent);
                break;
            }
            case 12:
                KuroSongActivity.start(activity, title, 2, null, 0, liveType);
                break;
            case 13:
                openSongList(title);
                break;
            default:
                break;
        }
    }

    /**
     * 我的录音播放列表
     *
     * @param title
     */
    private void openSongList(String title) {
        if (title == null || title.trim().isEmpty()) {
            title = KuroAppUtils.getStringById(R.string.my_record_str);
        }
        KuroSongActivity.start(activity, title, 3, null, 0, liveType);
    }

    /**
     * The scanner opens only after CAMERA is granted, started from getContext and using
     * getFragmentManager for the request UI.
     */
    public void openScanPermission() {
        PermissionRequester3 requester = new PermissionRequester3();
        requester.setThemeRes(R.string.permission_01);
        requester.setSettingsActionResId(R.string.permission_02);
        requester.setCallback(new PermissionRequester3.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent scanIntent = new Intent(getContext(), ScanActivity.class);
                getContext().startActivity(scanIntent);
            }
        });
        requester.requestPermissions(getContext(), getFragmentManager(), "android.permission.CAMERA");
    }

    /**
     * The same PageLoadCallback object is passed in both callback positions, with closePage
     * forwarded to it.
     */
    public void openJhAccount(final boolean closePage) {
        PageLoadCallback callback = new PageLoadCallback(this, closePage);
        LoginUtil.invokeAfterLogin(activity, null, callback, callback, 0);
    }

    /**
     * Only button index 1, the yes button, starts the exchange task; any other choice does
     * nothing.
     */
    public void confirmExchangeCoin(final int type, final String orderId) {
        IndexCallback idxCB = new IndexCallback() {
            public void onIndex(int btnIndex) {
                if (btnIndex == 1) {
                    new ExchangeCoinTask(type, orderId).execute();
                }
            }
        };
        DialogUtils.showConfirmDialog(activity, KuroAppUtils.getStringById(R.string.dia_warm_prompt), KuroAppUtils.
                        getStringById(R.string.exchange_coin_tip), KuroAppUtils.getStringById(R.string.dia_yes_str),
                KuroAppUtils.getStringById(R.string.dia_no_str), idxCB);
    }

    public String getQueryValue(String source) {
        if (source != null) {
            int beginIdx = source.indexOf("=") + 1;
            return source.substring(beginIdx);
        }
        return null;
    }

    /**
     * 关注、收藏操作，未登录时先登录
     */
    public void handleFriendAction(int actionWhat, String param) {
        switch (actionWhat) {
            case 1:        // 关注
                if (userId != null && userId.length() > 0) {
                    new FriendAddTask(param).execute();
                } else {
                    requestLogin(actionWhat, param);
                }
                break;
            case 2:    // 取消关注
                if (userId != null && userId.length() > 0) {
                    new FriendRemoveTask(param).execute();
                } else {
                    requestLogin(actionWhat, param);
                }
                break;
            case 4:        // 收藏
                if (userId != null && userId.length() > 0) {
                    new FavoriteAddTask(param).execute();
                } else {
                    requestLogin(actionWhat, param);
                }
                break;
            case 5:        // 取消收藏
                if (userId != null && userId.length() > 0) {
                    new FavoriteRemoveTask(param).execute();
                } else {
                    requestLogin(actionWhat, param);
                }
                break;
        }
    }

    /**
     * The share itself happens in shareHandler when ShareSongTask reports code 14.
     */
    public void shareSong(RecordInfo shareInfo) {
        new ShareSongTask(shareInfo).execute();
    }

    public void shareWeixinUrl(String title, String desc, String url) {
        if (weixinHelper == null) {
            weixinHelper = new ShareHelper((Activity) activity);
        }
        DialogUtils.showWarningDialog(activity, HeroApplication.instance.getResources().getString(R.string.unstall_weixin));
    }

    /**
     * The action and its argument must be stored before login starts, because resumeWeb reads them
     * when the page returns; passing true tells the callback to close the page.
     */
    public void requestLogin(int action, String param) {
        pendingAction = action;
        this.pendingParam = param;
        PageLoadCallback callback = new PageLoadCallback(this, true);
        LoginUtil.invokeAfterLogin(activity, null, callback, callback, 0);
    }

    /**
     * Codes 7 and 8 open the follow and fan lists (types 1 and 2), and 9 and 10 open the singing
     * and favorite lists (types 1 and 2). These need a param1 with exactly one '=', so "uid=42"
     * opens user "42" while "a=b=c" shows the parse-id error. Codes 11 and 12 only toast param1.
     */
    public void openTalentPage(int what, String param1, String param2) {
        switch (what) {
            case 7: // 我关注的人
                String[] subparams = param1.split("=");
                if (subparams != null && subparams.length == 2) {
                    Intent intent = new Intent(activity, TalentAttentionAndFansActivity.class); // 关注
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", subparams[1]);
                    activity.startActivity(intent);
                } else {
                    String msg = KuroAppUtils.getStringById(R.string.parser_id_error);
                    Toaster.showFailure(HeroApplication.instance, msg);
                }
                break;
            case 8: // 我的粉丝
                subparams = param1.split("=");
                if (subparams != null && subparams.length == 2) {
                    Intent intent = new Intent(activity, TalentAttentionAndFansActivity.class); // 我的粉丝
                    intent.putExtra("type", 2);
                    intent.putExtra("user_id", subparams[1]);
                    activity.startActivity(intent);
                } else {
                    String msg = KuroAppUtils.getStringById(R.string.parser_id_error);
                    Toaster.showFailure(HeroApplication.instance, msg);
                }
                break;
            case 9: // 我的歌唱
                subparams = param1.split("=");
                if (subparams != null && subparams.length == 2) {
                    Intent intent = new Intent(activity, TalentSongBangActivity.class); // 我的歌唱
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", subparams[1]);
                    activity.startActivity(intent);
                } else {
                    String msg = KuroAppUtils.getStringById(R.string.parser_id_error);
                    Toaster.showFailure(HeroApplication.instance, msg);
                }
                break;
            case 10: // 我的收藏
                subparams = param1.split("=");
                if (subparams != null && subparams.length == 2) {
                    Intent intent = new Intent(activity, TalentSongBangActivity.class); // 我的收藏
                    intent.putExtra("type", 2);
                    intent.putExtra("user_id", subparams[1]);
                    activity.startActivity(intent);
                } else {
                    String msg = KuroAppUtils.getStringById(R.string.parser_id_error);
                    Toaster.showFailure(HeroApplication.instance, msg);
                }
                break;
            case 11: // 动态
                Toaster.showToast(activity, param1);
                break;
            case 12: // 我的分享
                Toaster.showToast(activity, param1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the GET on a new thread. A non-blank body is sent as "0|" plus the body, and an empty
     * body or any exception is sent as "1|1".
     */
    public void fetchAjaxContent(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ajaxClient == null) ajaxClient = new NetworkManager();
                try {
                    String content = ajaxClient.sendGetString(url);
                    if (content != null && content.trim().length() > 0) {
                        content = "0|" + content;
                        postJsWithArg("notify_ajax_content", content);
                    } else {
                        postJsWithArg("notify_ajax_content", "1|1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 返回错误信息
                    postJsWithArg("notify_ajax_content", "1|1");
                }
            }
        }).start();
    }

    /**
     * Hops to the main looper because callJsWithArg calls loadUrl, which must run on the UI
     * thread.
     */
    private void postJsWithArg(final String functionName, final String param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callJsWithArg(functionName, param);
            }
        });
    }

    /**
     * Expects "cmd|type|title|pageUrl|imageUrl". Type 0 opens the two-choice share sheet for the
     * title and page URL, and -1 opens a custom dialog that also takes the image URL. Other types,
     * a missing current activity or any parse failure leave the page without a reply.
     */
    public void openShareImage(String url) {
        String[] params = url.split("\\|");
        if (params == null || params.length < 5) {
            showParseError();
            return;
        }
        ActivityHolder holder = ActivityHolder.getInstance();
        Activity currentActivity = holder.getCurrentActivity();
        try {
            if (params[1] != null && currentActivity != null) {
                int type = Integer.parseInt(params[1]);
                String imageTitle = params[2];
                String url2 = params[3];
                String imageUrl = params[4];
                if (type == 0) {
                    showShareSheet(imageTitle, url2);
                } else if (type == -1) { //自定义
                    shareDialog = new WebShareDialog(currentActivity, imageTitle, imageUrl, url2);
                    shareDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 关注
     */
    public class FriendAddTask extends AsyncTask<Object, Object, Object> {
        public String songId = null;

        public FriendAddTask(String gameId) {
            this.songId = gameId;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            if (dataModel == null) {
                dataModel = new AttentionService();
            }
            // The follow post is AttentionService.postPayload (user id and the followed id), read by parseResult.
            String strData = dataModel.postPayload(userId, songId);
            AppLogger.getInstance().writeLog("addAttention res:" + strData);
            TextEntry textEntry = dataModel.parseResult(strData);
            if (textEntry != null) {
                if (textEntry.index == 0) {
                    msg.what = 1;
                } else {
                    // When ActivationHandler takes the entry, what stays -1000 and shareHandler
                    // ignores the result.
                    if (!ActivationHandler.getInstance().handleMessage(textEntry)) {
                        msg.obj = textEntry.text;
                        if (textEntry.index == -1) { // 处理出错
                            msg.what = 6;
                        } else if (textEntry.index == 1) { // 关注失败
                            msg.what = 2;
                        } else if (textEntry.index == 2) { // 已经关注
                            msg.what = 3;
                        } else if (textEntry.index == 3) { // 关注上限达到
                            msg.what = 4;
                        } else if (textEntry.index == 4) { // 暂不能操作
                            msg.what = 5;
                        }
                    }
                }
            } else { // 关注失败
                msg.what = 2;
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					FriendAddTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    /**
     * 取消关注
     */
    public class FriendRemoveTask extends AsyncTask<Object, Object, Object> {
        public String songId = null;

        public FriendRemoveTask(String gameId) {
            this.songId = gameId;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            if (dataModel == null) {
                dataModel = new AttentionService();
            }
            // The unfollow is PageApiClient.updateAttention (type 1 unfollows); its reply's code is read here.
            TextEntry removed = new PageApiClient(1).updateAttention(userId, 1, songId, "");
            int code = removed == null ? -1 : removed.index;
            if (code == -1) { // 处理出错
                msg.what = 6;
            } else if (code == 0) { // 取消关注成功
                msg.what = 8;
            } else if (code == 1) { // 取消关注失败
                msg.what = 7;
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					FriendRemoveTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    /**
     * 取消收藏
     */
    public class FavoriteRemoveTask extends AsyncTask<Object, Object, Object> {
        public final String songId;

        public FavoriteRemoveTask(String gameId) {
            this.songId = gameId;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            if (dataModel == null) {
                dataModel = new AttentionService();
            }
            String strData = dataModel.deleteFavorites(userId, songId);
            int code = Integer.parseInt(strData);
            if (code == -1) { // 处理出错
                msg.what = 6;
            } else if (code == 0) { // 取消收藏成功
                msg.what = 12;
            } else if (code == 1) { // 取消收藏失败
                msg.what = 13;
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					FavoriteRemoveTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    /**
     * 收藏
     */
    public class FavoriteAddTask extends AsyncTask<Object, Object, Object> {
        public final String songId;

        public FavoriteAddTask(String gameId) {
            this.songId = gameId;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            if (dataModel == null) {
                dataModel = new AttentionService();
            }
            // Adding a favourite is AttentionService.sendEncryptedRequest, whose pair deleteFavorites removes it (as the player does).
            TextEntry textEntry = dataModel.sendEncryptedRequest(userId, songId);
            if (textEntry != null) {
                if (textEntry.index == 0) {
                    msg.what = 9;
                } else {
                    if (!ActivationHandler.getInstance().handleMessage(textEntry)) {
                        if (textEntry.index == -1) { // 处理出错
                            msg.what = 6;
                        } else if (textEntry.index == 1) { // 收藏失败
                            msg.what = 10;
                        } else if (textEntry.index == 2) { // 已经收藏
                            msg.what = 11;
                        }
                    }
                }
            } else {
                msg.what = 10;
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					FavoriteAddTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    // 分享歌曲辅助方法
    public class ShareSongTask extends AsyncTask<Object, Object, Object> {
        public final RecordInfo shareInfo;

        public ShareSongTask(RecordInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            if (dataModel == null) {
                dataModel = new AttentionService();
            }
            String shareLabel = null;
            SongService songService = SongService.getInstance();
            TextEntry result = songService.fetchUserInfo(shareInfo.getUserId());
            String error = null;
            if (result != null) {
                if (result.index == 0) {
                    shareLabel = result.label;
                } else {
                    error = result.text;
                }
            }
            if (shareLabel != null && shareLabel.trim().length() > 0) {
                shareInfo.setDescription(shareLabel);
                msg.obj = shareInfo;
                msg.what = 14;
            } else {
                msg.what = 15;
                msg.obj = error;
            }
            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					ShareSongTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    /**
     * 根据歌曲ID获取歌曲数据
     */
    public class SongInfoTask extends AsyncTask<Object, Object, Object> {
        public final String gameId;
        public final String songId;
        public final int mode;

        public final int successWhat;

        public SongInfoTask(String songId, String gameId, int mode, int successWhat) {
            this.songId = songId;
            this.gameId = gameId;
            this.mode = mode;
            this.successWhat = successWhat;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            try {
                SongRepository repo = SongRepository.getInstance();
                SongInfo song = repo.fetchSongDetail(songId);
                if (song != null) {
                    if (song.getSongStatus() == 0 || song.getSongStatus() == 2) {
                        msg.what = successWhat;
                        Bundle bd = new Bundle();
                        bd.putString("gameId", gameId);
                        bd.putString("singId", songId);
                        bd.putInt("mode", mode);
                        bd.putSerializable("song", song);
                        msg.obj = bd;
                    } else if (song.getSongStatus() == 1) {
                        msg.what = 23;
                    } else if (song.getSongStatus() == 3) {
                        msg.what = 24;
                    } else {
                        msg.what = 7;
                    }
                } else {
                    msg.what = 7;
                }
            } catch (NetworkException e) {
                msg.what = 6;
                e.printStackTrace();
            } catch (DataException e) {
                msg.what = 7;
                e.printStackTrace();
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					SongInfoTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            uiMsgHandler.handleMessage(mail);
        }
    }

    //兑换钻石
    public class ExchangeCoinTask extends AsyncTask<Object, Integer, Object> {
        public final int diamondType;
        public final String orderId;

        public ExchangeCoinTask(int diamondType, String orderId) {
            this.diamondType = diamondType;
            this.orderId = orderId;
        }

        @Override
        public Object doInBackground(Object... params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            try {
                ApiResult result = new MarketApiClient().verifyCoin(diamondType, orderId);
                switch (result.code) {
                    case 0:
                        msg.what = 19;
                        msg.arg1 = result.amount;
                        msg.arg2 = result.total;
                        break;
                    case 1:
                        msg.what = 20;
                        break;
                    case 2:
                        msg.what = 21;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 20;
            }

            return msg;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					ExchangeCoinTask.this.cancel(true);
				}
			});
        }

        @Override
        public void onPostExecute(Object msg) {
            super.onPostExecute(msg);
            DialogUtils.dismissProgress();
            Message mail = (Message) msg;
            shareHandler.handleMessage(mail);
        }
    }

    @Override
    public void onDownloadError(String songId, int songScore) {
        notifySongDownloadInfo(songId, toDownloadState(songScore));
    }

    @Override
    public void onProgressUpdated(SongInfo songInfo, int score) {

    }

    @Override
    public void onDownloadFinished(SongInfo songInfo) {
        //歌曲更新
        notifySongDownloadInfo(songInfo.getSongId(), 4);
    }

    @Override
    public void onSongFailed(SongInfo songInfo) {
        notifySongDownloadInfo(songInfo.getSongId(), 2);
    }

    @Override
    public void onBuySong(String songId) {
        if (songId == null) return;
        callJsWithArg("notify_buy_song", songId);
    }

    /**
     * Prefers the fragment's context, which is null while the fragment is detached, then the
     * activity, then the application instance.
     */
    public Context getContext() {
        if (fragment != null)
            return fragment.getContext();
        if (activity != null)
            return activity;
        return HeroApplication.instance;
    }

    /**
     * Uses the fragment's child manager first, then the support manager of a FragmentActivity
     * host; any other host gives null.
     */
    public FragmentManager getFragmentManager() {
        if (fragment != null)
            return fragment.getChildFragmentManager();
        if (activity != null)
            if (activity instanceof FragmentActivity) {
                FragmentActivity baseActivity = (FragmentActivity) activity;
                return baseActivity.getSupportFragmentManager();
            }
        return null;
    }
}
