package notification;

import app.notification.NotificationList;

import com.daldatia.page.message.notification.NotificationInterface;

import io.reactivex.Single;

/**
 * The message page's notification tab: a page of notifications with the recent-visit summary,
 * from the repository's visit notices (the first page is cached per user).
 */
public class NotificationDelegate extends NotificationInterface.Model {

    @Override
    public Single<NotificationList> createObservable(Object... params) {
        // Page number (from 1), page size and cache strategy: the order BaseListFragment.onLoadPage
        // passes them in. The request counts its pages from 0, 0 being the cached first page.
        int page = (Integer) params[0];
        int pageSize = (Integer) params[1];
        int strategy = (Integer) params[2];
        return getRepository().loadVisitNotices(pageSize, page - 1, getLoginId(), strategy);
    }

    @Override
    public boolean isLegacyPage() {
        return true;
    }
}
