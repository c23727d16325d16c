/*
 * Binds the comment list: the annotation names ShareDetailFetcher as model and CommentViewModel as
 * presenter, and the nested types fix LiveRoomMessage as page data and CommentItem as row type for
 * presenter, fragment and adapter.
 */
package com.daldatia.page.online.content;

import app.chorus.LiveRoomMessage;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.list.ListInterface;
import ui.list.ListBase;
import ui.list.ListFragment;

@MvpBinding(model = ShareDetailFetcher.class, presenter = CommentViewModel.class)
public final class CommentInterface implements MvpInterface {

    public abstract static class CommentModel extends ListBase<LiveRoomMessage> {

    }

    public abstract static class ViewModel extends ListInterface.ListPresenter<LiveRoomMessage, CommentModel, CommentView> {

    }

    public abstract static class CommentView extends ListFragment<ViewModel, LiveRoomMessage, LiveRoomMessage.CommentItem, CommentAdapter> {
    }
}
