/*
 * Shows a ranked gift list for the song type named in the launching intent, fetching it in pages
 * on a background task and rendering it through a RecyclerView adapter. loadGiftList fetches on a
 * worker thread, updates giftList, noMore and offset on the UI thread, then passes a result code
 * to handler. The same handler also takes codes 18 to 21, which start a follow-up load through
 * VelveRaListLoadTask or update the load-more footer. The fields page, offset, noMore, loading and
 * giftList are shared by the task, the handler and the gift callback, and the loading flag keeps a
 * second fetch from starting while one is running. ChatManager is given this activity as its
 * message listener in onCreate and has it cleared in onDestroy, so thanks results arrive in
 * onMessage only in between.
 */
package com.lorvevo.app.kge.onlineplayer.activity;

import app.audio3.Toaster;
import app.account.AccountBindingManager;
import balance.BalanceWatcher;
import app.chat2.ChatManager;
import app.download.LocalSongManager;
import app.exception.DataException;
import app.exception.NetworkException;
import app.gift.VelveRaComparator;
import app.gift.VelveRaListFinishListener;
import app.gift.VelveRaListLoadListener;
import app.gift.VelveRaListLoadTask;
import app.gift.VelveRaListScrollListener;
import app.online.GiftDataManager;
import app.database2.GiftThanksService;
import app.song.SongClipInfo;
import app.song.SongFileInfo;
import app.song.SongPlayInfo;
import app.ui3.SwipeBackActivity;
import app.util.AppLogger;
import app.util.KuroAppUtils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.dialog3.VelveRaDialog;

import gift.GiveResponse;

import velvera.GiftRankAdapter;

import java.util.Collections;
import java.util.List;

public class VelveRaListActivity extends SwipeBackActivity implements GiftRankAdapter.AdapterCallback, VelveRaDialog.GiftSelectListener, ChatManager.MessageListener
{
    public static final int NO_FLAG = 0;

    public LinearLayout noDataLayout = null;

    public TextView noDataText = null;

    public View progressLayout = null;

    public GiftRankAdapter adapter;

    /**
     * One-based page number sent to getGiftList; case 1 of handler advances it only while more
     * data remains, and case 20 advances it unconditionally.
     */
    public int page = 1;

    /**
     * Count of ranking rows received so far; each successful load adds the list size minus one,
     * because index 0 is the header rather than a row.
     */
    public int offset = 0;

    /**
     * Set from the header's isLocal flag, inverted, after each successful load; when true, code 18
     * neither shows the footer nor loads.
     */
    public boolean noMore = false;

    /**
     * Set before a fetch starts; a failed fetch clears it on the worker thread, and a successful
     * one clears it in case 1 of handler.
     */
    public boolean loading = false;

    public GiftDataManager repository;

    public String songType = null;

    public LinearLayoutManager layoutManager;

    /**
     * Index 0 is a SongFileInfo header holding totals; every later entry is cast to SongClipInfo
     * as one giver's row.
     */
    public List<Object> giftList;

    public VelveRaDialog presenter;

    public View moreLayout = null;

    public LinearLayout moreContent = null;

    public TextView moreText = null;

    public String title = null;

    public String songName = null;

    public String userName;

    public int limitSongType;

