/*
 * Hosts a search screen whose child container content_fl switches among three child fragments. A
 * search fragment holds the history. A recommend list shows while the user types. A result
 * fragment appears once a keyword is submitted. Keywords come from the IME search action or from
 * item clicks, and each one is saved to the SearchHistory table before the result fragment is
 * shown. Back and cancel go through closeSearch, which first unwinds result or recommend, then
 * clears the search state and finishes the activity. onContentViewCreated must run first, because
 * it sets historyTable and editText, which the later steps use.
 */
package com.daldatia.page.selrovex.search.wrapper;

import androidx.fragment.app.FragmentTransaction;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.UiHelpers;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.page.selrovex.main.SelroVexFragment2;
import com.daldatia.page.selrovex.search.SearchFragment;
import com.daldatia.page.selrovex.search.SearchHistoryTable;
import com.daldatia.page.selrovex.search.recommend.RecommendFragment;
import com.lorvevo.app.kge.R;

import app.refresh.PagerRefreshable;

import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;

import app.audio3.FragmentFactory;
import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.chorus.SearchKeyword;

import database.SingleInsert;
import database.CountQuery;

import app.search2.SearchResultFragment;

import java.util.Objects;

/**
 * 点歌搜索界面包装，最后唯一结果界面在 {@link SearchResultFragment} 中实现
 */
