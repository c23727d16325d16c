/*
 * Lets the user compose the text for a share, attach pictures and choose targets, then sends the
 * share down one of several paths chosen by the static SHARE_MODE_DEFAULT. onCreate reads the
 * launching intent's extras, reads the current record from RecordManager, and sets the starting
 * text, the title, which views are visible and the share-target icons. A TextWatcher keeps the
 * text within MAX_CONTENT_LENGTH and updates a remaining-character counter. onClick sends the
 * share through the presenter, a ShareContentTask, a ShareSubmitTask or ShareManager2, depending
 * on the mode; shareCallback, onShareCompleted and onClearInput set the activity result and
 * finish. The picture list keeps a "PIC_ADD_BTN" marker as its last entry and is saved to the
 * record database after each change.
 */
package com.lorvevo.app.kge.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.util.ImageCache;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import app.util.DialogUtils;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpViewDelegate;
import com.daldatia.custom.SoftInputObserver;
import com.daldatia.page.share.ShareInterface;
import com.daldatia.widget.emoji.EmojiInput;
import com.google.gson.internal.ShareTexts;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.HorizontalListView;
import com.lorvevo.app.kge.manager.ShareManager;

import app.webview.WebPageController;

import app.audio3.Toaster;
import app.audio3.Utils;

import app.chorus.ShareRecord;
import app.data.SongInfo;
import app.chorus.RecordUploadInfo;
import app.chorus.ConfigOption;
import app.chorus.AddRecordResult;

import java.util.ArrayList;

import app.listener.ShareTypeSwitchListener;
import app.listener.ShareBarUpdater;
import app.listener.ShareTask;
import app.listener.ShareSubmitTask;
import app.listener.ShareFinishListener;
import app.listener.ShareCloseListener;

import app.widget.DialogStack;
import app.widget.LoadingDialog;

import softinput.SoftInputListener;

import data.TaskPictureTool;
import app.ads.ShareEditInfo;
import app.ads.FileUtils;

import app.picker.ImagePicker;

import app.download.RecordManager;
import app.download.UriPathResolver;

import app.download2.ShareManager2;

import check.RecordData;
import check.RecordInfo;

import app.emoji.EmojiInputController;
import app.emoji.EmojiListener;

import app.ui.list.SharePicAdapter;

import app.dialog2.AlertDialogBuilder;
import app.dialog3.IosAlertBuilder;

import app.album.AlbumApi;

import app.db3.RecordDatabase;

import app.account.AccountBindingManager;

import app.platform.ShareItem;


import broadcast.ShareBroadcastFilter;

import stats.ShareStats;

import share.ShareHelper;

/**
 * The screen is both the MVP view for SharePresenter and the listener for clicks, picture actions,
 * soft-keyboard height changes and emoji-panel changes, so the callbacks below arrive from several
 * sources but all run against the same fields.
 */
