/*
 * Shared base for the paged message tabs, where getTabIndex values 0 to 3 choose the behaviour for
 * each tab. It loads pages of 25 through the presenter and uses getEnabledFlag, which reports
 * whether the model came from cache, in three ways: load-more runs only for fresh data, one
 * refresh is forced when the first page came from cache, and the share state is refreshed
 * otherwise. A first page with items saves a value from its top item under a preference key for
 * each user and tab. On revisits, itemCount is compared with the parent MainViewModel's count to
 * decide whether to refresh.
 */
package app.message.main;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.account.AccountBindingManager;
import app.audio3.HomepageShareRepository;
import app.chat.ChatFragment;
import app.chat2.ChatManager;
import app.chorus.CacheFlagged;
import app.chorus.Response;
import app.comment2.CommentMessage;
import app.chatmodel.ChatMessage;
import app.notification.Notification2;
import app.notification.NotificationList;
import app.notification.VisitInfo;
import app.util.AppUtils;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.list.ListInterface;
import com.daldatia.page.message.main.MainInterface;
import com.daldatia.page.message.main.MainViewModel;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import gift.GiftRecord;

import java.util.ArrayList;
import java.util.List;

import ui.list.ListFragment;

public abstract class BaseListFragment<VM extends ListInterface.ListPresenter<?, ?, ?>, RE extends Response, T, A extends BaseAdapter2<T, ? extends BaseAdapter2.ItemHolder<T>>>
        extends ListFragment<VM, RE, T, A> {
    /**
     * Baseline count for this tab: setModel fills it for tab 3 and onVisibilityChanged fills it
     * for tab 2.
     */
    public int itemCount;
    /**
     * Set only when the parent fragment is MessageMainFragment; when it stays null, the revisit
     * comparison uses 0.
     */
    public MainInterface.MainPresenter mainViewModel;

    // 0 until the first load has been requested, then 1
    public int firstInit;

    abstract public int getTabIndex();

    @Override
    public final View createEmptyView(PromptsView promptsView) {
        View emptyView = null;
        // ChatFragment keeps the inherited empty view, while other tabs build a PromptsView that
        // shows progress; a null promptsView gives a null view.
        if (this instanceof ChatFragment) {
            emptyView = super.createEmptyView(promptsView);
        } else {
            if (promptsView != null) {
                PromptsView.Builder builder = promptsView.newBuilder();
                builder.showProgress = true;
                emptyView = builder.apply();
            }
        }
        return emptyView;
    }


    /**
     * Subclasses may return a diff callback; the default null leaves diffCallback unset and
     * oldItems is not created.
     */
    public DiffUtil.ItemCallback<T> getRefreshCallback() {
        return null;
    }


    @Override
    public void onContentViewCreated() {
        if (getParentFragment() instanceof MessageMainFragment) {
            mainViewModel = ActivityUtils.createViewModel(getParentFragment(), MainViewModel.class);
        }
        super.onContentViewCreated();
        ListPager<T, A> listController = this.listController;
        // The assignment and the null check happen in one step, and oldItems is created only when
        // a callback exists and no list is present.
        if ((listController.diffCallback = getRefreshCallback()) != null && listController.oldItems == null) {
            listController.oldItems = new ArrayList<>();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load-more also needs data known to be not from cache; a null flag, meaning the model is
        // absent or not CacheFlagged, disables it as well.
        return super.isLoadMoreEnabled() && Boolean.FALSE.equals(getEnabledFlag());
    }

    @Override
    public void loadMore() {
        listController.finishRefresh();
        if (firstInit == 0) {
            firstInit = 1;
            // Cached data shown on the first page triggers a single refresh; later calls only
            // finish the refresh.
            if (Boolean.TRUE.equals(getEnabledFlag()) && listController.isFirstPage()) {
                listController.refresh();
            }
        }
    }

    @Override
    public void onLoadPage(int index) {
        // firstInit goes to the presenter as the third argument, so requests before and after the
        // first loadMore call differ.
        getPresenter().loadData(index, 25, firstInit);
    }

    @Override
    public void showItems(List<T> items) {
        listController.setData(items);
        if (listController.isFirstPage()) {
            if (items != null && !items.isEmpty()) {
                // Remember the id of the newest item of this tab for the logged-in user
                String loginId = AccountBindingManager.getInstance().getLoginId();
                int index = this.getTabIndex();
                // Tab indexes outside 0 to 3 save nothing.
                if (index >= 0 && index < 4) {
                    String lastKey = "";
                    switch(index) {
                        case 0:
                            lastKey = "TALENT_SPACE_MY_HOMEPAGE_COMMENTS_LASTID_V2";
                            break;
                        case 1:
                            lastKey = "TALENT_SPACE_MY_HOMEPAGE_GIFT_LASTID";
                            break;
                        case 2:
                            lastKey = "TALENT_SPACE_MY_HOMEPAGE_CHAT_LASTID";
                            break;
                        case 3:
                            lastKey = "TALENT_SPACE_MY_HOMEPAGE_VISIT_LASTID";
                    }
                    // For example, login ID u1 on tab 1 gives the key
                    // u1TALENT_SPACE_MY_HOMEPAGE_GIFT_LASTID.
                    lastKey = loginId + lastKey;
                    // Only the first item is read, and an item of an unexpected type saves an
                    // empty string.
                    Object obj = items.get(0);
                    String v = "";
                    switch(index) {
                        case 0:
                            if (obj instanceof CommentMessage) {
                                v = ((CommentMessage)obj).getId();
                            }
                            break;
                        case 1:
                            if (obj instanceof GiftRecord) {
                                v = String.valueOf(((GiftRecord)obj).getDataId());
                            }
                            break;
                        case 2:
                            if (obj instanceof ChatMessage) {
                                // The chat tab saves the message's content field rather than an
                                // ID.
                                v = ((ChatMessage)obj).content;
                            }
                            break;
                        case 3:
                            if (obj instanceof Notification2) {
                                v = String.valueOf(((Notification2)obj).getVisitID());
                            }
                    }
                    AppUtils.savePairPref(lastKey, loginId, v);
                }
            }

            // First-page data that did not come from cache asks HomepageShareRepository to refresh
            // with true.
            if (Boolean.FALSE.equals(getEnabledFlag())) {
                HomepageShareRepository.INSTANCE.refreshShare(true);
            }
        }
    }

    @Override
    public final void showError(String err) {
        Intrinsics.checkNotNullParameter(err, "error");
        showToast(err);
    }

    public final Boolean getEnabledFlag() {
        // Null when the model is absent or not CacheFlagged.
        CacheFlagged cacheFlagged = model instanceof CacheFlagged? (CacheFlagged) model : null;
        return cacheFlagged != null ? Boolean.valueOf(cacheFlagged.isFromCache()) : null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible, boolean firstTime) {
        super.onVisibilityChanged(visible, firstTime);
        // Only later showings are checked; the first showing relies on the normal first load.
        if (visible && !firstTime) {
            if (2 == getTabIndex()) {
                ChatManager chatManager = ChatManager.getInstance();
                AccountBindingManager.getInstance().getLoginId();
                itemCount = chatManager.getTotalUnreadCount();
            }


            int giftCount = mainViewModel == null ? 0 : mainViewModel.getGiftCount(getTabIndex());
            // For example, an itemCount of 2 against a main count of 5 refreshes the list, while 5
            // against 5 does not.
            if (itemCount < giftCount) {
                listController.refresh();
            }
        }
    }

    @Override
    public void setModel(RE model) {
        this.model = model;

        // On the visits tab, the recent visit count becomes the baseline, or 0 when there is none;
        // other tabs leave itemCount unchanged.
        if (getTabIndex() == 3 && model instanceof NotificationList) {
            VisitInfo recentVisitInfo = ((NotificationList) model).getRecentVisitInfo();
            itemCount = recentVisitInfo == null ? 0 : recentVisitInfo.getCount();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }
}