public class SearchWrapperFragment<VM extends SearchWrapperInterface.SearchWrapperPresenter<?>>
        extends BaseMvpFragment<VM> implements SearchWrapperInterface.SearchWrapperView,
        PagerRefreshable, TextWatcher, BaseAdapter2.ItemHolder<SearchKeyword>, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Restored from saved state and passed to the result fragment under "index"; onPreCreate
     * resets it to 0 when the low four bits of liveType are set.
     */
    public int index = 0;
    /**
     * Restored from saved state and handed to both the result and recommend fragments.
     */
    public int liveType = 0;
    /**
     * Keyword restored from saved state; if it has text, showDefaultFragment searches it at once.
     */
    public String keyword;
    /**
     * Created in onContentViewCreated; search requires it to be non-null.
     */
    public SearchHistoryTable historyTable;
    public EditText editText;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SearchWrapperFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_book_wrapper;
    }

    @Override
    public final void refreshPager() {
        PagerRefreshable.Helper.INSTANCE.scrollToTop(this, null, null);
    }

    /**
     * Example: liveType 0x12 has low bits 2, so index becomes 0; liveType 0x10 has low bits 0, so
     * the restored index is kept.
     */
    @Override
    public void onPreCreate(Bundle savedStates) {
        if (null != savedStates) {
            this.index = savedStates.getInt("index", this.index);
            this.keyword = savedStates.getString("key_word");
            this.liveType = savedStates.getInt("live_type", 0);
            if ((this.liveType & 0xf) > 0) {
                this.index = 0;
            }
        }
    }

    @Override
    public void onContentViewCreated() {
        NotchHelper.INSTANCE.applyTopPadding(findViewById2(R.id.search_top));

        // The history table is initialised before showDefaultFragment, because a restored keyword
        // triggers search, which reads it.
        this.historyTable = new SearchHistoryTable();
        this.historyTable.init(getContext());

        viewDelegate.setOnClickListeners(this, R.id.edit_text, R.id.clear_iv, R.id.tv_01);

        this.editText = (EditText) findViewById2(R.id.edit_text);
        if (Utils.isNotNull(editText)) {
            this.editText.setOnEditorActionListener(this);
            this.editText.setOnFocusChangeListener(this);
        }

        this.showDefaultFragment();
    }

    /**
     * 打开搜索界面
     *
     * @param addBackStack 是否添加到历史
     * @param postFocus    是否延时获取焦点
     * @param keyword      关键字，可空
     */
    public final void openSearch(boolean addBackStack, boolean postFocus, String keyword) {
        // The search fragment is placed first, so any result fragment added by search sits above
        // it in the back stack.
        this.showContentFragment(addBackStack);
        if (Utils.hasText(keyword)) {
            this.search(keyword, this.getRequestCode());
        } else {
            this.editText.setFocusable(true);
            this.editText.setFocusableInTouchMode(true);
            // The watcher is removed and then added again, so repeated calls never register it
            // twice.
            this.editText.removeTextChangedListener(this);
            this.editText.addTextChangedListener(this);
            if (postFocus) {
                // Focus is posted until the view is attached, and the keyboard is not shown in
                // this path.
                this.editText.post(new Runnable() {

                    @Override
                    public void run() {
                        editText.requestFocus();
                    }
                });
            } else {
                this.editText.requestFocus();
                UiHelpers.showKeyboard(this.editText, getContext());
            }
        }
    }

    /**
     * Saved as the history type; when it returns 1000, recommend handling in onTextChanged and
     * search is skipped.
     */
    public int getRequestCode() {
        return 0;
    }

    public int getTitleRes() {
        return R.string.song_book_01;
    }

    public Class<? extends Fragment> getContentFragmentClass() {
        return SearchResultFragment.class;
    }

    /**
     * Used as both the tag and the back stack name of the result fragment.
     */
    public String getContentFragmentName() {
        return SearchResultFragment.class.getName();
    }

    public boolean isContentShown() {
        return this.findFragmentByClass(SearchFragment.class) != null;
    }

    /**
     * Does nothing while a SearchFragment already exists. The new one gets this fragment's
     * arguments, and its item clicks come back to onItemClick.
     */
    public void showContentFragment(boolean addBackStack) {
        boolean hasSearch = this.findFragmentByClass(SearchFragment.class) != null;
        if (!hasSearch) {
            SearchFragment fragment = new SearchFragment();
            fragment.setArguments(getArguments());
            fragment.itemClickListener = this;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fl, fragment, SearchFragment.class.getName());
            if (addBackStack)
                transaction.addToBackStack(SearchFragment.class.getName());
            transaction.commit();
        }
    }

    /**
     * Returns true when it handled the close. If a result or recommend fragment is present, it
     * pops that entry and any above it, then empties the text and shows the keyboard. If only the
     * search fragment is present, it clears the state and calls popAllFragments. Otherwise it
     * returns false.
     */
    public final boolean closeSearch() {
        boolean inResult = findFragmentByClass(SearchResultFragment.class) != null;
        boolean hasResult = inResult || findFragmentByClass(RecommendFragment.class) != null;

        if (hasResult) {
            getChildFragmentManager().popBackStackImmediate(inResult ? SearchResultFragment.class.getName() : RecommendFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The watcher is still attached here, so emptying the text runs onTextChanged with
            // empty input and hides the clear icon.
            this.editText.setText("");
            this.editText.requestFocus();
            this.editText.removeTextChangedListener(this);
            this.editText.addTextChangedListener(this);
            UiHelpers.showKeyboard(this.editText, getContext());
            return true;
        } else {
            boolean hasSearch = this.isContentShown();
            if (hasSearch) {
                this.editText.setFocusable(false);
                this.editText.setFocusableInTouchMode(false);
                // With the watcher removed, the empty text does not reach onTextChanged; it is not
                // attached again until openSearch runs.
                this.editText.removeTextChangedListener(this);//清空之前需要不执行修改过程。
                this.editText.setText("");
                this.editText.clearFocus();
                UiHelpers.hideKeyboard(this.editText, getContext());
                this.setViewVisible(R.id.clear_iv, false);

                this.updateButtonText(false);

                this.popAllFragments();
                return true;
            } else
                return false;
        }
    }

    public void updateButtonText(boolean visible) {
        this.setViewVisible(R.id.tv_01, visible);
    }

    /**
     * By default the whole hosting activity is closed.
     */
    public void popAllFragments() {
        this.finishActivity();
    }

    public void showDefaultFragment() {
        this.openSearch(false, true, this.keyword);
    }

    /**
     * Precondition: keyword is non-null, since keyword.length() is called further down.
     */
    public final void search(String keyword, int type) {
        Logger2.logDebug(TAG, "showResult: " + type + ", " + keyword);
        SearchHistoryTable historyTable = this.historyTable;
        Objects.requireNonNull(historyTable);
        SearchKeyword item = new SearchKeyword();
        item.mWord = keyword;
        item.mType = type;
        item.mTime = System.currentTimeMillis();
        String[] selectionArgs = {keyword};
        // Single-element array that CountQuery fills with the number of rows matching the word.
        int[] count = {0};
        historyTable.transact(new CountQuery(historyTable, false, "SearchHistory", null, "word = ?", selectionArgs, null, null, null, null, count), true);
        // 历史中已存在则更新，否则新增
        if (count[0] > 0) {
            String[] whereArgs = {keyword};
            synchronized (historyTable) {
                SQLiteOpenHelper helper = historyTable.helper;
                if (helper == null) {
                    // The update needs an initialised helper and fails fast without one.
                    throw new RuntimeException("Must call init(context, dbName, tableStr) before action.");
                }
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                    ContentValues values = historyTable.toContentValues("SearchHistory", item, null);
                    writableDatabase.update("SearchHistory", values, "word = ?", whereArgs);
                    values.clear();
                    // The change is committed only if the update succeeds; an exception is
                    // rethrown, and endTransaction then rolls it back.
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                    writableDatabase.releaseReference();
                }
            }
        } else {
            historyTable.transact(new SingleInsert(historyTable, "SearchHistory", item), true);
        }

        // The watcher is removed before the keyword is written into the box, so doing so does not
        // open the recommend list.
        editText.removeTextChangedListener(this);
        this.editText.setText(keyword);
        this.editText.requestFocus();
        // Puts the cursor at the end: for "abc" the selection is 3.
        this.editText.setSelection(keyword.length());
        UiHelpers.hideKeyboard(this.editText, getContext());


        Bundle bundle = new Bundle();
        bundle.putString("word", keyword);
        bundle.putInt("index", this.index);
        bundle.putInt("live_type", this.liveType);

        // Unless the request code is 1000, the recommend entry is popped first, so the result
        // entry sits directly above the search fragment.
        if (1000 != this.getRequestCode()) {
            Fragment recommendFragment = this.findFragmentByClass(RecommendFragment.class);
            if (recommendFragment != null)
                getChildFragmentManager().popBackStackImmediate(RecommendFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The fragment class and name can be overridden, so subclasses can swap in another result
        // screen.
        transaction.replace(R.id.content_fl, FragmentFactory.newFragment(this.getContentFragmentClass(), bundle), this.getContentFragmentName());
        transaction.addToBackStack(this.getContentFragmentName());
        transaction.commit();
    }

    @Override
    public void onItemClick(View view, SearchKeyword item, int position) {
        // Reuses the type stored with the item rather than the current request code.
        this.search(item.mWord, item.mType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_text) {//打开搜索界面
            // Only SelroVexFragment2 reports the search-click guide step before opening search.
            if (this instanceof SelroVexFragment2) {
                GuideTaskClickListener.Companion companion = GuideTaskClickListener.Companion;
                GuideTaskEvent task = GuideTaskEvent.SEARCH_CLICK;
                companion.notifyStepEvent(task);
            }
            // Opens with a back stack entry, requests focus at once and shows the keyboard.
            this.openSearch(true, false, null);

        } else if (id == R.id.tv_01) {//按下搜索取消
            this.closeSearch();

        } else if (id == R.id.clear_iv) {
            // With the watcher attached, this hides the clear icon and pops the recommend list
            // through onTextChanged.
            this.editText.setText("");

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Empty text shows a failure toast using getTitleRes
        // and returns false. Any other text is searched with getRequestCode as its type and
        // returns true, consuming the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = this.editText.getText().toString();
            if (keyword.isEmpty()) {
                Toaster.showFailure(getContext(), this.getTitleRes());
                return false;
            }
            this.search(keyword, this.getRequestCode());
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cancel button is shown exactly while the edit text has focus.
        this.updateButtonText(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean visible = s != null && s.length() > 0;
        this.setViewVisible(R.id.clear_iv, visible);

        // Skipped entirely when the request code is 1000. Non-empty text creates the recommend
        // fragment once and adds it to the back stack. Later changes reload it only when the word
        // differs: typing "ab" then "abc" reloads, while setting "ab" again does not. Empty text
        // pops the recommend entry back to the search fragment.
        int searchType = this.getRequestCode();
        if (1000 != searchType) {
            if (visible) {
                RecommendFragment recommendFragment = this.findFragmentByClass(RecommendFragment.class);
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    recommendFragment.listener = this;

                    Bundle bundle = new Bundle();
                    bundle.putString("word", s.toString());
                    bundle.putInt("live_type", this.liveType);
                    recommendFragment.setArguments(bundle);

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_fl, recommendFragment, RecommendFragment.class.getName());
                    transaction.addToBackStack(RecommendFragment.class.getName());
                    transaction.commit();
                } else {
                    String word = s.toString();
                    if (word == null || recommendFragment.keyword == null
                            || 0 != word.compareTo(recommendFragment.keyword)) {
                        recommendFragment.keyword = word;
                        if (word == null || word.isEmpty()) {
                            recommendFragment.results.clear();
                            recommendFragment.adapter.notifyDataSetChanged();
                        } else {
                            // Pending recommend loads are disposed before a new one starts.
                            recommendFragment.getPresenter2().disposeAll();
                            recommendFragment.getPresenter2().loadRecommend(recommendFragment.liveType, word);
                        }
                    }
                }
            } else {
                Fragment fragment = this.findFragmentByClass(RecommendFragment.class);
                if (fragment != null) {
                    getChildFragmentManager().popBackStackImmediate(RecommendFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed only when closeSearch handled it; other keys never reach
        // closeSearch.
        return KeyEvent.KEYCODE_BACK == keyCode && this.closeSearch();
    }

}
