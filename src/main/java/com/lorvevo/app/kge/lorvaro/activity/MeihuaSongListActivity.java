/*
 * Shows a paged song list, plus a header that holds either the user's bound code or an editor for
 * entering one. onCreate starts MeihuaSongLoadTask for the first page, and loadMore fetches later
 * pages in an AsyncTask. Both handler3 and the task's onPostExecute send results into the static
 * dispatchMessage, which owns all UI updates and the paging flags allLoaded, loading and
 * pageIndex. A page with fewer than 25 songs marks the list as fully loaded. The activity
 * registers itself as callback with several singletons in onCreate and onResume. It forwards
 * download progress, failure and completion to the adapter's progressHandler.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountBindingManager;

import app.chorus2.SongListAdapter;

import app.ui3.SwipeBackListActivity;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.download.PaymentStore;
import app.download.DownloadProgressUpdater;
import app.download.SongDownloadManager;
import app.download.SongRepository;

import app.exception.DataException;
import app.exception.NetworkException;

import java.util.ArrayList;
import java.util.List;

import app.listener.ActionListener;
import app.listener.DownloadUiListener;
import app.listener.ItemOpenListener;
import app.listener.MenuListener;

import app.pay.PurchaseManager;

import app.data.SongInfo;

import app.lorvaro.ui.MeihuaBindCodeTask;
import app.lorvaro.ui.MeihuaSearchEditorListener;
import app.lorvaro.ui.MeihuaSongListCloseListener;
import app.lorvaro.ui.MeihuaSongLoadTask;

import app.audio3.Toaster;

import app.util.AppUtils;
import app.util.DialogUtils;

public class MeihuaSongListActivity extends SwipeBackListActivity implements
        ActionListener, AbsListView.OnScrollListener,
        DownloadUiListener,View.OnClickListener,SongRepository.SongCallback,
        PaymentStore.SongListCallback,MenuListener,ItemOpenListener
{
    /**
     * Last scroll state seen by onScrollStateChanged. onProgressUpdated reads it to skip progress
     * redraws while the list is moving.
     */
    public int scrollState = 0;

    /**
     * Raw list that backs the adapter. Case 10 of dispatchMessage appends each new page to this
     * same list, so the adapter sees the new rows after notifyDataSetChanged.
     */
    public List songList = null;

    public View progressView = null;

    public LinearLayout noSongLayout = null;

    public TextView noSongText = null;

    public SongListAdapter songAdapter = null;

    /**
     * Set once a page returns fewer than 25 songs, or none. After that, loadMore and
     * scroll-triggered loading do nothing.
     */
    public boolean allLoaded = false;

    /**
     * Guards loadMore against starting a second fetch while one is running. It is cleared in the
     * background task's finally block.
     */
    public boolean loading = false;

    /**
     * Number of the last page already shown. loadMore requests pageIndex + 1, so at 1 the first
     * extra request is for page 2. Only a successful page (case 10) advances it.
     */
    public int pageIndex = 1;

    public View footerView = null;

    public LinearLayout moreLayout = null;

    public TextView moreText = null;

    public boolean hasCode = false;

    /**
     * Blocks a second bind-code submission while one is pending. submitCode sets it before handing
     * the task off.
     */
    public boolean codeSubmitting = false;

    public EditText codeEditor = null;

    public Handler handler3 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            MeihuaSongListActivity.dispatchMessage(MeihuaSongListActivity.this, msg);
        }
    };

    public static final int ZERO_VALUE = 0;

    /**
     * Static, so both handler3 and the load task's onPostExecute can drive the same UI logic. It
     * does nothing for a null message or a destroyed activity. Codes it does not know, such as
     * loadMore's initial -1000, fall into default and are ignored.
     */
    public static void dispatchMessage(MeihuaSongListActivity meihuaSongListActivity, Message msg)
    {
        if (msg == null || meihuaSongListActivity.destroyed)
            return;

        switch (msg.what)
        {
            case 1:
            {
                // first page loaded: build the adapter
                List songList = meihuaSongListActivity.songList;

                // Fewer than 25 songs on the first page, for example 12, means there is no second
                // page. A null list also counts as fully loaded.
                if (songList != null)
                {
                    if (songList.size() < 25)
                        meihuaSongListActivity.allLoaded = true;
                }
                else
                    meihuaSongListActivity.allLoaded = true;

                meihuaSongListActivity.ensureListView();

                // The adapter receives the activity in several listener roles. The right-hand row
                // controls are shown only when the account has a valid user id.
                meihuaSongListActivity.songAdapter = new SongListAdapter(
                        meihuaSongListActivity,
                        meihuaSongListActivity.songList,
                        meihuaSongListActivity.listView,
                        meihuaSongListActivity,
                        meihuaSongListActivity,
                        false,
                        false,
                        false,
                        meihuaSongListActivity);

                meihuaSongListActivity.songAdapter.showSearchSinger = true;

                meihuaSongListActivity.songAdapter.menuListener = meihuaSongListActivity;
                meihuaSongListActivity.songAdapter.rightLayoutVisible = AccountBindingManager.getInstance().hasValidUserId();
                meihuaSongListActivity.songAdapter.rightLayoutEnabled = true;

                meihuaSongListActivity.setListAdapter(meihuaSongListActivity.songAdapter);
                meihuaSongListActivity.moreText.setVisibility(View.GONE);
                meihuaSongListActivity.moreLayout.setVisibility(View.VISIBLE);

                // When everything is loaded, the footer spinner is made INVISIBLE rather than
                // GONE, so it still takes its space at the list end.
                if (meihuaSongListActivity.allLoaded)
                    meihuaSongListActivity.moreLayout.setVisibility(View.INVISIBLE);

                break;
            }

            case 2:
                meihuaSongListActivity.noSongText.setVisibility(View.VISIBLE);
                meihuaSongListActivity.noSongLayout.setVisibility(View.VISIBLE);
                meihuaSongListActivity.noSongText.setText(R.string.noSongTextView_str);

                break;

            // Codes from purchase, download-error and other callbacks only need the rows redrawn.
            // They are skipped when the first page has not yet built an adapter.
            case 4:
            case 5:
            case 6:
            case 11:
                if (meihuaSongListActivity.songAdapter != null)
                    meihuaSongListActivity.songAdapter.notifyDataSetChanged();

                break;

            case 7:
            {
                String errNetwork = AppUtils.getStringById(R.string.net_error);
                meihuaSongListActivity.noSongText.setText(errNetwork);
                meihuaSongListActivity.noSongLayout.setVisibility(View.VISIBLE);

                break;
            }

            // A later page failed on the network. The footer spinner is replaced by a tappable
            // error text, which onClick uses to retry, and a toast is also shown.
            case 8:
            {
                String errorStr = AppUtils.getStringById(R.string.net_error_str);
                meihuaSongListActivity.moreLayout.setVisibility(View.GONE);
                meihuaSongListActivity.moreText.setVisibility(View.VISIBLE);
                meihuaSongListActivity.moreText.setText(errorStr);

                String errNetwork = AppUtils.getStringById(R.string.net_error);
                Toaster.showToast(HeroApplication.instance, errNetwork);
                break;
            }

            case 9:
            {
                String errData1 = AppUtils.getStringById(R.string.load_data_fail_again_try);
                meihuaSongListActivity.moreLayout.setVisibility(View.GONE);
                meihuaSongListActivity.moreText.setVisibility(View.VISIBLE);
                meihuaSongListActivity.moreText.setText(errData1);
                break;
            }

            // Appends a later page. This relies on the adapter built in case 1. loadMore sends
            // code 10 only with a non-null list. For example, 25 new songs leave allLoaded false
            // and raise pageIndex from 1 to 2, while 7 songs set allLoaded and hide the footer
            // spinner.
            case 10:
            {
                // next page loaded
                List songList1 = (List) msg.obj;

                if (songList1 != null)
                {
                    if (songList1.size() < 25)
                        meihuaSongListActivity.allLoaded = true;
                }
                else
                    meihuaSongListActivity.allLoaded = true;

                if(meihuaSongListActivity.songList == null )
                    meihuaSongListActivity.songList = new ArrayList<SongInfo>();
                if (songList1 != null) {
                    meihuaSongListActivity.songList.addAll(songList1);
                    meihuaSongListActivity.songAdapter.notifyDataSetChanged();
                }

                meihuaSongListActivity.pageIndex++;
                meihuaSongListActivity.moreText.setVisibility(View.GONE);
                meihuaSongListActivity.moreLayout.setVisibility(View.VISIBLE);

                if (meihuaSongListActivity.allLoaded)
                    meihuaSongListActivity.moreLayout.setVisibility(View.INVISIBLE);

                break;
            }

            // Refreshes whether the row controls are shown from the current account state, then
            // shows the text carried in msg.obj.
            case 13:
            {
                if (meihuaSongListActivity.songAdapter != null)
                {
                    meihuaSongListActivity.songAdapter.rightLayoutVisible = AccountBindingManager.getInstance().hasValidUserId();
                    meihuaSongListActivity.songAdapter.rightLayoutEnabled = true;
                    meihuaSongListActivity.songAdapter.notifyDataSetChanged();
                }

                String meihuaTxt2 = (String) msg.obj;
                Toaster.showToast(HeroApplication.instance,meihuaTxt2);

                break;
            }

            case 14:
            {
                String meihuaTxt3 = (String) msg.obj;

                // When the message carries no text, the generic bind string is shown instead.
                if(meihuaTxt3 == null || meihuaTxt3.length() < 1)
                    meihuaTxt3 = AppUtils.getStringById(R.string.bind_str);

                Toaster.showToast(HeroApplication.instance,meihuaTxt3);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Empty or whitespace-only input gets a toast before the pending-submit check, so the user
     * always gets feedback. The code is then sent in a MeihuaBindCodeTask that is registered
     * through addAsyncTask.
     */
    public final void submitCode()
    {
        if(codeEditor == null)
            return;
        String code = codeEditor.getText().toString();
        if(code == null || code.trim().length() < 1)
        {
            String err = AppUtils.getStringById(R.string.no_meihua_code_1);
            Toaster.showToast(HeroApplication.instance,err);
            return;
        }

        if(codeSubmitting)
            return;

        codeSubmitting = true;

        MeihuaBindCodeTask submitTask = new MeihuaBindCodeTask(this,code);
        addAsyncTask(submitTask);
    }

    /**
     * Opens the rank screen for the song at position. It needs a valid user id first; without one
     * it shows a warning. Songs with source type 1 are ignored.
     */
    public void openSongRank(int position)
    {
        if(!AccountBindingManager.getInstance().hasValidUserId())
        {
            DialogUtils.showWarningDialog(this, AppUtils.getStringById(R.string.no_meihua_code_1));
            return;
        }

        SongInfo songInfo = (SongInfo) songList.get(position);
        if(songInfo == null)
        {
            String err = AppUtils.getStringById(R.string.song_no_exit);
            Toaster.showToast(HeroApplication.instance,err);
            return;
        }

        if(songInfo.getSourceType() == 1)
            return;

        SongRankActivity.startSongRank(this, songInfo.getSongId(), songInfo, songInfo.getSongName());
    }

    /**
     * Starts at most one fetch at a time and none once all pages are loaded. The background step
     * maps the outcome to a dispatchMessage code: 10 with the list, 9 for a null list or a data
     * error, 8 for a network error.
     */
    public final void loadMore()
    {
        if(allLoaded == true || loading == true)
            return;

        loading = true;

        AsyncTask<Object, Void, Message> task = new AsyncTask<Object, Void, Message>()
        {
            @Override
            protected Message doInBackground(Object... params)
            {
                Message msg = Message.obtain();
                msg.what = -1000;

                try
                {
                    SongRepository repository = SongRepository.getInstance();
                    ArrayList<SongInfo> songList = repository.fetchSongPage(MeihuaSongListActivity.this.pageIndex + 1);
                    if (songList == null)
                    {
                        msg.what = 9;
                    }
                    else
                    {
                        msg.what = 10;
                        msg.obj = songList;
                    }
                }
                catch (NetworkException netEx)
                {
                    netEx.printStackTrace();
                    msg.what = 8;
                } catch (DataException dataEx)
                {
                    dataEx.printStackTrace();
                    msg.what = 9;
                } finally
                {
                    // Cleared in finally, on the worker thread and before onPostExecute runs, so
                    // any declared failure leaves loadMore usable again. Case 8 then shows the
                    // retry text.
                    MeihuaSongListActivity.this.loading = false;
                }

                return msg;
            }

            @Override
            protected void onPostExecute(Message msg)
            {
                super.onPostExecute(msg);

                MeihuaSongListActivity activity = MeihuaSongListActivity.this;
                // A screen destroyed while the fetch was running gets no UI updates.
                // dispatchMessage checks the same flag again.
                if (!activity.destroyed)
                    MeihuaSongListActivity.dispatchMessage(activity, msg);
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }
        };

        addAsyncTask(task);
    }

    @Override
    public void onBuySong(String s)
    {
        // Purchase results only need the rows redrawn, through code 4. onResume calls this with
        // null to force the same refresh.
        handler3.sendEmptyMessage(4);
    }

    @Override
    public void onProgressUpdated(SongInfo songInfo, int progress)
    {
        // Progress updates are dropped while the user drags or flings the list, to avoid redraws
        // during scrolling. Later updates are still delivered once scrolling stops.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING)
            return;

        if (songAdapter != null)
        {
            DownloadProgressUpdater clickHelper = songAdapter.clickHelper;
            if (songInfo != null)
            {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = songInfo.getSongId();
                message.arg1 = progress;
                // Code 1 to the adapter's progress handler carries the song id in obj and the
                // percentage in arg1. onSongFailed uses code 2 and onDownloadFinished uses code 3
                // on the same handler.
                clickHelper.progressHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onDownloadError(final String songId, final int payStatus)
    {
        if(songList != null && songList.size() > 0)
        {
            // Only the first SongInfo with a matching id gets the new pay state. A refresh through
            // code 6 is sent even when no row matches.
            for(int i = 0;i < songList.size();i ++)
            {
                if(songList.get(i) instanceof SongInfo && ((SongInfo)songList.get(i)).getSongId().equals(songId))
                {
                    ((SongInfo)songList.get(i)).setState(payStatus);
                    break;
                }
            }
        }
        handler3.sendEmptyMessage(6);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSongFailed(SongInfo songInfo)
    {
        if (songAdapter != null)
        {
            DownloadProgressUpdater clickHelper = songAdapter.clickHelper;
            if (songInfo != null)
            {
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = 0;
                message.obj = songInfo.getSongId();
                clickHelper.progressHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // A footer tap counts only while the error text is showing. It puts the spinner back and
        // retries the same page, because pageIndex was not advanced on failure.
        if(footerView == v && moreText.getVisibility() == View.VISIBLE)
        {
            moreLayout.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.GONE);
            loadMore();
        }
        else if(v.getId() == R.id.meihua_song_list_code_confirm_btn && v.getVisibility() == View.VISIBLE)
        {
            submitCode();
            if(codeEditor != null)
            {
                // After a confirm tap, the soft keyboard is closed so the refreshed list is
                // visible.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(codeEditor.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meihua_song_list);

        hasCode = AccountBindingManager.getInstance().hasValidUserId();

        LayoutInflater inflaterSingerLayout = LayoutInflater.from(this);
        // Inflated with no parent and added to the list before case 1 calls setListAdapter. Older
        // Android versions reject footers added after an adapter is set. It stays hidden until the
        // first page is shown.
        footerView = inflaterSingerLayout.inflate(R.layout.footer_more_view, null);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.moreLayout);
        moreLayout.setVisibility(View.GONE);
        moreText= (TextView) footerView.findViewById(R.id.moreTxt);
        footerView.setOnClickListener(this);

        ensureListView();
        listView.addFooterView(footerView);

        noSongLayout = (LinearLayout) findViewById(R.id.no_song);
        noSongText = (TextView) findViewById(R.id.tvNoSong);

        progressView = findViewById(R.id.progressLayout);
        progressView.setVisibility(View.VISIBLE);
        SongRepository.getInstance().callback = this;
        ensureListView();
        listView.setSelector(R.color.transparent);
        ensureListView();
        listView.setOnScrollListener(this);

        TextView textTitle = (TextView)findViewById(R.id.titleTV);
        textTitle.setText(R.string.meihua_title);
        View closeLayout = findViewById(R.id.topLeftLayout);
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new MeihuaSongListCloseListener(this));

        // A bound account shows its code as read-only text. Otherwise the editor and confirm
        // button are wired up, and the editor's action key is handled by
        // MeihuaSearchEditorListener.
        if(hasCode)
        {
            findViewById(R.id.meihua_song_list_code_top).setVisibility(View.VISIBLE);
            findViewById(R.id.meihua_song_list_no_code_top).setVisibility(View.GONE);
            TextView meihuaText = (TextView)findViewById(R.id.meihua_song_list_code_tv);
            meihuaText.setText(AccountBindingManager.getInstance().bindCode);
        }
        else
        {
            findViewById(R.id.meihua_song_list_code_top).setVisibility(View.GONE);

            findViewById(R.id.meihua_song_list_no_code_top).setVisibility(View.VISIBLE);
            codeEditor = (EditText)findViewById(R.id.meihua_song_list_code_editor);
            codeEditor.setText("");

            View confirmBtn = findViewById(R.id.meihua_song_list_code_confirm_btn);
            confirmBtn.setOnClickListener(this);
            MeihuaSearchEditorListener meihuaSearchEditorListener = new MeihuaSearchEditorListener(this);
            codeEditor.setOnEditorActionListener(meihuaSearchEditorListener);
        }

        // Started last, after every view that dispatchMessage touches has been looked up.
        MeihuaSongLoadTask loadThread = new MeihuaSongLoadTask(this);
        addAsyncTask(loadThread);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        View rootView = findViewById(R.id.rootLayout);
        AppUtils.releaseViewAndGc(rootView);

        // Detaches from the download manager and shuts down the adapter's loader, so callbacks and
        // loads stop reaching this finished screen.
        SongDownloadManager.getInstance().listener = null;

        if (songAdapter != null) {
            if(songAdapter.loader != null)
                songAdapter.loader.shutdown();

            songAdapter = null;
        }

        if (songList != null) {
            songList.clear();
            songList = null;
        }

        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // While the purchase manager reports paid, Back is consumed and the screen stays
                // open. onResume shows the verify dialog in that state.
                if (PurchaseManager.getInstance().paid)
                {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each singleton keeps one callback field, so registering again here makes this screen the
        // receiver again after another screen may have replaced it.
        SongRepository.getInstance().callback = this;
        onBuySong(null);

        PurchaseManager purchaser = PurchaseManager.getInstance();
        if (purchaser.paid)
            purchaser.showVerifyDialog();

        SongDownloadManager.getInstance().listener = this;

        // The order listener is assigned only when AppUtils.defaultEnabled is set.
        if (AppUtils.defaultEnabled)
            PurchaseManager.getInstance().orderListener = this;

        PaymentStore.getInstance().callback = this;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    /**
     * 调整PicLoader加载图片的状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (songAdapter != null) {
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    if (songAdapter.loader != null) {
                        songAdapter.loader.state = 1;
                    }
                    break;

                case SCROLL_STATE_IDLE:
                    // With the footer attached, the last visible position can be past the song
                    // rows. For example, 25 songs put the footer at position 25, so end is clamped
                    // to 24 before the loader gets the range.
                    int start = songAdapter.listView.getFirstVisiblePosition();
                    int end = songAdapter.listView.getLastVisiblePosition();
                    if (end >= songAdapter.getCount()) {
                        end = songAdapter.getCount() - 1;
                    }

                    if (songAdapter.loader != null) {
                        songAdapter.loader.setVisibleRange(start, end);
                        songAdapter.loader.resume();
                    }
                    break;

                case SCROLL_STATE_TOUCH_SCROLL:
                    if (songAdapter.loader != null) {
                        songAdapter.loader.state = 1;
                    }
                    break;
            }
        }

        this.scrollState = scrollState;
        if (allLoaded)
            return;

        // Reaching the last row loads the next page automatically, but only while the footer
        // spinner is visible. After a failure, the error text has replaced the spinner, so the
        // retry has to come from a footer tap.
        if (view.getLastVisiblePosition() == (view.getCount() - 1))
        {
            if (moreLayout.getVisibility() == View.VISIBLE) {
                loadMore();
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {

    }

    @Override
    public void onDownloadFinished(SongInfo songInfo)
    {
        if (songAdapter != null)
        {
            DownloadProgressUpdater clickHelper = songAdapter.clickHelper;
            if (songInfo != null)
            {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = songInfo.getSongId();
                clickHelper.progressHandler.sendMessage(message);
            }
        }
    }

}
