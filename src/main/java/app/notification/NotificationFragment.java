package app.notification;

import android.content.Context;
import android.view.View;

import app.message.main.BaseListFragment;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.message.notification.NotificationInterface;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.Toaster;

/**
 * The fourth tab of the message page: the notification rows of NotificationList, loaded by
 * NotificationViewModel; a tap on an avatar hands the user id on as the other tabs do.
 */
public final class NotificationFragment
        extends BaseListFragment<NotificationInterface.ViewModel, NotificationList, Notification2, NotificationAdapter>
        implements NotificationInterface.View2, NotificationAdapter.OnUserClickListener {

    @Override
    public NotificationAdapter createAdapter() {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        NotificationAdapter adapter = new NotificationAdapter(context);
        adapter.listener = this;
        return adapter;
    }

    @Override
    public int getTabIndex() {
        return 3;
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        return promptsView != null
                ? promptsView.showTextRes(R.string.msgBandType_none_notification_str)
                : null;
    }

    @Override
    public void onUserClick(String userId) {
        Toaster.showToast(getContext(), userId);
    }
}
