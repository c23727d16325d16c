/*
 * The MVP contract for the category list: the binding annotation pairs MoreDataProvider as model
 * with MorePresenterImpl as presenter. The presenter adds header loading and follow actions to the
 * list presenter, the model exposes per-type requests as Observables, and the view adds header and
 * item callbacks that MoreActivity implements.
 */
package com.daldatia.page.discover.more;

import io.reactivex.Observable;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;

import ui.list.ListBase;
import ui.list.ListCallbacks;

@MvpBinding(model = MoreDataProvider.class, presenter = MorePresenterImpl.class)
interface MoreInterface extends MvpInterface {

    abstract class MorePresenter extends ListInterface.ListPresenter<ChannelPage.PagedData, MoreInterface.MoreModel, MoreInterface.MoreView> {

        public abstract void loadUserInfo(int from);

        public abstract void confirmFollow(ChannelPage.FollowItem item);

        /**
         * The position identifies which list item the follow toggle refers to.
         */
        public abstract void toggleFollow(ChannelPage.FollowableUser user, int position);
    }

    abstract class MoreModel extends ListBase<ChannelPage.PagedData> {

        public abstract Observable<AttentionStatus> requestHeader(int type);

        public abstract Observable<BaseResponse2> requestRankList(int type);

        /**
         * Produces the TitleMessage type that MoreView.showDiscoverInfo consumes.
         */
        public abstract Observable<TitleMessage> requestDiscoverInfo(int type);

        public abstract Observable<BaseResponse2> requestRoomList(int type);
    }

    interface MoreView extends ListCallbacks<ChannelPage.PagedData, ChannelPage.LimitedItem> {

        public void showDiscoverInfo(TitleMessage info);

        void onItemAction(ChannelPage.FollowableUser item, int position);

        void onLiveStatusClick(ChannelPage.FollowItem item);

    }

}
