/*
 * Shows a paged list of gift records for one recording, opened through start with the recording
 * id, target user, head icon URL and an anonymity flag as intent extras. onCreate reads those
 * extras, builds a vertical RecyclerView with GiftDetailAdapter, a back control and a "more"
 * footer, and queues VelveRaDetailLoadTask for the first page. The handler applies results by
 * message code: it swaps in or refreshes rows, advances pageIndex and shows empty, error or footer
 * states. loadMore uses the endReached and loading flags so that only one next-page task is queued
 * at a time. A RESULT_OK return for request 100 resets to page 1 and loads the list again.
 */
package com.lorvevo.app.kge.onlineplayer.activity;

import app.audio3.Toaster;
import app.gift.VelveRaDetailFinishListener;
import app.gift.VelveRaDetailLoadTask;
import app.gift.VelveRaDetailMoreTask;
import app.gift.VelveRaDetailRetryListener;
import app.gift.VelveRaDetailScrollListener;
import app.online.GiftDataManager;
import app.ui3.SwipeBackActivity;
import app.util.AppLogger;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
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

import java.util.List;

import velvera.GiftDetailAdapter;

public class VelveRaDetailActivity extends SwipeBackActivity implements
        GiftDetailAdapter.GiftDetailCallback {
    /**
     * Read from the song_gift_recId extra and set to "0" when it is absent.
     */
    public String recId;
    /**列表布局管理器*/
    public LinearLayoutManager layoutManager;
    /**
     * Created in onCreate or onActivityResult, whichever runs first, before any load task is
     * queued.
     */
    public GiftDataManager dataManager;

    /**
     * Passed to the adapter as its row list when message 1 arrives.
     */
    public List<Object> items;
    public GiftDetailAdapter adapter;
    public LinearLayout noDataLayout = null;
    public TextView noDataText = null;

    /**界面加载数据标志*/
    public View progressView = null;

    /** 加载分页信息*/
    public int pageIndex = 1;
    /**是否已经达到最底部*/
    public boolean endReached = false;
    /**正在加载下一页数据*/
    public boolean loading = false;
    /**
     * Read from the song_gift_userId extra, defaulting to 0.
     */
    public int userId = 0;
    public String headIconUrl = null;
    public View moreView = null;
    public LinearLayout moreLayout = null;
    public TextView moreText = null;
    public int anonymityFlag;//是否匿名

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(
            Activity launcherActivity, String recId, int toUserId, String headIconUrl, int anonymityFlag) {
        Intent intent = new Intent(launcherActivity, VelveRaDetailActivity.class);
        intent.putExtra("song_gift_recId", recId);
        intent.putExtra("song_gift_userId", toUserId);
        intent.putExtra("song_gift_user_head_icon_url", headIconUrl);
        intent.putExtra("anonymityId",anonymityFlag);
        launcherActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.getInstance().writeLog("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // Request 100 restarts paging from the first page before the new load task is queued.
            pageIndex = 1;
            AppLogger.getInstance().writeLog("onActivityResult -> getListData 1");
            if (dataManager == null) {
                dataManager = new GiftDataManager();
            }
            this.addAsyncTask(new VelveRaDetailLoadTask(this));
            AppLogger.getInstance().writeLog("onActivityResult -> getListData 2");
        }
    }

    /**
     *1. 检测送礼的歌曲的信息
     * 2.用户的ID信息
     * 3.匿名选项的标志
     * 4.用户的头像
     * 5.设置送礼的布局
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recId = getIntent().getStringExtra("song_gift_recId");
        // A missing id becomes "0" so later code never sees null here.
        if (recId == null) recId = "0";
        userId = getIntent().getIntExtra("song_gift_userId", 0);
        anonymityFlag = getIntent().getIntExtra("anonymityId",0);
        headIconUrl = getIntent().getStringExtra("song_gift_user_head_icon_url");
        this.setContentView(R.layout.song_gift_detail_layout);

        pageIndex = 1;
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_song_gift_detail);
        noDataText = (TextView) findViewById(R.id.no_data_bang_tv);
        progressView = findViewById(R.id.progressLayout);
        // The progress view is shown while the first page loads.
        progressView.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.song_gift_detail_recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener gets this activity, so it can reach the paging fields and loadMore.
        recyclerView.addOnScrollListener(new VelveRaDetailScrollListener(this));

        adapter = new GiftDetailAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // 设置标题
        TextView titleView = (TextView) findViewById(R.id.titleTV);
        titleView.setText(AppUtils.getStringById(R.string.gift_detail));

        // 设置左边布局可以点击
        View leftView = findViewById(R.id.topLeftLayout);
        leftView.setVisibility(View.VISIBLE);
        View leftText = findViewById(R.id.topLeftTV);
        leftText.setVisibility(View.GONE);
        leftView.setOnClickListener(new VelveRaDetailFinishListener(this));

        moreView = findViewById(R.id.song_gift_detail_moreLayout);
        // The footer and its spinner stay hidden until a next-page load begins.
        moreView.setVisibility(View.GONE);
        moreLayout = (LinearLayout) moreView.findViewById(R.id.moreLayout);
        moreLayout.setVisibility(View.GONE);
        moreText = (TextView) moreView.findViewById(R.id.moreTxt);
        // Tapping the footer goes to the retry listener, which also receives this activity.
        moreView.setOnClickListener(new VelveRaDetailRetryListener(this));
        if (dataManager == null) {
            dataManager = new GiftDataManager();
        }
        this.addAsyncTask(new VelveRaDetailLoadTask(this));
    }

    /**
     * Messages that arrive after the activity is destroyed are dropped, so the cleared views are
     * never touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                // First page: the adapter takes items as its rows and pageIndex moves on to the
                // next page.
                case 1:
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                    pageIndex += 1;
                    break;
                // Next page loaded: pageIndex advances, and once endReached is set the footer
                // becomes INVISIBLE, keeping its space, instead of GONE.
                case 20:
                    adapter.notifyDataSetChanged();
                    pageIndex += 1;
                    moreText.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    if (endReached) {
                        moreView.setVisibility(View.INVISIBLE);
                    } else {
                        moreView.setVisibility(View.GONE);
                    }
                    break;
                // Codes 2 and 4 both show the no-data layout, with a load-failure and a
                // network-error text.
                case 2:
                    String noMoreGame = AppUtils.getStringById(R.string.game_data_fail);
                    noDataText.setText(noMoreGame);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    noDataText.setText(AppUtils.getStringById(R.string.net_error));
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
                // Shows the footer spinner and then asks for the next page; loadMore does nothing
                // if the end was reached or a load is already running.
                case 18:
                    moreText.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setVisibility(View.VISIBLE);
                    loadMore(VelveRaDetailActivity.this);
                    break;
                case 19: {
                    // A failed next page hides the spinner and shows retry text in the footer.
                    String moreDataFail = AppUtils.getStringById(R.string.load_data_fail_again_try);
                    moreLayout.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(moreDataFail);
                    break;
                }
                case 21: {
                    // A network failure on a next page shows the error in the footer and also as a
                    // toast.
                    String netError = AppUtils.getStringById(R.string.net_error_str);
                    moreLayout.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(netError);
                    String loadDataError = AppUtils.getStringById(R.string.net_error);
                    Toaster.showToast(HeroApplication.instance, loadDataError);
                    break;
                }
            }
        }
    };

    /**
     * Static and given the activity, so listeners holding an activity reference can call it.
     * loading is set before the task is queued, so scroll events that arrive in the meantime
     * return early instead of queuing a second task.
     */
    public static void loadMore(VelveRaDetailActivity activity) {
        if (activity.endReached) {
            return;
        }
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.addAsyncTask(new VelveRaDetailMoreTask(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the root view tree after the base class teardown, as the playing-list screen
        // also does.
        AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
    }
}
