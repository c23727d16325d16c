/*
 * Runs a friend search screen on top of a paging list. onLoadPage asks the view model for a page
 * using the field's text, a cursor and a page number, and results come back through the LiveData
 * observer set in onPresenterReady. applyResult stores each result as the model and sets the
 * adapter's flags from it. A random, non-search first page is kept in lastResult, so clearing the
 * search can show it again without a reload. The search field is looked up lazily, so getEditText
 * must only run after the content view is inflated.
 */
package com.daldatia.page.findFriends;

import app.util.KuroAppUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseActivity;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;


import decoration.GradientDecoration;

import app.findfriends.FindFriendsResult;
import app.findfriends.Friend;
import app.findfriends.FriendListAdapter;
import app.findfriends.ResultCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.list.ListActivity;

import app.util4.CommonToast;

import app.audio3.Toaster;
import app.audio3.Utils;

import java.util.List;

public final class FindFriendsActivity extends ListActivity<FindFriendsInterface.ViewModel, FindFriendsResult, Friend, FriendListAdapter> implements FindFriendsInterface.FindView, View.OnClickListener, TextView.OnEditorActionListener, GradientDecoration.DecorationListener, View.OnFocusChangeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the search EditText once it is first read; reading it before the layout holds
     * R.id.edit_text fails the not-null check.
     */
    public final Lazy editTextLazy;
    /**
     * True when the last applied result had at least one friend; it can keep load-more on in
     * isLoadMoreEnabled.
     */
    public boolean hasResults;
    /**
     * Set to the first friend's user id of each applied result and sent as the cursor with the
     * next page request; null after a null result.
     */
    public String lastKeyword;
    /**
     * Last random result that arrived as a first page; onClick restores it when a search is
     * cleared.
     */
    public FindFriendsResult lastResult;

    public FindFriendsActivity() {
        // Looks up the search field lazily, once the content view exists
        final class EditTextInitializer extends Lambda implements Function0 {
            EditTextInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                View view = FindFriendsActivity.this.viewDelegate.findViewById(R.id.edit_text);
                Intrinsics.checkNotNull(view);
                return (EditText) view;
            }
        }
        editTextLazy = LazyKt.lazy(new EditTextInitializer());
    }

    public final EditText getEditText() {
        return (EditText) editTextLazy.getValue();
    }

    /**
     * Makes the result the current model and derives list state from it; a null result clears the
     * head URL prefix, hides user names, and sets hasResults to false and lastKeyword to null.
     */
    public void applyResult(FindFriendsResult findFriendsResult) {
        model = findFriendsResult;
        // Remember the non-search result so it can be restored when the search is cleared
        if (listController.isFirstPage() && findFriendsResult != null && findFriendsResult.isRandom()) {
            lastResult = findFriendsResult;
        }
        List<Friend> friends = findFriendsResult == null ? null : findFriendsResult.getFriends();
        // A null or empty friend list gives false, so load-more then rests only on the base
        // class's decision.
        hasResults = !(friends == null || friends.isEmpty());
        ((FriendListAdapter) listController.adapter).headUrlPrefix = findFriendsResult == null ? null : findFriendsResult.getUserHeadPrefix();
        ((FriendListAdapter) listController.adapter).showUserName = findFriendsResult == null ? false : findFriendsResult.isRandom();
        lastKeyword = findFriendsResult == null ? null : findFriendsResult.getFirstFriendUserId();
    }

    @Override
    public View createEmptyView(PromptsView view) {
        if (view == null) {
            return null;
        }
        PromptsView.Builder builder = view.newBuilder();
        // While the list is empty, a progress indicator is shown instead of a message.
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public void onBindItemView(View itemView, Friend t, int position) {
        Friend friend = (Friend) t;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(friend, "t");
        // Opens the user page for the friend's user id.
        CommonToast.openUserPage(this, friend.getUserId());
    }

    @Override
    public View createHeaderView(PromptsView view) {
        FindFriendsResult findFriendsResult = (FindFriendsResult) model;
        // areEqual(null, false) is false, so a null model or a random result falls back to the
        // default header; only an explicit search result gets the not-found text.
        if (!Intrinsics.areEqual((Object) (findFriendsResult != null ? Boolean.valueOf(findFriendsResult.isRandom()) : null), (Object) false)) {
            return super.createHeaderView(view);
        }
        String string = getString(R.string.no_find_search_people);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_find_search_people)");
        // Every literal "str" in the resource text is replaced, case-sensitively, by the current
        // search text.
        return view == null ? null : view.showText(kotlin.text.StringsKt.replace(string, "str", getEditText().getText().toString(), false));
    }

    @Override
    public String getSectionTitle(int position) {
        if (position >= 0 && position < listController.getItemCount()) {
            FindFriendsResult findFriendsResult = (FindFriendsResult) model;
            // Same rule as the header: the search-result title only when the model is explicitly
            // non-random, otherwise the tip title; positions outside 0..count-1 return null.
            return getString(Intrinsics.areEqual((Object) (findFriendsResult != null ? Boolean.valueOf(findFriendsResult.isRandom()) : null), (Object) false) ? R.string.search_result : R.string.searchTip_str);
        }
        return null;
    }

    @Override
    public void onPresenterReady(FindFriendsInterface.ViewModel mvpAttacher) {
        FindFriendsInterface.ViewModel viewModel = (FindFriendsInterface.ViewModel) mvpAttacher;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Observes with this activity as lifecycle owner, so results posted by
        // FindFriendsViewModel come back here.
        viewModel.getLiveData()
                .observe(this, new ResultCallback(this, 0));
    }

    @Override
    public int getCount() {
        return listController.getItemCount();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load-more stays on whenever the last result had friends, even when the base class would
        // turn it off.
        return super.isLoadMoreEnabled() || hasResults;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.cancel || view.getId() == R.id.clear) {
            // Both buttons empty the field; cancel also drops focus and hides the keyboard, while
            // clear reopens the keyboard so typing can go on.
            getEditText().getText().clear();
            if (view.getId() == R.id.cancel) {
                getEditText().clearFocus();
                hideSoftInputFromWindow(getEditText());
            } else {
                EditText editText = getEditText();
                Intrinsics.checkNotNullExpressionValue(editText, "editText");
                // Kotlin default-argument helper: mask 2 makes the method use its own default in
                // place of the 0 passed.
                BaseActivity.showSoftInput$default(this, editText, 0, 2, null);
            }
            FindFriendsResult result = (FindFriendsResult) model;
            // Only a shown search result needs undoing; if the random list is already displayed,
            // nothing reloads.
            if (result != null && !result.isRandom()) {
                listController.reset();
                if (lastResult != null) {
                    // applyResult runs before setData so the adapter's prefix and name flags match
                    // the restored friends.
                    applyResult(lastResult);
                    List<Friend> friends = lastResult.getFriends();
                    listController.setData(friends);
                } else {
                    // No random list cached yet, so it is loaded again from the first page.
                    listController.refresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(R.string.find_friend_btn_str);
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                Intrinsics.checkNotNullParameter(view, "left");
                FindFriendsActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
                Intrinsics.checkNotNullParameter(view, "right");
            }
        });
        // Both ids share onClick, which tells them apart by view id.
        viewDelegate.setOnClickListeners(this, R.id.clear, R.id.cancel);
        EditText editText = getEditText();
        Intrinsics.checkNotNullExpressionValue(editText, "editText");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean hasText = editable != null && editable.length() != 0;
                // 0 is View.VISIBLE and 8 is View.GONE, so the clear button appears only while the
                // field has text.
                FindFriendsActivity.this.viewDelegate.setVisibility(R.id.clear, hasText ? 0 : 8);
            }
        });
        getEditText().setOnEditorActionListener(this);
        getEditText().setOnFocusChangeListener(this);
        // First load runs with an empty keyword.
        listController.refresh();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(textView, "v");
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning false for other actions leaves them to
        // default handling.
        if (actionId != 3) {
            return false;
        }
        Editable text = getEditText().getText();
        boolean isEmpty = text == null || text.length() == 0;
        // An empty query shows a failure toast and returns false, leaving the keyboard open.
        if (isEmpty) {
            Toaster.showFailure(this, R.string.please_enter_search_content);
            return false;
        }
        hideSoftInputFromWindow(getEditText());
        // Reset comes before refresh so a new search starts at the first page instead of adding to
        // the old list.
        listController.reset();
        listController.refresh();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        Intrinsics.checkNotNullParameter(view, "v");
        // The cancel button follows the field's focus state.
        setProgressVisible(R.id.cancel, b);
    }

    @Override
    public void onLoadPage(int page) {
        FindFriendsInterface.ViewModel viewModel = (FindFriendsInterface.ViewModel) getPresenter4();
        String keyword = getEditText().getText().toString();
        String cursor = lastKeyword;
        Integer pageValue = Integer.valueOf(page);
        boolean useTestServer = KuroAppUtils.useTestServer;
        // The arguments are positional: keyword, cursor, page number and a page size of 25.
        viewModel.loadData(new Object[]{keyword, cursor, pageValue, 25});
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        GradientDecoration itemDecoration = new GradientDecoration(this, new int[]{-1052689, -16777216});
        // Section headers are 20dp tall with 12sp text.
        itemDecoration.headerHeight = Utils.dpToPx(this, 20.0f);
        itemDecoration.setTextSize(Utils.dpToSp(this, 12.0f));
        return itemDecoration;
    }

    @Override
    public FriendListAdapter createAdapter() {
        FriendListAdapter friendListAdapter = new FriendListAdapter(this);
        // This activity is the adapter's listener.
        friendListAdapter.listener = this;
        return friendListAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_find_friends;
    }
}
