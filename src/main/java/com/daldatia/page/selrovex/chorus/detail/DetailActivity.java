/*
 * Shows one chorus record: a header with the lead singer's avatar, gender, nickname, song name,
 * creation date and entry count, above a paged list of entries drawn by ChorusDetailAdapter. Pages
 * come from the presenter into showDetail, which fills the header only for page 1. A keyword
 * search replaces the rows through showChorusList, and cancelling the search restores detail.list.
 * Owners get an edit button that toggles the adapter's slide-out mode. Deleting a row goes from a
 * confirm dialog to reportChorus and then to onDeleteSuccess, which removes the row and lowers the
 * total.
 */
package com.daldatia.page.selrovex.chorus.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.UiHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;

import app.dialog2.AlertDialogBuilder;

import image.ImageOptions;

import app.chorus.ChorusDetailResponse;
import app.chorus.SongDetail2;
import app.chorus.SongInfo2;

import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import app.audio3.ImageLoader;
import app.audio3.LoginUtil;
import app.audio3.Toaster;

import chorus.ChorusPriorityDialog;

import app.gift.PlayerLauncher;

import check.RecordItem;

import app.data.SongInfo;
import app.data.SongRecord;

import app.util4.CommonToast;

import app.util.KuroAppUtils;

import java.util.Locale;