    /**
     * A null response or a non-zero result code shows an error toast and changes nothing. On
     * success the header totals grow, and the matching row is updated or a new one is appended.
     * The rows are then re-sorted and redrawn.
     */
    @Override
    public void onGiftSelected(GiveResponse response)
    {
        if (response == null)
        {
            String errInfo = KuroAppUtils.getStringById(R.string.give_gift_fail);
            Toaster.showError(HeroApplication.instance, errInfo);
            return;
        }
        if (response.getResCode() == 0)
        {

            // The header accumulates the hot increment in size and the parsed gift quality in
            // duration; for example size 120 with addHotNum 5 becomes 125, and quality "10" adds
            // 10 to duration.
            SongFileInfo listInfo = (SongFileInfo) giftList.get(0);
            listInfo.size = listInfo.size + response.getAddHotNum();
            listInfo.duration = listInfo.duration + Integer.parseInt(response.getGiveInfo().quality);
            String singerId = AccountBindingManager.getInstance()
                    .getLoginId();
            // Stays true when no existing row matches, so a new row must be appended; the loop
            // starts at 1 to skip the header.
            boolean hasAdded = true;
            for (int i = 1; i < giftList.size(); i++)
            {
                SongClipInfo singerInfo = (SongClipInfo) giftList.get(i);
                // A row matches when its volume equals the logged-in id parsed as an int and its
                // pitch equals the gift's width; a non-numeric login id makes Integer.parseInt
                // throw NumberFormatException here.
                if (singerInfo.volume == Integer.parseInt(singerId) && singerInfo.pitch == response.getGiveInfo().width)
                {
                    singerInfo.startMs = singerInfo.startMs
                            + response.getAddHotNum();
                    singerInfo.endMs = singerInfo.endMs
                            + Integer.parseInt(response.getGiveInfo().quality);
                    hasAdded = false;
                    break;
                }
            }
            if (hasAdded)
            {
                SongClipInfo singerInfo = new SongClipInfo();
                singerInfo.endMs = Integer.parseInt(response.getGiveInfo().quality);
                // A new row takes the running hot sum from the response as startMs, while an
                // existing row instead adds the per-gift increment.
                singerInfo.startMs = response.getHotSum();
                singerInfo.lrcPath = AccountBindingManager.getInstance().getAccountName(singerId);
                singerInfo.volume = Integer.parseInt(singerId);
                singerInfo.mp3Path = AccountBindingManager.getInstance().getAccountExtra(singerId);
                singerInfo.pitch = response.getGiveInfo().width;
                giftList.add(singerInfo);
            }
            // index 0 holds the list header and is left out of the sort
            Collections.sort(giftList.subList(1, giftList.size()),
                    new VelveRaComparator(this));
            adapter.notifyDataSetChanged();
            BalanceWatcher
                    .send(VelveRaListActivity.this, 206, 0, songType, null);
            Toaster.showSuccess(this, R.string.give_gift_succ);
        }
        else if (response.getErrInfo() != null
                && response.getErrInfo().trim().length() > 0)
        {
            String errInfo = response.getErrInfo();
            Toaster.showError(HeroApplication.instance, errInfo);
        }
        else
        {
            String errInfo = KuroAppUtils.getStringById(R.string.give_gift_fail);
            Toaster.showError(HeroApplication.instance, errInfo);
        }
    }

