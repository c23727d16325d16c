/*
 * Shows a web page inside an activity whose header, title and top-right button depend on an
 * integer UI type read from the launching intent. onCreate reads the URL and type and sets up the
 * header, then either hands the URL to the presenter (type 17) or calls loadUrlInWebView, which
 * wraps the WebView in a WebPageController and loads its initial URL; showUrl takes the same
 * loading path. That controller is the shared state used afterwards by back handling, top-right
 * taps, pause/resume and activity results. Camera captures go to numbered temp files counted by
 * photoCount, which onDestroy deletes.
 */
package com.lorvevo.app.kge.custom.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.account.AccountBindingManager;
import app.ads.FileUtils;
import app.audio3.BadgeStyles;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.callback2.MultiResultConsumer;
import app.dialog2.PermissionRequester3;
import app.welrinix.handlers.WelriNixObserver;
import app.pay.PurchaseManager;
import app.store.StoreVipObserverY;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.ImageUtils;
import app.util.KuroAppUtils;
import app.webview.FileChooserChromeClient;
import app.webview.ScrollTranslateListener;
import app.webview.WebPageController;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.billing.Billing;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.personal.vip.recharge.RechargeRecordActivity;
import com.daldatia.page.scan.ScanActivity;
import com.daldatia.page.webview.WebViewInterface;
import com.lorvevo.app.kge.R;

import app.style.TextViewStyles;

import java.io.File;

import webpage.WebPageCallback;
import webview.WebCommandListener;