public class DetailActivity extends DetailInterface.DetailView implements View.OnClickListener, ListPager.PagerCallback,
        ChorusDetailAdapter.ChorusActionListener, TextView.OnEditorActionListener {

    /**
     * Used as the first adapter index; plus one, it is the first page number that showDetail
     * checks.
     */
    public static final int DEFAULT_POSITION = 0;

    public String recordId;
    public TextView countText;

    public TextView topRightText;

    public SongDetail2 detail;
    /**
     * Set from detail.user_id on page 1 and null before that, so isOwner is false until the first
     * load arrives.
     */
    public String ownerId;    //团主ID

    public ListPager<SongInfo2, ChorusDetailAdapter> adapterHolder;

    public EditText searchEdit;       // 搜索框
    public View searchButton;
    public View chorusLayout;

    public ImageView headImage;       // 引唱人头像
    public ImageView genderImage;     // 引唱人性别
    public ImageView chorusHeadImage; // 录制演唱者头像
    public TextView nickNameText;     // 引唱人昵称
    public TextView songNameText;     // 歌曲名称
    public TextView createDateText;   // 创建时间

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chorus_detail);
        Intent intent = getIntent();
        // Without an intent, no views are wired and no load starts.
        if (intent == null) {
            return;
        }
        // These extra keys must match the ones written by start and DetailLauncher.
        recordId = intent.getStringExtra("intent_extra_record_id");
        String songName = intent.getStringExtra("intent_extra_song_name");
        if (songName != null)
            setTextOfView(R.id.titleTV, songName);

        View topLeft = findViewById(R.id.topLeftLayout);
        topLeft.setVisibility(View.VISIBLE);
        topLeft.setOnClickListener(this);

        chorusLayout = findViewById(R.id.ll2);
        searchEdit = (EditText) findViewById(R.id.et1);
        searchEdit.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);

        searchButton = findViewById(R.id.tv7);
        searchButton.setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.iv1);
        genderImage = (ImageView) findViewById(R.id.iv2);
        chorusHeadImage = (ImageView) findViewById(R.id.iv3);

        nickNameText = (TextView) findViewById(R.id.tv1);
        songNameText = (TextView) findViewById(R.id.tv2);
        createDateText = (TextView) findViewById(R.id.tv3);
        countText = (TextView) findViewById(R.id.tv6);

        findViewById(R.id.fl1).setOnClickListener(this);
        findViewById(R.id.fl2).setOnClickListener(this);
        headImage.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv1);
        if (recyclerView == null)
            return;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        ChorusDetailAdapter adapter = new ChorusDetailAdapter(this);
        // The row click listeners cast this listener to ChorusActionListener.
        adapter.hostView = this;
        adapter.listener = this;
        adapterHolder = new ListPager<>(this, recyclerView, adapter, this);
        // The progress view stays visible until showDetail handles page 1.
        viewDelegate.setVisibility(R.id.common_progress, View.VISIBLE);
        adapterHolder.refresh();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a query. An empty keyword shows a prompt and
        // returns false, so the action is left unconsumed. Any other keyword requests page 1 of
        // the filtered list, and showChorusList replaces the rows with the result.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEdit.getText().toString();
            if (keyword.isEmpty()) {
                Toaster.showFailure(this, R.string.song_book_16);
                return false;
            }
            getPresenter4().loadChorusList(recordId, keyword, 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging follows only the last detail response; search results never update detail.
        return detail != null && detail.hasNextPage();
    }

    @Override
    public View createHeaderView(PromptsView view) {
        return view.showTextRes(isOwner() ? R.string.song_book_14 : R.string.song_book_09);
    }

    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        return null;
    }

    @Override
    public void onLoadPage(int requestPage) {
        // Pager callback that requests the given page of the record, answered by showDetail.
        getPresenter4().loadChorusDetail(recordId, requestPage);
    }

    @Override
    public void onItemClick(View child, SongInfo2 itemData, int position) {
        SongInfo2 info = (SongInfo2)itemData;
        // Tapping a row opens the player for that entry within this record.
        PlayerLauncher.startPlayer(this, null, recordId, 0, info);
    }

    // 检测当前登录的是否是引唱人
    public final boolean isOwner() {
        // If user_id is 42, ownerId is "42", and the viewer is the owner only when the login id is
        // also "42".
        return  ownerId != null && ownerId.equals(AccountBindingManager.getInstance().getLoginId());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv1) {  //引唱人头像
            // The header targets read user and song ids from the last detail response.
            CommonToast.openUserPage(this, String.valueOf(detail.user_id));
        } else if (viewId == R.id.iv3) {   //录制演唱者头像
            CommonToast.openUserPage(this, String.valueOf(detail.chorus_user_id));
        } else if (viewId == R.id.fl1) {
            PlayerLauncher.startPlayer(this, null, String.valueOf(detail.idint), 0, detail.getLimitSongType2());
        } else if (viewId == R.id.fl2) {
            // Converts the detail into a SongInfo, copying channel into both the icon path and the
            // header URL and videoId into the user space, then opens KuroActivity.
            SongRecord record = detail.toSongInfo();
            SongInfo songRecord = record.toSongRecord();
            songRecord.setIconPath(record.channel);
            songRecord.setHeaderUrl(record.channel);
            songRecord.setUserSpace(record.videoId);
            KuroActivity.start(this, songRecord, 26);
        } else if (viewId == R.id.topLeftLayout) {
            finish();
        } else if (viewId == R.id.topRightLayout) { //编辑
            // Only owners reach this branch, because showDetail assigns topRightText and registers
            // topRightLayout's click in the same owner branch. The current label decides the next
            // one, so the label and expanded flip together.
            if (topRightText.getText().equals(getString(R.string.edit_info))) {
                topRightText.setText(R.string.edit_over);
            } else {
                topRightText.setText(R.string.edit_info);
            }
            ChorusDetailAdapter self = adapterHolder.adapter;
            self.expanded = !self.expanded;
            // Payload 0 across every row makes onPartialBind animate the slide instead of
            // rebinding whole rows.
            self.notifyItemRangeChanged(DEFAULT_POSITION, self.getItemCount(), 0);
        } else if (viewId == R.id.et1) { // 搜索框
            // Focus is switched on here and off again on cancel, so a tap on the idle box reaches
            // this handler and enters search mode with tv7 shown as the cancel control.
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchButton.setVisibility(View.VISIBLE);
            UiHelpers.showKeyboard(searchEdit, this);
        } else if (viewId == R.id.tv7) { // 取消搜索
            // Turning focus off lets the next tap on the box come back through onClick and reopen
            // search mode.
            searchEdit.setFocusable(false);
            searchEdit.setText("");
            searchEdit.clearFocus();
            searchButton.setVisibility(View.GONE);
            chorusLayout.setVisibility(View.VISIBLE);

            ChorusDetailAdapter self = adapterHolder.adapter;
            // Restores the base URL and rows from the last detail response, undoing
            // showChorusList; a null list leaves the adapter empty.
            self.chorusHeadUrl = detail.head_url;
            self.items.clear();
            if (detail.list != null) {
                adapterHolder.adapter.items.addAll(detail.list);
            }
            adapterHolder.adapter.notifyDataSetChanged();

            UiHelpers.hideKeyboard(searchEdit, this);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void onJoinSuccess() {

    }

    @Override
    public void onJoinFailed() {
        Toaster.showFailure(this, R.string.warning_message_02);
    }

    @Override
    public void showDetail(SongDetail2 detail) {
        if (detail == null) {
            return;
        }
        this.detail = detail;
        // Header, owner state and the edit button are set up only on page 1; later pages only hand
        // their list to the pager.
        if (adapterHolder.page == DEFAULT_POSITION + 1) {
            // user_id is numeric, so ownerId holds its string form for the comparison in isOwner.
            ownerId = String.valueOf(detail.user_id);

            ImageOptions options = ImageOptions.create()
                    .placeholder(R.drawable.user_default_icon_circle)
                    .error(R.drawable.user_default_icon_circle);
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.baseUrl = detail.head_url;
            imageHelper.urlPath = detail.head_path;
            imageHelper.requestOptions = options;
            imageHelper.into(headImage);
            // The recording singer's avatar uses the lead avatar's base URL, with chorus_head as
            // its path.
            ImageLoader.Builder chorusImageHelper = getImageHelper();
            chorusImageHelper.baseUrl = detail.head_url;
            chorusImageHelper.urlPath = detail.chorus_head;
            chorusImageHelper.requestOptions = options;
            chorusImageHelper.into(chorusHeadImage);

            // Gender "1" shows the girl icon; anything else shows the boy icon.
            genderImage.setImageResource(detail.gender.equals("1") ? R.drawable.sex_girl : R.drawable.sex_boy);
            nickNameText.setText(detail.nick_name);

            songNameText.setText(detail.song_name);
            createDateText.setText(detail.create_date);

            updateTitleCount();
            // The recording singer's avatar becomes clickable only when chorus_user_id is
            // non-zero.
            if(detail.chorus_user_id != 0) {
                chorusHeadImage.setOnClickListener(this);
            }

            // toggle visible
            viewDelegate.setVisibility(R.id.ll1, View.VISIBLE);
            viewDelegate.setVisibility(R.id.common_progress, View.GONE);
            adapterHolder.adapter.chorusHeadUrl = detail.head_url;
            if (isOwner()) {
                topRightText = (TextView) findViewById(R.id.topRightTV);
                topRightText.setText(R.string.edit_info);
                topRightText.setVisibility(View.VISIBLE);
                findViewById(R.id.topRightLayout).setOnClickListener(this);
            }
        }
        adapterHolder.setData(detail.list);
    }

    @Override
    public void showChorusList(ChorusDetailResponse response) {
        // Search results replace every row at once and hide chorusLayout, and cancelling in
        // onClick brings both back. A null result list leaves the adapter empty.
        chorusLayout.setVisibility(View.GONE);
        ChorusDetailAdapter adapter = adapterHolder.adapter;
        adapter.chorusHeadUrl = response.mHeadUrl;
        adapter.items.clear();
        if (response.mChorusDetails != null) {
            adapterHolder.adapter.items.addAll(response.mChorusDetails);
        }
        adapterHolder.adapter.notifyDataSetChanged();
    }

    public final void updateTitleCount() {
        // Owner and viewer get different count strings, both formatted with detail.total, so
        // detail must already be set.
        countText.setText(String.format(Locale.getDefault(), getString(isOwner() ?
                R.string.song_book_06 : R.string.song_book_05), this.detail.total));
    }

    @Override
    public void showTitle(String title) {

    }

    /**
     * 删除
     */
    @Override
    public void showConfirmDialog(final SongInfo2 songInfo) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.titleRes = R.string.dia_warm_prompt;
        builder.messageRes = R.string.warning_message_03;
        builder.secondButtonRes = R.string.dia_ok_str;
        builder.setCancelable(false);
        // Confirming calls reportChorus with weight 1 and mode 3. The presenter treats modes of 3
        // or more as a removal and answers with onDeleteSuccess.
        builder.listener = new AlertDialogBuilder.DialogListenerAdapter() {
            @Override
            public void onSecondButtonClick() {
                getPresenter4().reportChorus(songInfo, recordId, 1, 3);
            }
        };
        builder.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onDeleteSuccess(SongInfo2 songInfo) {
        Toaster.showSuccess(this, R.string.success_message_01);
        // Removes the row by id, then lowers total and redraws the count; a total of 5 becomes 4.
        adapterHolder.adapter.updateChorusItem(songInfo, 0);
        detail.total--;
        updateTitleCount();
    }

    @Override
    public void showWeightDialog(SongInfo2 songInfo) {
        ChorusPriorityDialog dialog = new ChorusPriorityDialog();
        // The dialog starts from the entry's weight string, parsed with parseIntSafe.
        dialog.currentValue = KuroAppUtils.parseIntSafe(songInfo.weight);
        dialog.setCancelable(false);
        dialog.listener = new chorus.PriorityCallback(this, songInfo);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onWeightUpdated(SongInfo2 songInfo) {
        // Mode 1 copies the new weight into the matching row and rebinds only its priority text.
        adapterHolder.adapter.updateChorusItem(songInfo, 1);
    }

    /**
     * 加入合唱
     */
    @Override
    public void joinChorus(SongInfo2 songInfo) {
        getPresenter4().joinChorus(recordId, recordId, 1);
    }

    @Override
    public void startPartake(SongInfo2 songInfo) {
        // The admin record comes from the owner fields in detail. The participant record comes
        // from the entry and is given the owner's avatar base URL.
        RecordItem adminRecord = new RecordItem();
        adminRecord.userId = String.valueOf(detail.user_id);
        adminRecord.nickName = detail.nick_name;
        adminRecord.headPath = detail.head_path;
        adminRecord.headUrl = detail.head_url;

        RecordItem selfRecord = songInfo.toSongData();
        selfRecord.headUrl = detail.head_url;

        ChorusPartakeActivity.launch(this, recordId, adminRecord, selfRecord);
    }

    @Override
    public void openUserProfile(SongInfo2 songInfo) {
        CommonToast.openUserPage(this, songInfo.user_id);
    }

    public static void start(final Activity activity, final String songName, final String recordId) {
        // The screen opens only after login, with the same extra keys that onCreate reads.
        LoginUtil.invokeAfterLogin(activity, null, new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("intent_extra_record_id", recordId);
                intent.putExtra("intent_extra_song_name", songName);
                activity.startActivity(intent);
            }
        }, null, 0);
    }
}