    /**
     * The repository is created on first use. A call made while a fetch is in flight returns
     * without doing anything, so callers that reset page or offset rely on the next call to use
     * them.
     */
    public final void loadGiftList()
    {
        if (repository == null)
        {
            repository = new GiftDataManager();
        }
        if (loading)
        {
            return;
        }
        loading = true;
        addAsyncTask(new AsyncTask()
        {
            @Override
            public Object doInBackground(Object[] params)
            {
                Message msg = Message.obtain();
                // Placeholder code that every handled outcome overwrites: 1 for a list, 2 for a
                // null list or DataException, 4 for NetworkException.
                msg.what = -1000;
                try
                {
                    // Fetches the page into a local list; giftList is replaced wholesale on the UI
                    // thread, so any earlier pages held in that field are dropped.
                    List<Object> list = repository.getGiftList(songType, page, 25,
                            offset);
                    if (list != null)
                    {
                        msg.what = 1;
                        msg.obj = list;
                    }
                    else
                    {
                        msg.what = 2;
                        loading = false;
                    }
                }
                catch (NetworkException e1)
                {
                    msg.what = 4;
                    loading = false;
                    e1.printStackTrace();
                }
                catch (DataException e1)
                {
                    msg.what = 2;
                    loading = false;
                    e1.printStackTrace();
                }
                return msg;
            }

            @Override
            public void onPostExecute(Object result)
            {
                Message msg = (Message) result;
                super.onPostExecute(msg);
                AppLogger.getInstance().writeLog("onPostExecute isActivityFinish:" + destroyed);
                // The task can finish after the activity is destroyed, so views are not touched in
                // that case.
                if (destroyed)
                {
                    return;
                }
                if (msg.what == 1)
                {
                    giftList = (List<Object>) msg.obj;
                    // The first element is assumed to be the header; an empty list would make
                    // get(0) throw IndexOutOfBoundsException.
                    SongFileInfo songFileInfo = (SongFileInfo) giftList
                            .get(0);
                    noMore = !songFileInfo.isLocal;
                    // For example, a response of 26 entries (header plus 25 rows) moves offset
                    // from 0 to 25.
                    offset += giftList.size() - 1;
                }
                progressLayout.setVisibility(View.GONE);
                // Called directly rather than posted, so the result is handled synchronously on
                // the UI thread right after the progress view is hidden.
                handler.handleMessage(msg);
            }

            @Override
            public void onPreExecute()
            {
                super.onPreExecute();
                progressLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dispatches UI updates by code: 1 shows a loaded list, 2 and 4 show the no-data panel with a
     * data or network message, 18 begins a next-page load, 20 finishes one, and 19 and 21 show
     * footer failures.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg == null)
            {
                return;
            }
            if (destroyed)
            {
                return;
            }

            switch (msg.what)
            {
                case 1:
                    adapter.setItem(giftList, songType, title);

                    adapter.notifyDataSetChanged();
                    // With page 1 and more data remaining, the next request asks for page 2; once
                    // noMore is set, page stays put.
                    if (!noMore)
                    {
                        page += 1;
                    }

                    loading = false;
                    break;
                case 2:
                    String msg2 = KuroAppUtils.getStringById(R.string.game_data_fail);
                    noDataText.setText(msg2);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    String msg3 = KuroAppUtils.getStringById(R.string.net_error);
                    noDataText.setText(msg3);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 21:
                    String loadNetErrText = KuroAppUtils.getStringById(R.string.net_error_str);
                    moreContent.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(loadNetErrText);
                    String errString = KuroAppUtils.getStringById(R.string.net_error);
                    Toaster.showFailure(HeroApplication.instance, errString);
                    break;
                case 18:
                    // Returns before any footer change, so nothing is shown or loaded once the end
                    // is reached.
                    if (noMore)
                    {
                        return;
                    }
                    moreText.setVisibility(View.GONE);
                    moreContent.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.VISIBLE);
                    // The footer spinner is shown even when a load is already running; only the
                    // new task is skipped.
                    if (loading)
                    {
                        return;
                    }
                    loading = true;
                    addAsyncTask(new VelveRaListLoadTask(
                            VelveRaListActivity.this));
                    break;
                case 20:
                    adapter.notifyDataSetChanged();
                    page++;
                    moreText.setVisibility(View.GONE);
                    moreContent.setVisibility(View.VISIBLE);
                    if (noMore)
                    {
                        // At the end of the list the footer keeps its space but is hidden;
                        // otherwise it is removed from layout.
                        moreLayout.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        moreLayout.setVisibility(View.GONE);
                    }

                    break;
                case 19:
                    String loadFailText = KuroAppUtils.getStringById(R.string.load_data_fail_again_try);
                    moreContent.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(loadFailText);
                    break;
            }
        }
    };