public class WebViewOfBrowseActivity extends MvpActivity<WebViewInterface.WebViewPresenter> implements WebViewInterface.WebViewView, View.OnClickListener, WebPageCallback, WebCommandListener {
    /**
     * Set from the "key_url" extra or by showUrl; loadUrlInWebView reads it when building the
     * controller.
     */
    public String url = null;
    /**
     * Last type passed to initRightButton; onClick switches on it to decide what a top-right tap
     * does. The initial -1 matches no branch there, so taps do nothing until a type is set.
     */
    public int rightButtonType = -1;
    /**
     * From "key_ui_type"; picks the title, full screen mode and header extras, is copied into the
     * controller's pageType, and 21 makes finish report RESULT_OK.
     */
    public int uiType = 0;
    public LinearLayout lotteryProgressLayout = null;
    /**
     * Created by loadUrlInWebView and null before that, which is why every use checks for null.
     */
    public WebPageController webPageController = null;
    public WebView webView = null;
    public View topRightLayout = null;
    public View kuroTvBottomView;
    public LinearLayout topLayout = null;
    public LinearLayout loadWebNewsLayout = null;
    public View topLeftLayout = null;
    public View shadowView = null;
    /**
     * Index for the next album_temp_N.jpg capture and the count onDestroy deletes; after two
     * captures files _0 and _1 exist and this is 2.
     */
    public int photoCount = 0;
    public int captureCount = 0;
    /**
     * Pending file chooser answer; onActivityResult answers it once, with a uri or null, and then
     * clears it.
     */
    public ValueCallback<Uri[]> filePathCallback = null;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * onWebMessage can post from elsewhere and the view changes run there. What 7 hides the
     * loading state; any other value is treated as a top-right button type.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 7) {
                WebViewOfBrowseActivity.this.dismissLoading();
            } else {
                WebViewOfBrowseActivity.this.initRightButton(msg.what);
            }
        }
    };
    /**
     * Makes observePresenter attach its three observers only once, although requestPay and
     * shop-page loading can both call it.
     */
    public Boolean observersBound = Boolean.FALSE;

    /**
     * Both launchers put the URL under "key_url"; the fragment variant always uses type 0, so the
     * title comes from "key_ui_title" when present.
     */
    public static void start(Activity activity, String url, int uiType) {
        Intent intent = new Intent(activity, WebViewOfBrowseActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_ui_type", uiType);
        activity.startActivity(intent);
    }

    public static void startFromFragment(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.requireContext(), WebViewOfBrowseActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_ui_type", 0);
        fragment.startActivity(intent);
    }

    @Override
    public void showUrl(String url) {
        // A null URL becomes empty so the contains check below cannot throw.
        if (url == null) {
            url = "";
        }
        this.url = url;
        // For share links the room is opened with the parsed roomId, and the page is still loaded
        // afterwards; a parse failure is only logged.
        if (this.url.contains("/ShareApp?roomId=")) {
            try {
                String roomIdStr = KuroAppUtils.normalizeId(Uri.parse(url).getQueryParameter("roomId"));
                if (roomIdStr != null) {
                    RoomActivity.openRoom(this, Utils.parseIntOrZero(roomIdStr));
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(className, "onUrlValid ShareApp?roomId=: ", e);
            }
        }
        loadUrlInWebView();
    }

    @Override
    public void onWebMessage(int what, String arg) {
        // Only the code is forwarded; the message is queued so initRightButton or dismissLoading
        // run on the handler's thread.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = null;
        this.handler.sendMessage(msg);
    }

    @Override
    public void requestPay(String url, String call, String param, String type) {
        // A missing url or param shows a server error toast and stops.
        if (Utils.isEmptyString(url) || Utils.isEmptyString(param)) {
            Toaster.showError(this, (int) R.string.server_exception);
        } else if (!BadgeStyles.checkNetworkAndWarn(this)) {
            // Observers are bound before the presenter call so its LiveData results reach this
            // screen.
            observePresenter();
            getPresenter4().shareContent(this, url, param, call, type);
        }
    }

    @Override
    public void finish() {
        // Every close path goes through finish, so type 21 always hands RESULT_OK (-1) back to the
        // caller.
        if (this.uiType == 21) {
            setResult(-1);
        }
        super.finish();
    }

    @Override
    public void showError(String msg) {
        // Replaces the title, inflates the unknown-URL stub and wires its second text view to
        // onClick, where it closes the screen.
        viewDelegate.setTextResource((int) R.id.titleTV, (int) R.string.error_message_07);
        viewDelegate.inflateViewStub((int) R.id.unknown_url_vs);
        TextViewStyles.reset(findTypedView(R.id.unknown_url_tv2));
        TextViewStyles.setTextColor(findTypedView(R.id.unknown_url_tv2), -642740);
        viewDelegate.setOnClickListener((int) R.id.unknown_url_tv2, (View.OnClickListener) this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uriTmp = null;
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK (-1) with 3020 is a camera capture and with 3021 a picked file; both feed the
        // pending file chooser.
        if (resultCode == -1 && (requestCode == 3020 || requestCode == 3021)) {
            if (requestCode == 3020) {
                // The camera writes the full shot to album_temp.jpg; it is decoded scaled and
                // saved as album_temp_<photoCount>.jpg, so with photoCount 0 it becomes
                // album_temp_0.jpg and both counters then reach 1.
                String tmpFileFullName = FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp" + ".jpg";
                String filePath = FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp_" + this.photoCount + ".jpg";
                try {
                    File f = new File(filePath);
                    // A stale file with the target name is removed first; a failure is logged and
                    // saving goes ahead.
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().writeLog("onActivityResult() delete : " + filePath + " fail error=" + e.getMessage());
                }
                ImageUtils.saveBitmap(filePath, ImageUtils.decodeScaledFile(tmpFileFullName));
                this.captureCount++;
                this.photoCount++;
                uriTmp = Uri.fromFile(new File(filePath));
            } else if (requestCode == 3021) {
                uriTmp = intent != null ? intent.getData() : null;
            }
            // The chooser gets a single uri when one exists, otherwise null, and is then cleared
            // so it is never answered twice.
            if (!(this.filePathCallback == null || uriTmp == null)) {
                AppLogger.getInstance().writeLog("WebViewOfBrowseActivity uri = " + uriTmp);
                this.filePathCallback.onReceiveValue(new Uri[]{uriTmp});
            } else if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
            }
            this.filePathCallback = null;
            return;
        } else if (resultCode == 0 && (requestCode == 3020 || requestCode == 3021)) {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
            }
            this.filePathCallback = null;
            AppLogger.getInstance().writeLog("WebViewOfBrowseActivity onActivityResult RESULT_CANCELED");
            return;
        }
        // Any other request code, or 3020/3021 with a result other than OK or canceled, is passed
        // to the controller.
        if (this.webPageController != null) {
            this.webPageController.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.webPageController == null) {
            super.onBackPressed();
            return;
        }
        boolean isFullScreen = false;
        // A full-screen custom view is closed first and that press does nothing more.
        if (this.webPageController.isFullScreen && this.webPageController.chromeClient != null) {
            this.webPageController.chromeClient.onHideCustomView();
            isFullScreen = true;
        }
        // Otherwise the controller may consume the press; the activity's default back runs only
        // when handleBack returns false.
        if (!isFullScreen && !this.webPageController.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.unknown_url_tv2) {
            finish();
        } else if (id == R.id.kuro_tv_bottom_cl1) {
            // Asks for the camera permission, then requires login, then opens ScanActivity.
            PermissionRequester3 permissionRequester = new PermissionRequester3();
            permissionRequester.setThemeRes((int) R.string.permission_01);
            permissionRequester.setSettingsActionResId((int) R.string.permission_02);
            permissionRequester.setCallback(new PermissionRequester3.PermissionCallback() {
                @Override
                public void onGranted() {
                    LoginUtil.LoginCallback openScan = new LoginUtil.LoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            Intent intent = new Intent(WebViewOfBrowseActivity.this, ScanActivity.class);
                            WebViewOfBrowseActivity.this.startActivity(intent);
                        }
                    };
                    LoginUtil.invokeAfterLogin(WebViewOfBrowseActivity.this, null, openScan, openScan, 0);
                }
            });
            permissionRequester.requestPermissions(this, getSupportFragmentManager(), "android.permission.CAMERA");
        } else if (id == R.id.kuro_tv_bottom_cl2) {
            // Opens another instance of this activity for the stored history URL with a history
            // title; type 0 makes onCreate use that title. Nothing happens when the preference has
            // no text.
            String recUrl = GamePrefs.getString2("kuro_tv_tvlinerecweburl", null);
            if (Utils.hasText(recUrl)) {
                Intent intent = new Intent(this, WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", recUrl);
                intent.putExtra("key_ui_title", getString(R.string.kuro_tv_histroy));
                startActivity(intent);
            }
        } else if (id == R.id.topLeftLayout) {
            // While PurchaseManager's paid flag is set the back arrow is ignored.
            if (PurchaseManager.getInstance().paid) {
                return;
            }
            onBackPressed();
        } else if (id == R.id.topRightLayout) {
            // By button type: 5 and 9 call touchHelpBtn without an argument, 10 calls it through
            // callJs, 13 reloads the WebView and 11 opens recharge records; other types do
            // nothing.
            if (this.rightButtonType != 5) {
                if (this.rightButtonType == 13) {
                    if (this.webView != null) {
                        this.webView.reload();
                    }
                } else if (this.rightButtonType != 9) {
                    if (this.rightButtonType != 10) {
                        if (this.rightButtonType == 11) {
                            Intent intent2 = new Intent(this, RechargeRecordActivity.class);
                            startActivity(intent2);
                        }
                    } else if (this.webPageController != null) {
                        this.webPageController.callJs("touchHelpBtn");
                    }
                } else if (this.webPageController != null) {
                    this.webPageController.callJsNoArg("touchHelpBtn");
                }
            } else if (this.webPageController != null) {
                this.webPageController.callJsNoArg("touchHelpBtn");
            }
        } else if (id == R.id.webCloseTv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppLogger.getInstance().writeLog("WebViewOfBrowseActivity intent.toURI = " + intent.toURI());
        // The URL is read before the layout is set; loadUrlInWebView at the end depends on it.
        this.url = intent.getStringExtra("key_url");
        this.uiType = intent.getIntExtra("key_ui_type", 0);
        setContentView((int) R.layout.webview_browse_layout);
        this.photoCount = 0;
        this.captureCount = 0;
        // Type 14 sets FLAG_FULLSCREEN (1024) and hides the header row (8 is GONE).
        if (this.uiType == 14) {
            getWindow().setFlags(1024, 1024);
        }
        findViewById(R.id.top).setVisibility(this.uiType == 14 ? 8 : 0);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        if (titleTV != null) {
            int labelId = 0;
            // Listed types get a fixed title; any other type keeps labelId 0, so the
            // "key_ui_title" text set in default is not overwritten below.
            switch (this.uiType) {
                case 1:
                    labelId = (int) R.string.lucky_lottery;
                    break;
                case 3:
                    labelId = (int) R.string.ksong_verify;
                    break;
                case 4:
                    labelId = (int) R.string.user_protocol;
                    break;
                case 6:
                    labelId = (int) R.string.help_title;
                    break;
                case 7:
                    labelId = (int) R.string.live_rank;
                    break;
                case 10:
                    labelId = (int) R.string.app_name;
                    break;
                case 15:
                    labelId = (int) R.string.activity_medal;
                    break;
                case 16:
                    labelId = (int) R.string.privacy_policy;
                    break;
                case 18:
                    labelId = (int) R.string.vip_member;
                    break;
                case 19:
                    labelId = (int) R.string.kuro_tv_tv;
                    break;
                case 20:
                    labelId = (int) R.string.app_user_protocol_privacy_alert_title;
                    break;
                default:
                    String titleStr = getIntent().getStringExtra("key_ui_title");
                    if (Utils.hasText(titleStr)) {
                        titleTV.setText(titleStr);
                        break;
                    }
                    break;
            }
            if (labelId != 0) {
                titleTV.setText(labelId);
            }
        }
        this.topLeftLayout = findViewById(R.id.topLeftLayout);
        this.topLeftLayout.setVisibility(0);
        this.topLeftLayout.setOnClickListener(this);
        // The close text is shown on every type and finishes the screen when tapped.
        TextView webCloseTV = (TextView) findViewById(R.id.webCloseTv);
        if (webCloseTV != null) {
            webCloseTV.setText(R.string.karaoke_set_00_05);
            webCloseTV.setVisibility(0);
            webCloseTV.setOnClickListener(this);
        }
        this.topRightLayout = findViewById(R.id.topRightLayout);
        // Type 18 makes the header transparent, shows the recharge-record button and pins the news
        // layout to the parent top instead of below the header; type 19 adds the bottom bar and a
        // refresh button.
        if (this.uiType != 18) {
            if (this.uiType == 19) {
                this.kuroTvBottomView = viewDelegate.inflateViewStub((int) R.id.kuro_tv_bottom_vs);
                viewDelegate.setOnClickListeners(this, R.id.kuro_tv_bottom_cl1, R.id.kuro_tv_bottom_cl2);
                initRightButton(13);
            }
        } else {
            this.topLayout.findViewById(R.id.top_root).setBackground(null);
            initRightButton(11);
            View loadWebNewsView = findViewById(R.id.load_web_news);
            if (loadWebNewsView != null) {
                ViewGroup.LayoutParams laLayoutParams = loadWebNewsView.getLayoutParams();
                if (laLayoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams clLayoutParams = (ConstraintLayout.LayoutParams) laLayoutParams;
                    clLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    clLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    loadWebNewsView.setLayoutParams(laLayoutParams);
                }
            }
        }
        // Type 17 leaves loading to the presenter; every other type builds the WebView at once.
        if (this.uiType == 17) {
            getPresenter4().loadUrl(this.url);
        } else {
            loadUrlInWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released before the controller and temp files are cleaned up.
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        String tmpFileFullName = null;
        if (Utils.isNotNull((Object) this.lotteryProgressLayout)) {
            this.lotteryProgressLayout.destroyDrawingCache();
            this.lotteryProgressLayout = null;
        }
        if (this.webPageController != null) {
            this.webPageController.release();
        }
        try {
            // Deletes captures with indexes below photoCount; the first exception ends the loop
            // and logs the file it stopped on.
            for (int i = 0; i < this.photoCount; i++) {
                tmpFileFullName = FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp_" + i + ".jpg";
                File f = new File(tmpFileFullName);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            AppLogger.getInstance().writeLog("onDestroy() delete : " + tmpFileFullName + " fail error=" + e.getMessage());
        }
        this.photoCount = 0;
        this.captureCount = 0;
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key 4 is KEYCODE_BACK; it is consumed when the controller handles it, otherwise default
        // handling continues.
        if (keyCode == 4) {
            if (this.webPageController == null || !this.webPageController.handleBack()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPageFinished(String arg0) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the controller's WebView is paused; nothing is paused before loadUrlInWebView has
        // run.
        if (!(this.webPageController == null || this.webPageController.webView == null)) {
            this.webPageController.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webPageController != null) {
            this.webPageController.resumeWeb();
            // A stored share result has the form "a|b": channel, then title. It is split on a
            // literal pipe and used only when exactly two parts result.
            String webShareResult = GamePrefs.getString2("web_share_result", null);
            if (webShareResult != null) {
                String[] split = webShareResult.split("\\|");
                if (split != null && split.length == 2) {
                    String shareResultChannel = split[0];
                    String tempTitle = split[1];
                    // Sends the page the channel plus a pipe-joined string of login id, channel
                    // id, 2, version name, SDK level, 1818 and the title.
                    this.webPageController.callJsWithTwoArgs("notice_share_result", shareResultChannel, AccountBindingManager.getInstance().getLoginId() + "|" + DeviceInfo.getChannelId() + "|" + 2 + "|" + DeviceInfo.getVersionName() + "|" + Build.VERSION.SDK_INT + "|" + 1818 + "|" + tempTitle);
                }
                // The preference is removed even when malformed, so each result is reported at
                // most once.
                GamePrefs.remove2("web_share_result");
            }
        }
    }

    /**
     * Records the type and rebinds the top-right click. 5 shows the edit icon and 13 the refresh
     * icon when the image view exists; any other type shows the text view, with a string only for
     * 1, 2, 4, 9, 10 and 11, and other values leave its text as it was.
     */
    public final void initRightButton(int label) {
        Logger2.logDebug(this.className, "initRight: " + label);
        this.rightButtonType = label;
        if (this.topRightLayout == null) {
            this.topRightLayout = findViewById(R.id.topRightLayout);
        }
        this.topRightLayout.setOnClickListener(this);
        int flaIntRes = 0;
        ImageView flaIV = (ImageView) findViewById(R.id.topRightIView);
        TextView labelTextView = null;
        if (label == 5 && flaIV != null) {
            flaIV.setVisibility(0);
            flaIV.setImageResource(R.drawable.app_edit_new_wh);
        } else if (label != 13 || flaIV == null) {
            labelTextView = (TextView) findViewById(R.id.topRightTV);
            if (labelTextView != null) {
                labelTextView.setVisibility(0);
                if (label == 1) {
                    flaIntRes = (int) R.string.buy_record;
                } else if (label == 2) {
                    flaIntRes = (int) R.string.live_room_vip_car_market2;
                } else if (label == 4) {
                    flaIntRes = (int) R.string.live_room_car_info;
                } else if (label == 9) {
                    flaIntRes = (int) R.string.rule_str;
                } else if (label == 10) {
                    flaIntRes = (int) R.string.setup;
                } else if (label == 11) {
                    flaIntRes = (int) R.string.recharge_record;
                }
            }
        } else {
            flaIV.setVisibility(0);
            flaIV.setImageResource(R.drawable.ic_bt_shuaxin_white);
        }
        if (!(flaIntRes == 0 || labelTextView == null)) {
            labelTextView.setText(flaIntRes);
        }
    }

    @Override
    public void showMessage(String msg) {
        getPresenter4().showMessage(msg);
    }

    /**
     * Each call builds a fresh controller around the same WebView, enables JavaScript and exposes
     * this activity to the page as "HTMLOUT".
     */
    public final void loadUrlInWebView() {
        String currentUrl = this.url;
        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        this.lotteryProgressLayout = (LinearLayout) findViewById(R.id.lottery_progress);
        this.webView = (WebView) findViewById(R.id.webView);
        TextView errorMsgView = (TextView) findViewById(R.id.errorMsgView);
        this.loadWebNewsLayout = (LinearLayout) findViewById(R.id.load_web_news);
        this.shadowView = findViewById(R.id.shadowView);
        // Passing null still makes the shadow clickable, so it absorbs taps instead of passing
        // them to views beneath.
        this.shadowView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.web_loading_progress);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(this, "HTMLOUT");
        this.webPageController = new WebPageController(this, this.webView, currentUrl, this.lotteryProgressLayout, errorMsgView, titleTV, this.loadWebNewsLayout, (ViewGroup) findViewById(R.id.rootLayout));
        // The activity takes the controller's callbacks: song events here and menu events below.
        this.webPageController.songCallback = this;
        if (Billing.isShopUrl(currentUrl)) {
            observePresenter();
            // The shop and VIP pages start purchases: Billing follows their lifecycle.
            getLifecycle().addObserver(Billing.INSTANCE);
        }
        this.webPageController.progressBar = progressBar;
        this.webPageController.pageType = this.uiType;
        this.webPageController.menuCallback = this;
        // 2 is OVER_SCROLL_NEVER.
        this.webView.setOverScrollMode(2);
        this.webPageController.fileChooserClient = new FileChooserChromeClient(this);
        if (this.uiType == 19) {
            this.webView.setOnScrollChangeListener(new ScrollTranslateListener(this));
        }
        // The controller's initUrl is loaded rather than this.url directly; if the controller left
        // it null, nothing loads.
        WebPageController controller = this.webPageController;
        if (controller != null && controller.webView != null && controller.initUrl != null) {
            controller.webView.loadUrl(controller.initUrl);
        }
    }

    public final void observePresenter() {
        // Binds the presenter's notice, VIP and topic LiveData to this activity's lifecycle, so
        // updates stop after it is destroyed.
        if (!this.observersBound.booleanValue()) {
            this.observersBound = Boolean.TRUE;
            getPresenter4().getNoticeLiveData().observe(this, new MultiResultConsumer(this, 2));
            getPresenter4().vipData.observe(this, new StoreVipObserverY(this));
            getPresenter4().getTopicsLiveData().observe(this, new WelriNixObserver(this, 3));
        }
    }
}
