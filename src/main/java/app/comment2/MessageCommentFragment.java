/*
 * Shows the comment-message tab as a list fragment. It creates the adapter with itself as
 * listener, and supplies an empty-state prompt, a section-header decoration and a DiffUtil
 * callback for refreshes. When a result arrives, setModel passes its base URL to the adapter for
 * avatar loading. User taps show the user id in a toast, and share taps open ShareInfoActivity.
 */
package app.comment2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.audio3.Utils;
import app.chorus.Response;
import app.message.main.BaseListFragment;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.message.comment.CommentInterface;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.Toaster;

import decoration.GradientDecoration;

public final class MessageCommentFragment
        extends BaseListFragment<CommentInterface.ViewModel, CommentMessageResult, CommentMessage, MessageCommentAdapter>
        implements MessageCommentAdapter.OnCommentActionListener
        , CommentInterface.View2
        , GradientDecoration.DecorationListener {


    @Override
    public MessageCommentAdapter createAdapter() {
        Context context = getContext();
        // checkNotNull throws when getContext is null, as it is while the fragment is detached, so
        // the adapter must be created while the fragment is attached.
        Intrinsics.checkNotNull(context);
        MessageCommentAdapter adapter = new MessageCommentAdapter(context);
        adapter.listener = this;
        return adapter;
    }

    @Override
    public int getCount() {
        return listController.getItemCount();
    }

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // With no prompt view there is no header view. Otherwise the prompt shows the no-comments
        // text.
        return promptsView != null
                ? promptsView.showTextRes(R.string.msgBandType_none_comment_str)
                : null;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Colors for the decoration are opaque white, opaque black, and black at alpha 0x66, which
        // is 102 out of 255, about 40%.
        GradientDecoration itemDecoration =
                new GradientDecoration(this,
                        new int[]{
                                0xffffffff,
                                0xff000000,
                                0x66000000
                        });
        itemDecoration.setDividerHeight(Utils.dpToPx(getContext(), 0.25f));
        // A 20dp header band goes with a 0.25dp divider and 11sp header text.
        itemDecoration.headerHeight = Utils.dpToPx(getContext(), 20f);
        itemDecoration.setTextSize(Utils.dpToSp(getContext(), 11f));
        return itemDecoration;
    }

    @Override
    public void setModel(CommentMessageResult model) {
        CommentMessageResult res = model;
        // model must be non-null, because getBaseUrl is called on it after the base class has
        // taken it.
        super.setModel(res);
        ((MessageCommentAdapter) listController.adapter).sourceTag = res.getBaseUrl();
    }

    @Override
    public void onUserClick(String userId) {
        Toaster.showToast(getContext(), userId);
    }

    @Override
    public void onShareInfo(int shareInfoId, int from) {
        ShareInfoActivity.launch(getContext(), from, shareInfoId);
    }

    @Override
    public String getSectionTitle(int groupPosition) {
        // Positions outside 0 to count minus 1 give no title. For example, -1 or getCount() both
        // return null.
        if (groupPosition >= 0 && groupPosition < getCount()) {
            CommentMessage item = listController.adapter.items.get(groupPosition);
            // Latest items are labelled as latest comments, and every other subtype as previous
            // comments.
            if (item instanceof CommentMessage.Latest) {
                return getString(R.string.msgBandType_latest_comments_str);
            }
            return getString(R.string.msgBandType_prev_comments_str);
        }
        return null;
    }

    @Override
    public DiffUtil.ItemCallback<CommentMessage> getRefreshCallback() {
        // A fresh callback for each refresh. It holds no state.
        return new CommentDiffCallback();
    }
}