    /**
     * Handles ChatManager results for thanks sent to givers: 1000 and 1002 show failure toasts
     * with a fallback string for blank text, and 1001 records the thanks and redraws the affected
     * rows.
     */
    @Override
    public void onMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 1000: {
                String errInfo = (String)message.obj;
                if (errInfo == null || errInfo.trim().length()==0) {
                    errInfo = KuroAppUtils.getStringById(R.string.net_error);
                }
                Toaster.showFailure(HeroApplication.instance, errInfo);
                return;
            }
            case 1001: {
                String errInfo2 = "  "
                        + KuroAppUtils.getStringById(R.string.thumb_thanks_succ) + "  ";
                Toaster.showSuccess(HeroApplication.instance, errInfo2);
                SongPlayInfo sinfo = (SongPlayInfo)message.obj;
                GiftThanksService recordLog = LocalSongManager.getInstance().getLogger();
                if (recordLog != null && sinfo != null) {
                    // The entry is stored with playState 2 through GiftThanksService, but only
                    // when both the logger and the message payload are present.
                    sinfo.playState = 2;
                    recordLog.insertGiftThanks(sinfo.songId, sinfo);
                    if (adapter != null && giftList != null) {
                        for (int i = 0; i < giftList.size(); i++) {
                            Object obj = giftList.get(i);
                            if (obj instanceof SongClipInfo) {
                                SongClipInfo songClipInfo = (SongClipInfo)obj;
                                // Rows are matched by the string form of their volume, so volume
                                // 12345 matches an mp3Path of "12345"; every matching row is
                                // refreshed, not just the first.
                                if ((String.valueOf(songClipInfo.volume).equals(sinfo.mp3Path))) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1002: {
                String errInfo1 = (String)message.obj;
                if (errInfo1 == null || errInfo1.trim().length()==0) {
                    errInfo1 = KuroAppUtils.getStringById(R.string.thumb_thanks_fail);
                }
                Toaster.showError(HeroApplication.instance, errInfo1);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AppLogger.getInstance().writeLog(
                "requestCode:" + requestCode + ",resultCode:"
                        + resultCode);
        // Only request code 100 with RESULT_OK restarts the list from the first page; the offset
        // is reset as well.
        if ((resultCode == RESULT_OK) && (requestCode == 100))
        {
            page = 1;
            offset = 0;
            AppLogger.getInstance().writeLog(
                    "onActivityResult -> getListData 1");
            // If a fetch is still running, this call returns without loading, though page and
            // offset stay reset for the next load.
            loadGiftList();
            AppLogger.getInstance().writeLog(
                    "onActivityResult -> getListData 2");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the type, title, songname, user_name and limitSongType extras; limitSongType
        // defaults to 0 when absent.
        this.songType = getIntent().getStringExtra("type");
        this.title = getIntent().getStringExtra("title");
        this.songName = getIntent().getStringExtra("songname");
        this.userName = getIntent().getStringExtra("user_name");
        this.limitSongType = getIntent().getIntExtra("limitSongType", 0);
        setContentView(R.layout.song_gift_bang_list_layout);
        page = 1;
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_song_gift_bang);
        noDataText = (TextView) findViewById(R.id.no_data_bang_tv);
        progressLayout = findViewById(R.id.progressLayout);
        progressLayout.setVisibility(View.VISIBLE);
        RecyclerView view = (RecyclerView) findViewById(R.id.song_gift_bang_recyclerView);
        // Orientation 1 is vertical in LinearLayoutManager, and setOrientation repeats the value
        // passed to the constructor.
        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(1);
        view.setLayoutManager(layoutManager);
        view.addOnScrollListener(new VelveRaListScrollListener(this));
        adapter = new GiftRankAdapter(this, this);
        // The adapter's ownerUid is taken from the title extra.
        adapter.ownerUid = title;
        view.setAdapter(adapter);
        ((TextView) findViewById(R.id.titleTV)).setText(KuroAppUtils.getStringById(R.string.present_bang));
        View leftLayout = findViewById(R.id.topLeftLayout);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new VelveRaListFinishListener(this));
        this.moreLayout = findViewById(R.id.song_gift_bang_moreLayout);
        this.moreLayout.setVisibility(View.GONE);
        this.moreContent = (LinearLayout) moreLayout.findViewById(R.id.moreLayout);
        this.moreContent.setVisibility(View.GONE);
        this.moreText = (TextView) moreLayout.findViewById(R.id.moreTxt);
        moreLayout.setOnClickListener(new VelveRaListLoadListener(this));
        // Setting the singleton's listener replaces any listener set before; onDestroy sets it
        // back to null.
        ChatManager.getInstance().messageListener = this;
        // The progress view is already visible, so the first fetch needs no extra setup before it
        // starts.
        loadGiftList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
        ChatManager.getInstance().messageListener = null;
    }
}