public class ShareActivity extends MvpActivity<ShareInterface.SharePresenter>
        implements ShareInterface.ShareView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SharePicAdapter.OnPicActionListener,
        SoftInputListener, EmojiListener {

    // ==================== static ====================
    public static int SHARE_MODE_DEFAULT = 1;
    /**
     * The type lowers the length limit to 130 in onCreate when it is 2 or 3, and it decides which
     * of the first three share icons start out selected.
     */
    public static int SHARE_TYPE_DEFAULT = 6;

    // ==================== fields ====================
    public int MAX_CONTENT_LENGTH = 200;

    public EditText contentEdit = null;
    public TextView leaveContentTextView = null;
    /**
     * Keeps the text within MAX_CONTENT_LENGTH and updates the counter after each edit; the before
     * and on-change hooks do nothing.
     */
    public TextWatcher contentWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        // Example: with a limit of 200, pasting 5 characters at a caret that ends at 150 gives a
        // length of 205 and a counter of -5. Then deleteStart is 145, so the 5 characters just
        // before the caret are removed. The delete fires this method again, which now sees length
        // 200 and sets the counter to 0.
        public void afterTextChanged(Editable editable) {
            int start = contentEdit.getSelectionStart();
            int end = contentEdit.getSelectionEnd();
            int length = editable.toString().length();
            int remaining = MAX_CONTENT_LENGTH - length;
            leaveContentTextView.setText(remaining + "");
            if (length > MAX_CONTENT_LENGTH) {
                String s = KuroAppUtils.getStringById(R.string.enter_ch_overlong);
                Toaster.showFailure(HeroApplication.instance, s);
                int deleteStart = start - (length - MAX_CONTENT_LENGTH);
                // When the overflow is larger than the caret offset, deleteStart is negative.
                // Nothing is removed in that case, and the text stays over the limit with a
                // negative counter.
                if (deleteStart >= 0 && end >= 0) {
                    editable.delete(deleteStart, end);
                }
            }
        }

        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }
    };
    /**
     * Two dialogs are built lazily by uiHandler and reused: errorDialog is built with a
     * ShareFinishListener, and promptDialog has no listener. onResume re-shows them and onDestroy
     * dismisses them.
     */
    public IosAlertBuilder errorDialog = null;
    public IosAlertBuilder promptDialog = null;
    public ShareManager2 shareManager2 = null;
    /**
     * These are filled from intent extras in onCreate. onlineRecInfo is sent on to shareManager
     * and used as the record id when replying in mode 7 and when posting a comment in
     * ShareContentTask.
     */
    public String kGameSingleId = null;
    public String singerName = null;
    public String songName = null;
    public String playUrl = null;
    public RecordInfo onlineRecInfo = null;
    public InputMethodManager inputMethodManager3 = null;
    public RelativeLayout picLayout = null;
    public GridView picGridView = null;
    public ImageView addPicIcon = null;
    public RelativeLayout defaultAddPicLayout = null;
    /**
     * These are the local paths of the attached pictures, in order, often followed by the
     * "PIC_ADD_BTN" marker that the grid shows as an add button. The adapter holds this same list,
     * so it is changed in place and the adapter is then notified.
     */
    public ArrayList<String> picPaths = null;
    public SharePicAdapter picAdapter = null;
    public AlbumApi albumApi = null;
    public HorizontalListView shareChoiceList = null;
    /**
     * These are the icons in the horizontal share-target row. ShareTypeAdapter draws each one with
     * its open or closed drawable according to its selected flag.
     */
    public ShareItem[] shareItems = null;
    public ShareTypeAdapter shareTypeAdapter = null;
    public ShareEditInfo shareEditInfo = null;
    public RecordData recordInfo = null;
    public String albumId = null;
    public String albumName = null;
    public String shareContentExtra = null;
    public ShareManager shareManager = null;
    public Button sendButton = null;
    public CheckBox commentCheckBox = null;
    public ShareHelper shareHelper = null;
    public String shareUrl = null;
    /**
     * The room share's address, the share's title and the users it mentions (comma-separated), as
     * ShareTask reads them; no screen of the first commit hands them over, so they stay unset.
     */
    public String roomShareUrl = null;
    public String shareTitle = null;
    public String mentionedUsers = null;
    /**
     * talentOrFamily only chooses the mode-106 title (0 means the talent-space title).
     * familyShareOrReply is passed to ShareManager2.startShare in mode 7 and decides whether the
     * current record's id (0) or onlineRecInfo's id is shared.
     */
    public int talentOrFamily = 0;
    public int familyShareOrReply = 0;
    public Switch publicSwitch;
    public TextView secretTextView;

    /**
     * This is the time of the last accepted click; onClick ignores clicks that arrive less than
     * 500 ms later.
     */
    public long lastClickTime = 0L;
    /**
     * These are the update-record state fields. The flag, content, record id and weight come from
     * the intent, and shareRecord later overwrites the weight with the switch state and the
     * content with the text being sent.
     */
    public boolean isUpdateRecord;
    public String shareContent;
    public String recordId;
    public int recordWeight;

    /**
     * The handler shows text from message.obj: arg1 0 selects the error dialog, and any other arg1
     * selects the prompt dialog, but only when there is text. It is also used to run the
     * picture-copy result on the thread that created the activity. It does nothing once the
     * activity is destroyed.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ShareActivity activity = ShareActivity.this;
            if (activity.destroyed) {
                return;
            }
            // obj must be a String or null; any other type fails this cast.
            String text = (String) message.obj;
            if (message.arg1 == 0) {
                String title = KuroAppUtils.getStringById(R.string.dia_prompt_str);
                if (activity.errorDialog == null) {
                    activity.errorDialog = new IosAlertBuilder(activity, new ShareFinishListener(activity));
                }
                activity.errorDialog.setTitle(title);
                activity.errorDialog.setMessage(text);
                // When the dialog is already up, only its title and message are replaced, so a
                // second message updates it instead of stacking another window.
                if (!activity.errorDialog.isShowing()) {
                    activity.errorDialog.show();
                }
            } else if (text != null) {
                String title = KuroAppUtils.getStringById(R.string.dia_prompt_str);
                if (activity.promptDialog == null) {
                    activity.promptDialog = new IosAlertBuilder(activity, null);
                }
                activity.promptDialog.setTitle(title);
                activity.promptDialog.setMessage(text);
                if (!activity.promptDialog.isShowing()) {
                    activity.promptDialog.show();
                }
            }
        }
    };

    /** Hears the end of a share request (ShareTask, ShareSubmitTask): finishes with its result. */
    public interface ShareResultHandler {
        void onShareResult(String message, boolean success);
    }

    /**
     * This hides the progress dialog shown before the share started. On success it returns
     * RESULT_OK; on failure it returns result code 100 with the message under
     * "share_error_message". It finishes the activity either way.
     */
    public ShareResultHandler shareCallback = new ShareResultHandler() {
        public void onShareResult(String message, boolean success) {
            DialogUtils.dismissProgress();
            if (success) {
                ShareActivity.this.setResult(Activity.RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("share_error_message", message);
                ShareActivity.this.setResult(100, intent);
            }
            ShareActivity.this.finish();
        }
    };

    /**
     * Builds the default share text from a private-upload prefix plus a phrase chosen by
     * recordType: 1 is solo or video, 2 is duet, 3 is joined duet, and any other type adds no
     * phrase. A null record gives "". Example: recordType 1, scoreState 0, score 85, no video
     * gives the prefix "" plus ShareTexts.scoredSolo(songName, 85, songId).
     */
    public static String buildShareText(RecordData record) {
        String empty = "";
        if (record == null) {
            return "";
        }
        String text;
        // uploadMode 3 marks a private upload
        if (record.uploadMode == 3) {
            text = " [\u79c1\u5bc6\u4e0a\u4f20] ";
        } else {
            text = "";
        }
        int type = record.recordType;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    // A null subtitle is replaced with "" before joining, and the partner names
                    // are first passed through Utils.limitLength.
                    String subTitle = record.subtitle != null ? record.subtitle : empty;
                    text = text + ShareTexts.joinedDuet(subTitle, record.songName, record.chorusType, record.getChorusIndex(),
                            Utils.limitLength(record.partnerNames, new int[]{32}));
                }
            } else {
                text = text + ShareTexts.duet(record.songName, record.getSongId());
            }
        } else if (record.scoreState == 0 && record.getScore() > 0) {
            if (record.hasVideo()) {
                text = text + ShareTexts.video(record.songName, record.getScore(), record.getSongId());
            } else {
                text = text + ShareTexts.scoredSolo(record.songName, record.getScore(), record.getSongId());
            }
        } else if (record.hasVideo()) {
            text = text + ShareTexts.video(record.songName, -1, record.getSongId());
        } else {
            text = text + ShareTexts.solo(record.songName, record.getSongId());
        }
        return text;
    }

    // ==================== lifecycle ====================

    @Override
    public void onCreate(Bundle bundle) {
        // The update-record extras are read before super.onCreate, so they are already set when
        // the base activity sets itself up and when the rest of this method branches on
        // isUpdateRecord.
        Intent intent = getIntent();
        if (intent != null) {
            isUpdateRecord = intent.getBooleanExtra("update_record", false);
            if (isUpdateRecord) {
                shareContent = intent.getStringExtra("content");
                recordId = intent.getStringExtra("recordId");
                recordWeight = intent.getIntExtra("weight", 0);
            }
        }
        super.onCreate(bundle);
        // Passing 0, 0 turns off the window enter animation.
        overridePendingTransition(0, 0);
        View rootView = getWindow().getDecorView();
        if (rootView != null) {
            // The soft-input observer follows this activity's lifecycle and watches the root
            // view's global layouts. It reports keyboard height and visibility through its
            // LiveData, and the observer itself observes that LiveData, which ends in
            // onSoftInputChanged.
            SoftInputObserver observer = new SoftInputObserver();
            observer.observedView = rootView;
            observer.listener = this;
            getLifecycle().addObserver(observer);
            observer.softInputLiveData.observe(this, observer);
            observer.layoutListener = new app.widget.SoftInputListener(observer);
            View observedView = observer.observedView;
            if (observedView != null) {
                View observedRoot = observedView.getRootView();
                if (observedRoot != null) {
                    ViewTreeObserver viewTreeObserver = observedRoot.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.addOnGlobalLayoutListener(observer.layoutListener);
                    }
                }
            }
        }

        kGameSingleId = intent.getStringExtra("kGameSingleId");
        singerName = intent.getStringExtra("singerName");
        songName = intent.getStringExtra("songName");
        playUrl = intent.getStringExtra("playUrl");
        onlineRecInfo = (RecordInfo) intent.getSerializableExtra("onlineRecId");
        albumId = intent.getStringExtra("albumId");
        albumName = intent.getStringExtra("albumName");
        shareContentExtra = intent.getStringExtra("shareContent");
        shareUrl = intent.getStringExtra("shareUrl");
        talentOrFamily = intent.getIntExtra("talentOrFamily", 0);
        familyShareOrReply = intent.getIntExtra("familyShareOrReply", 0);

        inputMethodManager3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is the record being shared, read once here for the saved picture info and in
        // saveShareEditInfo. Other code paths ask RecordManager again when they run.
        recordInfo = RecordManager.getInstance().getCurrentRecord();
        shareManager = new ShareManager(this);

        // The limit must be fixed here, before the starting text is set and the counter is drawn
        // from it.
        switch (SHARE_TYPE_DEFAULT) {
            case 2:
                MAX_CONTENT_LENGTH = 130;
                break;
            case 3:
                MAX_CONTENT_LENGTH = 130;
                break;
            default:
                break;
        }

        setContentView(R.layout.share_weibo_ui);

        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.setOnClickListener(this);
        // In update mode the text saved with the record is shown. Otherwise the mode picks the
        // text: extra content for modes 104 and 105, the app name wrapped in '#' before it for
        // 106, text built from the current record for 1, 3, 6 and 7, the live-room extra for 103,
        // and empty text for the rest.
        String textToShow = "";
        if (isUpdateRecord) {
            textToShow = shareContent;
        } else {
            switch (SHARE_MODE_DEFAULT) {
                case 104:
                case 105:
                    textToShow = shareContentExtra;
                    break;
                case 106:
                    textToShow = "#" + KuroAppUtils.getStringById(R.string.app_name) + "#" + shareContentExtra;
                    break;
                case 1:
                case 3:
                case 6:
                case 7:
                    textToShow = buildShareText(RecordManager.getInstance().getCurrentRecord());
                    break;
                case 2:
                    TaskPictureTool.getInstance();
                    textToShow = "";
                    break;
                case 101:
                    textToShow = HeroApplication.instance.getResources().getString(R.string.share_pic_content);
                    break;
                case 103:
                    textToShow = getIntent().getStringExtra("liveShareContent");
                    // could be null, check below
                    if (textToShow == null) {
                        textToShow = "";
                    }
                    break;
                default:
                    textToShow = "";
                    break;
            }
        }
        // Blank text leaves the box untouched; other text is parsed as HTML, so tags become
        // styling instead of showing as characters.
        if (textToShow != null && textToShow.trim().length() > 0) {
            contentEdit.setText(Html.fromHtml(textToShow));
        }
        // The watcher is added only after the starting text is set, so that text neither triggers
        // the overlong toast nor gets trimmed.
        contentEdit.addTextChangedListener(contentWatcher);
        contentEdit.requestFocus();
        LinearLayout leaveContentLayout = (LinearLayout) findViewById(R.id.leave_content_Layout);
        leaveContentLayout.setOnClickListener(this);
        leaveContentTextView = (TextView) findViewById(R.id.leaveContent);
        // The starting count uses the length of the HTML-parsed text in the box, the same length
        // the watcher uses after each edit.
        int j2 = contentEdit.getText().length();
        leaveContentTextView.setText("" + (MAX_CONTENT_LENGTH - j2));

        // pic related
        if (recordInfo != null) {
            // This reloads the pictures saved earlier for this record, looked up by its local id.
            shareEditInfo = RecordManager.getInstance().database.loadShareEditInfo(recordInfo.localId);
        }

        picLayout = (RelativeLayout) findViewById(R.id.pic_Layout);
        picGridView = (GridView) findViewById(R.id.gvPic);
        addPicIcon = (ImageView) findViewById(R.id.ivPicAdd);
        defaultAddPicLayout = (RelativeLayout) findViewById(R.id.llDefaultAddPic);

        sendButton = (Button) findViewById(R.id.send_Btn);
        sendButton.setOnClickListener(this);

        commentCheckBox = (CheckBox) findViewById(R.id.comment_check_box);
        // The "comment to" checkbox appears only in mode 102, and only when there is a non-blank
        // singer name. 0 and 8 are View.VISIBLE and View.GONE.
        if (SHARE_MODE_DEFAULT == 102 && singerName != null && singerName.trim().length() > 0) {
            commentCheckBox.setVisibility(0);
            commentCheckBox.setText(KuroAppUtils.getStringById(R.string.curent_comment_to) + singerName);
        } else {
            commentCheckBox.setVisibility(8);
        }

        // Secret / public toggle
        RecordManager.getInstance().getCurrentRecord();
        secretTextView = (TextView) findViewById(R.id.secret_tv);
        // Record modes 1, 2, 3 and 6 show the private label and the public switch, and hide the
        // send button, so sending goes through the top-right text instead. Modes 100, 102, 103 and
        // 106 hide the switch. Other modes keep the layout's own visibility.
        switch (SHARE_MODE_DEFAULT) {
            case 1:
            case 2:
            case 3:
            case 6:
                secretTextView.setVisibility(0);
                sendButton.setVisibility(8);
                findTypedView(R.id.public_layout).setVisibility(0);
                break;
            case 100:
            case 102:
            case 103:
            case 106:
                secretTextView.setVisibility(8);
                findTypedView(R.id.public_layout).setVisibility(8);
                break;
        }

        publicSwitch = (Switch) findTypedView(R.id.switch_view);
        publicSwitch.setOnCheckedChangeListener(new ShareTypeSwitchListener(this));
        // When editing an existing record, the switch starts on when the stored weight is nonzero.
        // shareRecord turns the switch back into a weight of 1 or 0.
        if (isUpdateRecord) {
            publicSwitch.setChecked(recordWeight != 0);
        }

        picLayout.setVisibility(8);

        // Mode 103 gets a four-icon row and every other mode gets eight. In both, the first three
        // entries take a flag that depends on kGameSingleId and SHARE_TYPE_DEFAULT and have
        // separate open and closed drawables. The remaining entries take true and the same
        // drawable twice, so they look the same either way.
        if (SHARE_MODE_DEFAULT == 103) {
            shareItems = new ShareItem[4];
            shareItems[0] = new ShareItem(
                    kGameSingleId != null || SHARE_TYPE_DEFAULT == 6,
                    R.drawable.share_talent_open, R.drawable.share_talent_close, 6, 0);
            shareItems[1] = new ShareItem(
                    SHARE_TYPE_DEFAULT == 3, R.drawable.share_sina_open, R.drawable.share_sina_close, 3, 0);
            shareItems[2] = new ShareItem(
                    SHARE_TYPE_DEFAULT == 2, R.drawable.share_people_open, R.drawable.share_people_close, 2, 0);
            shareItems[3] = new ShareItem(true, R.drawable.share_line_open, R.drawable.share_line_open, 0, 3);
        } else {
            shareItems = new ShareItem[8];
            shareItems[0] = new ShareItem(
                    kGameSingleId != null || SHARE_TYPE_DEFAULT == 6,
                    R.drawable.share_talent_open, R.drawable.share_talent_close, 6, 0);
            shareItems[1] = new ShareItem(
                    SHARE_TYPE_DEFAULT == 3, R.drawable.share_sina_open, R.drawable.share_sina_close, 3, 0);
            shareItems[2] = new ShareItem(
                    SHARE_TYPE_DEFAULT == 2, R.drawable.share_people_open, R.drawable.share_people_close, 2, 0);
            shareItems[3] = new ShareItem(true, R.drawable.share_qq_space_open, R.drawable.share_qq_space_open, 0, 5);
            shareItems[4] = new ShareItem(true, R.drawable.share_friend_open, R.drawable.share_friend_open, 0, 2);
            shareItems[5] = new ShareItem(true, R.drawable.share_weixin_open, R.drawable.share_weixin_open, 0, 1);
            shareItems[6] = new ShareItem(true, R.drawable.share_qq_open, R.drawable.share_qq_open, 0, 4);
            shareItems[7] = new ShareItem(true, R.drawable.share_line_open, R.drawable.share_line_open, 0, 3);
        }

        shareChoiceList = (HorizontalListView) findViewById(R.id.lvShareChose);
        if (shareTypeAdapter == null) {
            shareTypeAdapter = new ShareTypeAdapter();
        }
        shareChoiceList.setAdapter(shareTypeAdapter);

        // shareManager gets type 2 when a singer name or single id came with the intent and type 1
        // otherwise. It also gets the current record and the online record info that the
        // item-click listener works from.
        if (singerName != null || kGameSingleId != null) {
            shareManager.shareType = 2;
        } else {
            shareManager.shareType = 1;
        }
        shareManager.recordData = RecordManager.getInstance().getCurrentRecord();
        shareManager.songInfo = onlineRecInfo;
        shareChoiceList.setOnItemClickListener(new ShareItemClickListener(this));

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        // When editing a record, and in modes 1, 2, 3 and 6, the top-right text is shown and
        // becomes the send control, which onClick handles like send_Btn. Other modes only set a
        // title.
        if (isUpdateRecord) {
            TextView rightTV = (TextView) findTypedView(R.id.topRightTV);
            rightTV.setVisibility(View.VISIBLE);
            rightTV.setText(R.string.share_05);
            rightTV.setOnClickListener(this);
            ((TextView) findTypedView(R.id.titleTV)).setText(R.string.share_06);
        } else {
            switch (SHARE_MODE_DEFAULT) {
                case 103:
                    titleTV.setText(KuroAppUtils.getStringById(R.string.share_live_room));
                    break;
                case 104:
                    titleTV.setText(R.string.share_album);
                    break;
                case 105:
                    titleTV.setText(R.string.share_text_str);
                    break;
                case 106:
                    if (talentOrFamily == 0) {
                        titleTV.setText(R.string.share_talentspace);
                    } else {
                        titleTV.setText(R.string.share_family);
                    }
                    break;
                case 7:
                    titleTV.setText(R.string.share_to_family);
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    TextView rightTV2 = (TextView) findTypedView(R.id.topRightTV);
                    rightTV2.setVisibility(View.VISIBLE);
                    rightTV2.setText(R.string.share_05);
                    rightTV2.setOnClickListener(this);
                    ((TextView) findTypedView(R.id.titleTV)).setText(R.string.share_06);
                    break;
                case 100:
                case 102:
                    titleTV.setText(KuroAppUtils.getStringById(R.string.repost_str));
                    break;
            }
        }

        View leftLayout = findViewById(R.id.topLeftLayout);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new ShareCloseListener(this));

        // The emoji panel is bound only when the edit box, the panel and its toggle icon all
        // exist. inputBar is kept so that keyboard height changes can move it.
        inputBar = findTypedView(R.id.input_bar);
        View input = findTypedView(R.id.input_emoji);
        View icon = findTypedView(R.id.input_emoji_toggle);
        EditText edit = (EditText) findTypedView(R.id.content);
        if (Utils.isNotNull(edit) && Utils.isNotNull(input) && Utils.isNotNull(icon)) {
            emojiInputHelper = new EmojiInputController(this);
            emojiInputHelper.visibilityListener = this;
            emojiInputHelper.emojiActionMode = EmojiInput.ActionMode.NORMAL;
            emojiInputHelper.iconCheckable = true;
            emojiInputHelper.bindInput(edit, icon, input, null);
        }
    }

    @Override
    public void onDestroy() {
        // The emoji input is unbound before super.onDestroy. Dialogs still showing are dismissed
        // and references are dropped after it, so nothing keeps drawing into the finished window.
        if (Utils.isNotNull(emojiInputHelper)) {
            emojiInputHelper.unbindInput();
        }
        super.onDestroy();
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        shareManager2 = null;
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        if (promptDialog != null) {
            if (promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
            promptDialog = null;
        }
        if (shareTypeAdapter != null) {
            shareTypeAdapter = null;
        }
        if (picAdapter != null) {
            ImageCache.getInstance();
            picAdapter = null;
        }
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any dialog already showing is dismissed and shown again on resume. Dialogs that are not
        // showing stay hidden.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog.show();
        }
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            promptDialog.show();
        }
        // When WebPageController's static flag is set, the share is sent with the current text and
        // the flag is then cleared, so a later resume does not send it again.
        if (WebPageController.competitionVerified) {
            shareRecord(contentEdit.getText().toString());
            WebPageController.competitionVerified = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        hideSoftInput();
    }

    /**
     * Uses the edit box's window token, so the keyboard is closed for this window whichever view
     * has focus.
     */
    public final void hideSoftInput() {
        inputMethodManager3.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * Joins the picture paths with '&' and writes them for the current record, updating the row
     * when one exists and inserting one otherwise. Example: [a.jpg, b.jpg, PIC_ADD_BTN] is stored
     * as "a.jpg&b.jpg", and a null or empty list is stored as "". Nothing is written when there is
     * no current record.
     */
    public final void saveShareEditInfo() {
        if (shareEditInfo == null) {
            shareEditInfo = new ShareEditInfo();
        }
        if (recordInfo != null) {
            shareEditInfo.recordKey = recordInfo.localId;
        }

        ArrayList<String> paths = picPaths;
        StringBuffer sb = null;
        if (paths != null && paths.size() > 0) {
            // The list is copied so that dropping the add-button marker does not remove it from
            // the list the grid is showing.
            paths = new ArrayList<String>(picPaths);
            if ("PIC_ADD_BTN".equals(paths.get(paths.size() - 1))) {
                paths.remove(paths.get(paths.size() - 1));
            }
            sb = new StringBuffer();
            int k2 = 0;
            while (k2 < paths.size()) {
                if (k2 != paths.size() - 1) {
                    sb.append(paths.get(k2) + "&");
                } else {
                    sb.append(paths.get(k2));
                }
                k2++;
            }
        }
        shareEditInfo.picPath = sb != null ? sb.toString() : "";

        // rows are keyed by the record's local id (f1) and hold the '&'-joined picture paths (f2)
        if (recordInfo != null) {
            if (RecordManager.getInstance().database.hasCheckInfo(recordInfo.localId)) {
                RecordDatabase database = RecordManager.getInstance().database;
                ShareEditInfo info = shareEditInfo;
                if (info != null) {
                    // The write runs under the database's lock and closes the helper afterwards.
                    // Any exception is swallowed, so a failed save leaves the screen unchanged and
                    // shows no message.
                    synchronized (database.lock) {
                        Object[] args = {info.picPath, info.recordKey};
                        try {
                            database.dbHelper.getWritableDatabase()
                                    .execSQL("UPDATE TABLE_SHARE_EDIT_INFO set f2=? WHERE f1=?", args);
                            database.dbHelper.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                RecordDatabase database = RecordManager.getInstance().database;
                ShareEditInfo info = shareEditInfo;
                if (info != null) {
                    synchronized (database.lock) {
                        Object[] args = {info.recordKey, info.picPath};
                        try {
                            database.dbHelper.getWritableDatabase()
                                    .execSQL("insert into TABLE_SHARE_EDIT_INFO(f1,f2) values (?,?)", args);
                            database.dbHelper.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    // ==================== listeners ====================

    @Override
    public void onAddClick() {
        // Request code 3021 sends the picked picture back to onActivityResult.
        ImagePicker.startAlbum(this, 3021);
    }

    @Override
    public void onShareCompleted(AddRecordResult result) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showDeleteDialog(final String path, boolean isImage) {
        // The dialog's listener asks the presenter to delete the image and then calls showTitle
        // with the same path. The message text depends on whether the item is an image.
        LoadingDialog dialog = new LoadingDialog(this, new LoadingDialog.CancelListener() {
            @Override
            public void onCancelClicked() {
                getPresenter4().deleteImage(path);
                ShareActivity.this.showTitle(path);
            }
        });
        dialog.updateMessage(getString(isImage ? R.string.share_07 : R.string.share_12));
        MvpViewDelegate delegate = viewDelegate;
        DialogStack dialogStack = delegate.messageHelper;
        // The dialog is shown through the delegate's DialogStack, keyed by the path; when there is
        // no stack, no dialog appears.
        if (dialogStack != null) {
            dialogStack.show(path, dialog);
        }
    }

    @Override
    public void onSelectionChanged(int height, boolean visible) {
        // A hidden keyboard counts as height 0. The bar update is posted to inputBar, so it runs
        // on the view's thread after the current event has been handled.
        if (!visible) {
            height = 0;
        }
        if (Utils.isNotNull(inputBar)) {
            inputBar.post(new ShareBarUpdater(this, height, visible));
        }
    }

    // region Emoji input
    public EmojiInputController emojiInputHelper;
    public View inputBar;

    @Override
    public void onMediaLoaded(RecordInfo media) {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, boolean success) {
    }

    @Override
    public void onShareSucceeded() {
    }

    @Override
    public void onImagePicked(String message) {
    }

    @Override
    public void onSoftInputChanged(int height, boolean visible) {
        // The emoji panel is closed when the keyboard opens, so the two never take up space under
        // the input bar at the same time.
        if (Utils.isNotNull(emojiInputHelper)) {
            EmojiInputController controller = emojiInputHelper;
            if (visible && controller.isEmojiInputVisible()) {
                controller.setEmojiVisible(false);
            }
        }
        if (!visible) {
            height = 0;
        }
        if (Utils.isNotNull(inputBar)) {
            inputBar.post(new ShareBarUpdater(this, height, visible));
        }
    }

    @Override
    public void onPicClick(int position) {
        // Tapping a picture opens the album editor on a copy of the paths with the add-button
        // marker removed. The position is passed unchanged, which works because the marker is
        // always last. The result comes back under request code 292.
        if (albumApi == null) {
            albumApi = new AlbumApi();
        }
        ArrayList<String> list = new ArrayList<String>(picPaths);
        ArrayList<Rect> rects = picAdapter.getVisibleRects();
        // the trailing "PIC_ADD_BTN" entry is the add button, not a picture
        if ("PIC_ADD_BTN".equals(picPaths.get(picPaths.size() - 1))) {
            list.remove(picPaths.size() - 1);
        }
        AlbumApi.openShareEditor(position, list, rects, this);
    }

    @Override
    public void onClearInput() {
        {
            // Before finishing, the edited content, record id and level are sent as a RoomRecord
            // broadcast with code 11. The same content and weight are also returned in the
            // activity result.
            ShareRecord record = new ShareRecord.RoomRecord();
            record.mRecordingId = recordId;
            record.mShareContent = shareContent;
            record.mRecordingLevel = recordWeight;
            ShareBroadcastFilter.send(this, record, 11);
        }
        Intent intent = new Intent();
        intent.putExtra("content", shareContent);
        intent.putExtra("weight", recordWeight);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker or editor changes
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3021:
                String pickedPath = UriPathResolver.getInstance().getPathFromUri(data.getData());
                if (pickedPath != null) {
                    // The size limit comes from preferences, with a default of 3145728 bytes (3 ×
                    // 1024 × 1024). When FileUtils reports the file is at least that large, the
                    // pick is rejected with a toast.
                    long maxSize = GamePrefs.getLong2(
                            KuroAppUtils.getStringById(R.string.SP_KEY_SHARE_IMG_SIZE),
                            3145728L);
                    if (FileUtils.isFileSizeAtLeast(maxSize, pickedPath)) {
                        String toast = KuroAppUtils.getStringById(R.string.image_too_big_plz_pick_again);
                        Toaster.showError(HeroApplication.instance, toast);
                    } else {
                        DialogUtils.showProgressDialog(this, null);
                        // The picture is copied to a local path on a worker thread. The list, the
                        // adapter and the views are then changed on the handler's thread, and the
                        // progress dialog is closed there even when the copy gave no path.
                        new Thread() {
                            @Override
                            public void run() {
                                final String localPath = UriPathResolver.getInstance().buildLocalPicPath(pickedPath, false);
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (localPath != null) {
                                            if (picPaths == null) {
                                                picPaths = new ArrayList<String>();
                                            }
                                            // The new path goes in before the last entry so that
                                            // the add-button marker stays last. Example: [a,
                                            // PIC_ADD_BTN] becomes [a, b, PIC_ADD_BTN]. From an
                                            // empty list, [b] gets the marker added below.
                                            if (picPaths.size() > 0) {
                                                picPaths.add(picPaths.size() - 1, localPath);
                                            } else {
                                                picPaths.add(localPath);
                                            }
                                            // The marker is added back while there are fewer than
                                            // 10 entries. When an insert makes 10, the tenth entry
                                            // is dropped. Example: 8 pictures plus the marker,
                                            // plus one new picture, makes 10 entries; index 9, the
                                            // marker, is removed, leaving 9 pictures and no add
                                            // button.
                                            if (picPaths.size() < 10 &&
                                                    !"PIC_ADD_BTN".equals(picPaths.get(picPaths.size() - 1))) {
                                                picPaths.add("PIC_ADD_BTN");
                                            } else if (picPaths.size() == 10) {
                                                picPaths.remove(9);
                                            }
                                            if (picAdapter == null) {
                                                picAdapter = new SharePicAdapter(ShareActivity.this, picPaths, 1);
                                                picGridView.setAdapter(picAdapter);
                                            } else {
                                                picAdapter.notifyDataSetChanged();
                                            }
                                            saveShareEditInfo();
                                            picAdapter.listener = ShareActivity.this;
                                            defaultAddPicLayout.setVisibility(View.GONE);
                                            picGridView.setVisibility(View.VISIBLE);
                                        }
                                        DialogUtils.dismissProgress();
                                    }
                                });
                            }
                        }.start();
                    }
                } else {
                    String toast = KuroAppUtils.getStringById(R.string.image_select_fail);
                    Toaster.showError(HeroApplication.instance, toast);
                }
                break;
            case 292:
                // The editor returns the pictures that are left. 1 to 8 pictures replace the list
                // with the marker added, an empty result clears the list and shows the default add
                // view, and 9 or more leave the list as it was. The list is saved in every case.
                ArrayList<String> albumPics = data.getStringArrayListExtra("update_album");
                if (albumPics != null) {
                    if (albumPics.size() > 0 && albumPics.size() < 9) {
                        albumPics.add("PIC_ADD_BTN");
                        picPaths.clear();
                        picPaths.addAll(albumPics);
                        if (picAdapter == null) {
                            picAdapter = new SharePicAdapter(ShareActivity.this, picPaths, 1);
                            picGridView.setAdapter(picAdapter);
                        } else {
                            picAdapter.notifyDataSetChanged();
                        }
                    } else if (albumPics.size() <= 0) {
                        picPaths.clear();
                        defaultAddPicLayout.setVisibility(View.VISIBLE);
                        picGridView.setVisibility(View.GONE);
                    }
                } else {
                    defaultAddPicLayout.setVisibility(View.VISIBLE);
                    picGridView.setVisibility(View.GONE);
                }
                saveShareEditInfo();
                break;
            case 1:
                // Request code 1 marks the third share icon as selected and redraws the row.
                shareItems[2].selected = true;
                shareTypeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel, and only leaves the screen when no panel was
        // closed.
        if (Utils.isNotNull(emojiInputHelper) && emojiInputHelper.closeEmojiInput()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 500 ms after the last accepted one are dropped, so a double tap cannot
        // send twice.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v.getId() == R.id.send_Btn || v.getId() == R.id.topRightTV) {
            hideSoftInput();
            ShareStats.getInstance().clickCount++;
            String text = contentEdit.getText().toString();
            // Blank text stops the send and shows an alert instead.
            if (text == null || text.trim().length() <= 0) {
                AlertDialogBuilder alertDialog = new AlertDialogBuilder();
                alertDialog.messageRes = R.string.dia_warm_prompt;
                alertDialog.titleRes = R.string.app_alert_title_606;
                alertDialog.secondButtonRes = R.string.dia_ok_str;
                alertDialog.showInManager(getSupportFragmentManager());
                return;
            }
            if (isUpdateRecord) {
                shareRecord(text);
                return;
            }
            switch (SHARE_MODE_DEFAULT) {
                case 1:
                case 2:
                case 3:
                case 6:
                    RecordData recordInfo = RecordManager.getInstance().getCurrentRecord();
                    if (recordInfo == null) {
                        return;
                    }
                    // A record with shareState 2 or 1 gets a failure toast instead of being sent;
                    // every other state goes to shareRecord.
                    if (recordInfo.shareState == 2) {
                        String toast = KuroAppUtils.getStringById(R.string.SWA_rec_wait_share);
                        Toaster.showFailure(HeroApplication.instance, toast);
                        return;
                    } else if (recordInfo.shareState == 1) {
                        String toast = KuroAppUtils.getStringById(R.string.SWA_rec_on_share);
                        Toaster.showFailure(HeroApplication.instance, toast);
                        return;
                    } else {
                        shareRecord(text);
                        break;
                    }
                case 100:
                case 102:
                case 103:
                case 106:
                    // Modes 100, 102, 103 and 106 send in a ShareContentTask, which first posts an
                    // optional comment and then starts ShareTask.
                    ShareContentTask task = new ShareContentTask();
                    task.content = text;
                    task.completeChecked = commentCheckBox.isChecked();
                    task.text = contentEdit.getText().toString();
                    task.execute();
                    break;
                case 104:
                    // Mode 104 shows the progress dialog that shareCallback later hides, then
                    // sends from a ShareSubmitTask thread.
                    DialogUtils.showProgressDialog(this, null);
                    if (shareManager2 == null) {
                        shareManager2 = new ShareManager2();
                    }
                    new ShareSubmitTask(this, text).start();
                    break;
                case 7:
                    if (shareManager2 == null) {
                        shareManager2 = new ShareManager2();
                    }
                    // In mode 7, familyShareOrReply 0 shares the current record by its recordId,
                    // and any other value shares onlineRecInfo's id. When the needed record is
                    // missing, nothing is sent.
                    if (familyShareOrReply == 0) {
                        RecordData recordInfo2 = RecordManager.getInstance().getCurrentRecord();
                        if (recordInfo2 != null) {
                            shareManager2.startShare(this, recordInfo2.recordId, text, familyShareOrReply);
                        }
                    } else if (onlineRecInfo != null) {
                        shareManager2.startShare(this, onlineRecInfo.getRecId(), text, familyShareOrReply);
                    }
                    break;
            }
        } else if (v == defaultAddPicLayout) {
            hideSoftInput();
        } else if (v == addPicIcon) {
            ImagePicker.startAlbum(this, 3021);
        } else if (v == contentEdit) {
            inputMethodManager3.showSoftInputFromInputMethod(contentEdit.getWindowToken(), 0);
        } else if (v.getId() == R.id.leave_content_Layout) {
            // Clearing the text makes the watcher set the counter as well; the counter is then set
            // again directly to the full limit.
            contentEdit.setText("");
            leaveContentTextView.setText("" + MAX_CONTENT_LENGTH);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * The switch becomes the weight, 1 for on and 0 for off, and the text becomes shareContent. In
     * update mode the presenter uploads the changed content and weight for recordId. Otherwise the
     * presenter is given the current record, an upload info carrying the text and the weight as
     * its type, and a new ConfigOption.
     */
    public final void shareRecord(String recordName) {
        recordWeight = publicSwitch.isChecked() ? 1 : 0;
        this.shareContent = recordName;
        if (isUpdateRecord) {
            getPresenter4().uploadPhoto(shareContent, recordId, recordWeight);
        } else {
            RecordData data = RecordManager.getInstance().getCurrentRecord();
            RecordUploadInfo songInfo = new RecordUploadInfo();
            songInfo.shareContent = shareContent;
            songInfo.type = recordWeight;
            ConfigOption config = new ConfigOption();
            getPresenter4().shareRecord(this, data, songInfo, config);
        }
    }

    /**
     * Draws one icon per ShareItem. A null array gives an empty row, and every item reports id 0.
     */
    public class ShareTypeAdapter extends BaseAdapter {
        public ShareTypeViewHolder holder = null;

        public ShareTypeAdapter() {
        }

        @Override
        public int getCount() {
            return shareItems != null ? shareItems.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return shareItems[position];
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        public class ShareTypeViewHolder {
            public ImageView shareIcon;

            public ShareTypeViewHolder() {
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate the item layout and keep its icon in a holder tag. Reused rows get
            // the holder back from the tag, so each row finds its icon once.
            if (convertView == null) {
                holder = new ShareTypeViewHolder();
                convertView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.sharetype_chose_list_item, null);
                holder.shareIcon = ((ImageView) convertView.findViewById(R.id.ivShareIcon));
                convertView.setTag(holder);
            } else {
                holder = (ShareTypeViewHolder) convertView.getTag();
            }
            if (shareItems[position].selected) {
                holder.shareIcon.setImageResource(shareItems[position].openIcon);
            } else {
                holder.shareIcon.setImageResource(shareItems[position].closeIcon);
            }
            return convertView;
        }
    }

    /**
     * The task shows a loading dialog, posts a comment in the background when the checkbox was
     * ticked, then starts ShareTask with content on the main thread. content, completeChecked and
     * text must be set before execute.
     */
    public class ShareContentTask extends AsyncTask {
        public String content = null;
        public boolean completeChecked = false;
        public String text = null;

        public ShareContentTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading dialog's cancel does nothing, so it stays until onPostExecute dismisses
            // it.
            ShareActivity.this.showLoading(new app.dialog3.LoadingDialog.CancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }

        @Override
        public Object doInBackground(Object[] params) {
            Message message = Message.obtain();
            message.what = -1000;
            // Only a ticked checkbox posts the comment. Any exception, including one from a
            // missing onlineRecInfo, is caught, and the task still goes on to start the share.
            if (completeChecked) {
                try {
                    String loginId = AccountBindingManager.getInstance().getLoginId();
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper();
                    }
                    shareHelper.addOrReplyComment(2, loginId, onlineRecInfo.getRecId(), null, text, false, null, null);
                } catch (Exception exception) {
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Message) result);
            ShareActivity activity = ShareActivity.this;
            // After the activity is destroyed, the share is not started. While it is alive, the
            // progress dialog is shown for shareCallback to hide, ShareTask is started, and the
            // loading dialog is dismissed.
            if (!activity.destroyed) {
                DialogUtils.showProgressDialog(activity, null);
                if (activity.shareManager2 == null) {
                    activity.shareManager2 = new ShareManager2();
                }
                new ShareTask(activity, content).start();
                ShareActivity.this.dismissLoading();
            }
        }
    }
}
