/*
 * Shows the singers of one category, picked by the "type" intent extra, as a list where letter
 * header rows (String) are mixed with singer rows (NamedValue), with a letter side bar, a search
 * box with drop-down suggestions, and a hot-search grid in the list header. onCreate wires the
 * views and queues a SingerLoadTask; the static loadSingerList fills allSingers and displayedItems
 * for the current type. Results reach the views as messages to messageHandler: what 1 means
 * loaded, 2 load failure, 4 network error, 11 suggestions and 12 filter result. filterSingers
 * builds a filtered copy of allSingers from queryText and posts it as what 12, which swaps
 * displayedItems and refreshes the side bar and adapter. Tapping a singer row or a suggestion
 * opens that name's song list for a result tagged with requestCode.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ActionListener;
import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.audio3.ImageLoader;
import app.audio3.Toaster;
import app.callback.PositionCallback;
import app.chorus2.TextListAdapter;
import app.data.NamedValue;
import app.data.SongInfo;
import app.download.SongRepository;
import app.exception.DataException;
import app.exception.NetworkException;
import compose.runtime.Navigator;
import app.pay.PurchaseManager;
import app.lorvaro.ui.ClearHistoryListener;
import app.lorvaro.ui.ClearWordListener;
import app.lorvaro.ui.HotSearchAdapter;
import app.lorvaro.ui.HotSearchClickListener;
import app.lorvaro.ui.SingerLoadTask;
import app.lorvaro.ui.TopLeftClickListener;
import app.music.data.MusicApiClient;
import app.download3.ImageHelperHolder;
import app.ui3.SwipeBackListActivity;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.CustomAutoCompleteTextView;
import com.lorvevo.app.kge.custom.DefineFlowLayout;
import com.lorvevo.app.kge.custom.MySideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SingerListActivity extends SwipeBackListActivity implements
        ActionListener, MySideBar.OnLetterChangedListener, AdapterView.OnItemClickListener, PositionCallback, View.OnKeyListener,TextListAdapter.FilterCallback, ImageHelperHolder{

    /**类型: 1.男 2.女 3.组合*/
    public int isLiveRoom = 0;
    /**
     * Read from the "type" extra (default 2); 1, 2 and 3 pick the male, female and group title
     * strings, the category passed to buildIndexedList, and the suffix of the hot-search cache
     * file name.
     */
    public int singerType = 2;
    public LinearLayout noSongLayout = null;
    /**
     * Full ordered list for the category: each String is a letter header and the NamedValue
     * entries after it are its singers; null when loading failed.
     */
    public List<Object> allSingers = null;
    /**
     * Reused across searches: message 12 clears and refills this same list rather than making a
     * new one.
     */
    public List<Object> filteredSingers = null;
    /**
     * What the adapter, side bar and click handlers read; it points at either allSingers or
     * filteredSingers, never a copy.
     */
    public List<Object> displayedItems = null;
    public TextView noSongText = null;
    public View progressLayout = null;

    public SingerAdapter singerAdapter = null;
    public View footerView = null;
    //header view
    public View headerView = null;

    public MySideBar sideBar = null;
    public TextView letterHint = null;
    public LinearLayout searchRootLayout = null;
    public LinearLayout historyLayout = null;
    public LinearLayout clearHistoryLayout = null;
    public DefineFlowLayout historyFlowLayout = null;
    public DefineFlowLayout hotFlowLayout = null;
    public TextView hotSearchLabel = null;
    public RecyclerView singerGrid;
    public RelativeLayout searchLayout = null;
    public ImageView clearWordButton = null;
    public CustomAutoCompleteTextView queryEdit = null;
    public List<String> searchResults;
    public TextListAdapter<SongInfo> suggestAdapter = null;

    /**
     * Search text read by filterSingers; null or empty means no filter.
     */
    public CharSequence queryText = null;
    public Handler handler4 = null;
    //获取热搜词的数据源
    public MusicApiClient singerDataSource = null;
    public List<String> hotSearchWords = null;

    /**
     * Passed to Navigator when opening a song list and matched in onActivityResult, so only
     * results from those launches are handled.
     */
    public int requestCode = 17;

    @Override
    public void onPosition(PositionCallback.Position position) {
        switch (position) {
            case LEFT:
                break;
            case RIGHT:
                break;
        }
    }


    //加载热搜词，先读本地缓存
    public static void loadSearchHistory(SingerListActivity activity) throws NetworkException{
        // One cache file per singer type, e.g. type 2 reads ".../hot_search2"; the words are
        // separated by '|', which must be escaped because split takes a regex.
        String cachePath = FileUtils.getStorageRoot() + "MdkbKge/cache/hot_search" + activity.singerType;
        String[] cachedWords;
        if (FileUtils.fileExists(cachePath) && (cachedWords = FileUtils.readTextFile(cachePath, "utf-8").split("\\|")) != null && cachedWords.length > 0){
            activity.hotSearchWords = Arrays.asList(cachedWords);
        }else{
            activity.hotSearchWords = null;
        }

        //读取网络数据
        if (activity.hotSearchWords == null || activity.hotSearchWords.size() <= 0){
            // The second argument is true for any nonzero isLiveRoom extra.
            String fetchedHot = activity.singerDataSource.fetchHotSearch(activity.singerType,activity.isLiveRoom!=0);
            if (fetchedHot != null){
                String[] datas = fetchedHot.split("\\|");
                if (datas != null && datas.length > 0){
                    activity.hotSearchWords = Arrays.asList(datas);
                }
            }
        }

    }

    /**
     * Wraps filterSingers so an exception is printed instead of escaping the Runnable.
     */
    public Runnable filterTask = new Runnable(){
        @Override
        public void run() {
            try
            {
                filterSingers(SingerListActivity.this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * Renders two row kinds from displayedItems: String items use the index layout and NamedValue
     * items use the singer layout.
     */
    public class SingerAdapter extends BaseAdapter{

        /**
         * Set on every getView call before it is used, so it only carries the holder of the row
         * being built.
         */
        public ViewHolder holder = null;

        @Override
        public int getCount() {
            return displayedItems == null?0:displayedItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Click handling reads displayedItems directly, so no item object is needed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewToUse = convertView;

            // The row kind is decided by the item type at this position, not by the recycled view.
            if (displayedItems.get(position) instanceof String){
                if (viewToUse != null){
                    holder = (ViewHolder) viewToUse.getTag();
                }


                //重用convertView
                if (viewToUse==null || (holder != null && holder.indexText == null)){
                    holder = new ViewHolder();

                    viewToUse = LayoutInflater.from(SingerListActivity.this).
                            inflate(R.layout.singer_index_text_item, null);

                    holder.indexText = (TextView) viewToUse.findViewById(R.id.singerIndex);
                    viewToUse.setTag(holder);
                }

            } else{
                if (viewToUse != null){
                    holder = (ViewHolder) viewToUse.getTag();
                }


                //重用convertView
                if (viewToUse==null || (holder != null && holder.singerText == null)) {
                    holder = new ViewHolder();

                    viewToUse = LayoutInflater.from(SingerListActivity.this).
                            inflate(R.layout.singer_list_item, null);

                    holder.singerText = (TextView) viewToUse.findViewById(R.id.singer);
                    viewToUse.setTag(holder);
                }
            }

            // The holder chosen above is guaranteed to have the matching TextView set.
            if (displayedItems.get(position) instanceof String){

                String letter = (String) displayedItems.get(position);
                holder.indexText.setText(letter);
            } else {

                // Shows the singer name held in the NamedValue.
                holder.singerText.setText(((NamedValue) displayedItems.get(position)).value);
            }
            return viewToUse;
        }

        public class ViewHolder {
            public TextView singerText;
            public TextView indexText;

        }
    }


    //------------------------动态更新UI-----------------------//
    @SuppressWarnings("unchecked")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message ms) {

            // Messages that arrive once the activity is destroyed are dropped so no released view
            // is touched.
            if (ms == null || destroyed){
                return;
            }

            switch (ms.what) {
                // Load failure: shows the failure text in the empty layout.
                case 2:
                    // 歌手加载出错
                    noSongText.setText(KuroAppUtils.getStringById(R.string.get_singer_list_fail));
                    noSongLayout.setVisibility(View.VISIBLE);
                    //订阅收费
                    if (KuroAppUtils.defaultEnabled){
                        // When defaultEnabled is set, this activity becomes PurchaseManager's
                        // orderListener; cases 4 and 1 do the same.
                        PurchaseManager.getInstance().orderListener = SingerListActivity.this;
                    }
                    break;
                // Network error: same empty layout with the network text.
                case 4:
                    // 网络故障
                    noSongText.setText(KuroAppUtils.getStringById(R.string.net_error));
                    noSongLayout.setVisibility(View.VISIBLE);
                    //订阅收费
                    if (KuroAppUtils.defaultEnabled){
                        PurchaseManager.getInstance().orderListener = SingerListActivity.this;
                    }
                    break;
                // Load finished: the side bar and search header become visible even when the list
                // is empty.
                case 1:
                    // 歌手列表加载完毕

                    //----导航栏
                    sideBar.setVisibility(View.VISIBLE);
                    //-----header布局
                    searchRootLayout.setVisibility(View.VISIBLE);

                    // Search box and hot words are shown only when there is at least one item to
                    // show.
                    if (displayedItems != null && displayedItems.size() > 0){
                        //显示
                        searchLayout.setVisibility(View.VISIBLE);

                        //第一：隐藏历史搜索的view
                        historyFlowLayout.limitLines = true;
                        // History views start hidden with limitLines set.
                        historyLayout.setVisibility(View.GONE);

                        historyFlowLayout.setVisibility(View.GONE);


                        //第二：热搜的view
                        hotFlowLayout.limitLines = false;

                        // Without hot words the label and grid are hidden; with them the flow
                        // layout stays hidden and the words go into singerGrid instead.
                        if (hotSearchWords == null || hotSearchWords.size() <= 0){
                            //隐藏热搜view
                            hotFlowLayout.setVisibility(View.GONE);
                            hotSearchLabel.setVisibility(View.GONE);
                            singerGrid.setVisibility(View.GONE);
                        }else{
                            hotFlowLayout.setVisibility(View.GONE);

                            hotSearchLabel.setVisibility(View.VISIBLE);

                            //热搜词以两列网格显示
                            HotSearchAdapter hotAdapter = new HotSearchAdapter(SingerListActivity.this, SingerListActivity.this,hotSearchWords);
                            hotAdapter.owner = SingerListActivity.this;
                            hotAdapter.clickListener = new HotSearchClickListener(SingerListActivity.this);
                            singerGrid.setAdapter(hotAdapter);
                            // Two vertical columns, e.g. six words show as three rows.
                            singerGrid.setLayoutManager(new GridLayoutManager(SingerListActivity.this, 2, LinearLayoutManager.VERTICAL, false));
                            singerGrid.setVisibility(View.VISIBLE);

                        }

                    }




                    // true makes the side bar start with the hot label before the letters.
                    updateSideBarIndex(true);
                    if (singerAdapter != null){
                        singerAdapter.notifyDataSetChanged();
                    }

                    //订阅收费
                    if (KuroAppUtils.defaultEnabled){
                        PurchaseManager.getInstance().orderListener = SingerListActivity.this;
                    }

                    break;
                case 11:
                    // 加搜索提示信息
                    List<String> texts = (ArrayList<String>)ms.obj;
                    if (searchResults == null){
                        searchResults = new ArrayList<String>();
                    }
                    if (texts != null){
                        searchResults.addAll(texts);
                    }
                    suggestAdapter.items = searchResults;
                    if (searchResults != null && searchResults.size()>0){
                        suggestAdapter.notifyDataSetChanged();
                    }else{
                        // An empty list invalidates the adapter so the drop-down closes instead of
                        // showing stale rows.
                        suggestAdapter.notifyDataSetInvalidated();
                    }

                    break;
                case 12:
                    // 刷新搜索后的数据
                    List<Object> filteredDatas = (ArrayList<Object>) ms.obj;
                    // null means no filter was applied (empty query or no singers), so the full
                    // list and the hot-search views come back.
                    if (filteredDatas == null){
                        //-----显示所有数据
                        displayedItems = allSingers;
                        //显示歌手列表
                        singerGrid.setVisibility(View.VISIBLE);
                        //显示热搜
                        hotFlowLayout.setVisibility(View.VISIBLE);
                        hotSearchLabel.setVisibility(View.VISIBLE);

                    }else{

                        // The same list object is cleared and refilled; an empty result (size 0,
                        // not null) still replaces displayedItems and shows an empty list with the
                        // hot views hidden.
                        if (filteredSingers == null){
                            filteredSingers = new ArrayList<Object>();
                        }
                        if (filteredSingers != null){
                            //先clear
                            filteredSingers.clear();

                            if (filteredDatas.size() > 0){
                                //后加入
                                filteredSingers.addAll(filteredDatas);
                            }

                        }

                        if (filteredSingers != null){
                            displayedItems = filteredSingers;
                            //隐藏歌手列表
                            singerGrid.setVisibility(View.GONE);
                            hotFlowLayout.setVisibility(View.GONE);
                            hotSearchLabel.setVisibility(View.GONE);
                        }else{
                            displayedItems = allSingers;
                            //显示歌手列表
                            singerGrid.setVisibility(View.VISIBLE);
                            hotFlowLayout.setVisibility(View.VISIBLE);
                            hotSearchLabel.setVisibility(View.VISIBLE);
                        }

                    }
                    //导航栏修改
                    updateSideBarIndex(false);
                    if (displayedItems != null && singerAdapter != null){
                        singerAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    //------------------------加载数据等-----------------------//
    public static void loadSingerList(SingerListActivity activity,boolean asyncLoad){
        // Each type 1 to 3 asks the repository for its indexed list; any other type leaves both
        // lists as they were.
        switch (activity.singerType) {
            case 1:
            {
                //加载数据
                List<Object> flatData = null;

                try {
                    // On NetworkException or DataException the stack trace is printed and flatData
                    // stays null, so both lists become null.
                    flatData = SongRepository.getInstance().buildIndexedList(1, true, asyncLoad);
                } catch (NetworkException e) {
                    e.printStackTrace();
                } catch (DataException e) {
                    e.printStackTrace();
                }

                // Both fields point at the same list until a search swaps displayedItems.
                activity.allSingers = flatData;
                activity.displayedItems = flatData;

                break;
            }
            case 2:
            {
                List<Object> flatData = null;

                try {
                    flatData = SongRepository.getInstance().buildIndexedList(2, true, asyncLoad);
                } catch (NetworkException e) {
                    e.printStackTrace();
                } catch (DataException e) {
                    e.printStackTrace();
                }

                activity.allSingers = flatData;
                activity.displayedItems = flatData;

                break;
            }
            case 3:
            {
                List<Object> flatData = null;

                try {
                    flatData = SongRepository.getInstance().buildIndexedList(3, true, asyncLoad);
                } catch (NetworkException e) {
                    e.printStackTrace();
                } catch (DataException e) {
                    e.printStackTrace();
                }

                activity.allSingers = flatData;
                activity.displayedItems = flatData;

                break;
            }
            default:
                break;
        }
    }


    public static void filterSingers(SingerListActivity activity){
        //搜索过滤
        List<Object> filteredSingers = null;
        // Filters only when there are singers and a non-empty query; otherwise null is posted,
        // which restores the full list.
        if (activity.allSingers != null && activity.allSingers.size()>0 && activity.queryText != null && activity.queryText.length()>0){
            filteredSingers = new ArrayList<Object>();
            String filterText = activity.queryText.toString();
            String holdingIndex = null;
            boolean matched = false;
            // Walks the list keeping the last header seen; a header is copied once, just before
            // the first singer under it that matches. Example: [A, Ann, Al, B, Bob] with query "A"
            // gives [A, Ann, Al]; with "o" it gives [B, Bob].
            for (int i = 0; i < activity.allSingers.size(); i++) {
                //目录加上
                if (activity.allSingers.get(i) instanceof String){
                    holdingIndex = (String) activity.allSingers.get(i);
                    // Reset at each header so the next header is added again when one of its
                    // singers matches.
                    matched = false;
                }
                else if (activity.allSingers.get(i) instanceof NamedValue){
                    NamedValue singer = (NamedValue) activity.allSingers.get(i);

                    // Case-sensitive substring test on the singer name.
                    if (singer.value != null && singer.value.contains(filterText)){
                        if (!matched){
                            filteredSingers.add(holdingIndex);

                            holdingIndex = null;
                            matched = true;
                        }
                        filteredSingers.add(singer);

                    }

                }

            }

        }
        // The result goes back through messageHandler as what 12, so the list and side bar change
        // only in handleMessage.
        Message ms = Message.obtain();
        ms.what = 12;
        ms.obj = filteredSingers;
        activity.messageHandler.sendMessage(ms);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获得歌手类型
        singerType = this.getIntent().getIntExtra("type", 2);
        isLiveRoom = this.getIntent().getIntExtra("IS_LIVE_ROOM",0);
        setContentView(R.layout.singer_song_list);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_transparent_view, null);
        ensureListView();
        // The footer is added as non-selectable.
        listView.addFooterView(footerView,null, false);

        //----------head view
        headerView = LayoutInflater.from(SingerListActivity.this).
                inflate(R.layout.singer_list_activity_listview_head_layout, null);

        searchRootLayout = (LinearLayout) headerView.findViewById(R.id.search_root_layout);
        // Hidden until message 1 reports the list is loaded.
        searchRootLayout.setVisibility(View.GONE);

        clearHistoryLayout = (LinearLayout) headerView.findViewById(R.id.clear_search_history_layout);
        historyLayout = (LinearLayout) headerView.findViewById(R.id.history_search_layout);
        historyFlowLayout = (DefineFlowLayout) headerView.findViewById(R.id.history_flow_layout);
        hotFlowLayout = (DefineFlowLayout) headerView.findViewById(R.id.hot_flow_layout);
        hotSearchLabel = (TextView) headerView.findViewById(R.id.hot_search_tv);
        singerGrid = (RecyclerView) headerView.findViewById(R.id.rv);

        clearHistoryLayout.setOnClickListener(new ClearHistoryListener(this));

        ensureListView();
        // The header is added as non-selectable before setListAdapter below; it takes list
        // position 0, which is why click and letter lookups shift positions by 1.
        listView.addHeaderView(headerView,null, false);

        singerDataSource = new MusicApiClient(1);

        //歌手列表加载失败时显示的布局
        noSongLayout = (LinearLayout) findViewById(R.id.no_song);
        noSongText = (TextView) findViewById(R.id.tvNoSong);

        progressLayout = findViewById(R.id.progressLayout);
        // The progress view is shown while the singer list loads.
        progressLayout.setVisibility(View.VISIBLE);//显示进度条

        sideBar = (MySideBar)findViewById(R.id.myView);

        letterHint = (TextView)findViewById(R.id.tvLetter);

        //--------------------
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        clearWordButton = (ImageView)findViewById(R.id.clear_word_iv);
        clearWordButton.setOnClickListener(new ClearWordListener(this));

        queryEdit = (CustomAutoCompleteTextView) findViewById(R.id.queryEdit);
        queryEdit.setDrawableClickListener(this);

        // Drop-down offset of 5, scaled by ScreenSupport.
        queryEdit.setDropDownVerticalOffset(ScreenSupport.scaleInt(5));

        queryEdit.setOnItemClickListener(this);
        queryEdit.setOnKeyListener(this);
        // The watcher only toggles the clear button; typing does not start filtering here.
        queryEdit.addTextChangedListener(queryWatcher);
        queryEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The keyboard shows a search action, and Enter is handled in onKey.
        queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        suggestAdapter = new TextListAdapter<SongInfo>(this, android.R.layout.simple_dropdown_item_1line);
        // suggestAdapter and message 11 share this same list object, so appending to searchResults
        // updates the drop-down data.
        searchResults = new ArrayList<String>();
        suggestAdapter.items = searchResults;
        queryEdit.setAdapter(suggestAdapter);

        this.suggestAdapter.callback = this;


        singerAdapter = new SingerAdapter();

        //设置adapter
        setListAdapter(singerAdapter);

        ensureListView();
        listView.setSelector(R.drawable.song_list_selector);

        TextView titleTV = (TextView)findViewById(R.id.titleTV);
        String hotSingerText = KuroAppUtils.getStringById(R.string.hot_singer);

        // Any type other than 1, 2 or 3 keeps the layout's default title.
        switch (singerType){
            case 2:
                titleTV.setText(R.string.singer_song_female);
                break;
            case 1:
                titleTV.setText(R.string.singer_song_male);
                break;
            case 3:
                titleTV.setText(R.string.singer_song_group);
                break;
        }

        if (hotSearchLabel != null){
            hotSearchLabel.setText(hotSingerText);

        }


        final View topleftLayout =findViewById(R.id.topLeftLayout);
        topleftLayout.setVisibility(View.VISIBLE);
        topleftLayout.setOnClickListener(new TopLeftClickListener(this));


        //异步加载歌手列表
        this.addAsyncTask(new SingerLoadTask(this));


        //字母导航
        List<String> letters = new ArrayList<String>();
        // The side bar's own letters with the hot label put first, shown until updateSideBarIndex
        // replaces them after loading.
        Collections.addAll(letters, sideBar.getLetterArray());
        letters.add(0, getString(R.string.hot));

        String[] letterArray = new String[letters.size()];
        letters.toArray(letterArray);
        sideBar.letters = letterArray;

        sideBar.setOnTouchingLetterChangedListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放根布局
        View rootLayout = findViewById(R.id.rootLayout);
        // Releases the root layout's views after the base class has torn down.
        KuroAppUtils.releaseViewAndGc(rootLayout);
    }

    //更新字母导航 bFirstLoading = true表示第一次加载歌手列表
    public final void updateSideBarIndex(boolean bFirstLoading){

        //第一：读取displayedItems中的字母项
        List<String> tempIndexs = null;
        // Collects only the String header rows, in list order, as the side bar letters.
        if (displayedItems != null){
            tempIndexs  = new ArrayList<String>();
            for (int i = 0; i < displayedItems.size(); i++) {
                //目录加上
                if (displayedItems.get(i) instanceof String){
                    tempIndexs.add((String) displayedItems.get(i));
                }
            }
        }

        //----
        List<String> indexs = new ArrayList<String>();
        // On first load the hot label goes first even when no headers were found, so the side bar
        // is never left empty then.
        if (bFirstLoading){
            if (tempIndexs != null && tempIndexs.size()>0){
                indexs.addAll(tempIndexs);
            }

            //第一个字母添加 '热' 的字符
            indexs.add(0, this.getString(R.string.hot));
        }else{

            if (tempIndexs != null && tempIndexs.size()>0){
                indexs.addAll(tempIndexs);
            }

        }

        // An empty result keeps the previous letters; e.g. a search with no matches leaves the
        // side bar as it was.
        if (indexs.size()>0){
            String[] letterArray = new String[indexs.size()];
            letterArray = indexs.toArray(letterArray);
            sideBar.letters = letterArray;
        }

    }


    @Override
    public ImageLoader.Builder getImageHelper(){
        // Returns a new builder bound to this activity on each call.
        ImageLoader.Builder ss = new ImageLoader.Builder(this);
        return ss;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position 0 is the header view; other positions are one past their index in
        // displayedItems, e.g. position 3 reads displayedItems[2].
        if (position == 0){
            return;
        }
        if (displayedItems == null){
            return;
        }

        //字母项不处理，点击歌手打开其歌曲列表
        if (displayedItems.get(position-1) instanceof String){
            return;
        }

        // Opens the singer's song list with the category, name and live-room flag, tagged with
        // requestCode.
        Navigator.openSongListForResult(
                SingerListActivity.this,
                singerType,
                ((NamedValue) displayedItems.get(position
                        - 1)).value, null,isLiveRoom,true,requestCode);

    }






    //搜索框文字变化
    public TextWatcher queryWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence srbeforeText, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start, int before,
                                  int count) {
            // Only shows the clear button while the box holds text.
            String queryText = arg0.toString();

            //--------隐藏或者显示以清空搜索框
            // 当搜索框字符长度不为0
            if (queryText == null || queryText.length() == 0) {
                clearWordButton.setVisibility(View.GONE);
            } else {
                clearWordButton.setVisibility(View.VISIBLE);
            }

        }
    };


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                //只处理UP事件
                if (event.getAction() == KeyEvent.ACTION_UP){


                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(queryEdit.getWindowToken(),0);
                    return true;
                }
                return false;
            default:
                return false;
        }

    }


    @SuppressWarnings("unchecked")
    @Override
    public void onBuySong(String text)
    {
        this.messageHandler.sendEmptyMessage(10);
    }

    @Override
    public void hideLetterHint()
    {
        letterHint.setVisibility(View.GONE);
    }

    @Override
    public void showLetterHint(String singerIndex)
    {
        if (singerIndex != null)
        {
            letterHint.setText(singerIndex);
        }
        letterHint.setVisibility(View.VISIBLE);

    }



    @Override
    public void onLetterSelected(String s){
        // "#" scrolls to the very top. Any other letter is looked up in displayedItems, the list
        // currently shown. Its index is shifted by 1 for the header view. For example, a header at
        // index 5 selects list row 6. A letter that is not found gives indexOf -1, which selects
        // row 0.
        if ("#".equals(s)) {
            ensureListView();

            listView.setSelection(0);
        }else{
            if (s != null && displayedItems != null){
                int selectPos = displayedItems.indexOf(s);

                if (selectPos + 1 < displayedItems.size()){
                    ensureListView();

                    listView.setSelection(selectPos+1);
                }
            }
        }
    }

    //paid 为真时拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                // While paid is true the back key is swallowed; every other key, and back when not
                // paid, goes to the base class.
                if (PurchaseManager.getInstance().paid){
                }else{
                    return super.onKeyDown(keyCode, event);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        queryEdit.dismissDropDown();

        String query = null;

        // position indexes searchResults, so a position past its end leaves query null and leads
        // to the toast.
        if (searchResults != null && position < searchResults.size()){
            query = searchResults.get(position);
        }
        // A blank or whitespace-only suggestion shows the "enter singer name" error instead of
        // navigating.
        if (query != null && query.trim().length() != 0){
            Navigator.openSongListForResult(SingerListActivity.this, singerType, query, null,isLiveRoom,true,requestCode);

        }else{
            //歌手名为空时提示
            String toastMsg = KuroAppUtils.getStringById(R.string.enter_singer_name);
            Toaster.showError(HeroApplication.instance, toastMsg);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Acts only on a result with data, from a launch tagged with requestCode and ending with
        // RESULT_OK; it empties and hides the history views.
        if (data !=null){
            if(requestCode == this.requestCode){
                switch (resultCode) {
                    case RESULT_OK:
                        if (historyFlowLayout != null){
                            historyFlowLayout.removeAllViews();
                        }

                        //隐藏历史搜索框
                        historyFlowLayout.limitLines = true;
                        historyLayout.setVisibility(View.GONE);
                        historyFlowLayout.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the suggestion filter again with a null constraint each time the activity comes
        // back.
        suggestAdapter.getFilter().filter(null);
        // The verify dialog is shown on every resume while paid is true.
        if (PurchaseManager.getInstance().paid){
            PurchaseManager.getInstance().showVerifyDialog();
        }
    }
}
