/*
 * Runs one tab of the share detail page, with tabIndex choosing what the tab shows. Tabs 0 and 2
 * list comments and tab 1 lists gift senders. The index and the share record come from the
 * arguments in onPreCreate. The tab loads lazily on first visibility, and each page request goes
 * through onLoadPage to the presenter. Adapter callbacks for comment results adjust the share's
 * counters, broadcast the changed record and refresh the list. Only tab 1 registers with
 * ChatManager while its view exists, so that onMessage can show thanks results and mark the
 * thanked gift row.
 */
package com.daldatia.page.shareinfo.content;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account.AccountBindingManager;
import app.audio3.HeroCommonManager;
import app.audio3.Toaster;
import app.chat2.ChatManager;
import app.chorus.ActionType;
import app.chorus.LiveRoomMessage;
import app.chorus.ShareRecord;
import app.data.ItemSpec;
import app.dialog2.InputDialog;
import app.dialog3.ActionSheet;
import app.download.LocalSongManager;
import app.song.SongPlayInfo;
import app.util.AppUtils;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

import gift.GiftRankLevel;
import broadcast.ShareBroadcastFilter;
import app.util4.CommonToast;
import app.database2.GiftThanksService;

import java.util.ArrayList;
import java.util.List;

public class ShareContentFragment extends ContentInterface.ContentView
        implements ContentAdapter.ContentAdapterListener, ListPager.PagerCallback,
        ChatManager.MessageListener {

    /**
     * Used when there are no arguments, or when the arguments hold no index.
     */
    public static final int DEFAULT_INDEX = 0;
    private static final String KEY_INDEX = "index";
    private static final String KEY_SHARE_INFO = "key";

    /**
     * Selects the prompt text, the adapter viewType and the click handling. onLoadPage sends it to
     * the presenter as classify tabIndex + 1.
     */
    public int tabIndex;
    /**
     * Stays null if the arguments did not carry it. Only onThanksClick checks for null; the other
     * handlers dereference it directly.
     */
    public ShareRecord shareInfo;

    /** A tab of the share page: its index and the share, read back in onPreCreate. */
    public static ShareContentFragment newInstance(int index, ShareRecord shareInfo) {
        ShareContentFragment fragment = new ShareContentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_INDEX, index);
        // Stored as Serializable so that onPreCreate can cast it back to ShareRecord.
        arguments.putSerializable(KEY_SHARE_INFO, shareInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Filled in onContentViewCreated and indexed by tabIndex in createHeaderView. The resource
     * array therefore needs an entry for every tab index in use.
     */
    public String[] prompts;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        // Returns null, so the load-more footer is used without an extra decorated view.
        return null;
    }

    @Override
    public ContentAdapter createAdapter() {
        ContentAdapter adapter = new ContentAdapter(requireContext());
        // onMessage checks this viewType and only updates gift rows when it is 1.
        adapter.viewType = tabIndex;
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onUserClick(String tag) {
        CommonToast.openUserPage(requireContext(), tag);
    }

    @Override
    public void onCommentsLoaded() {
        Toaster.showToastByType(requireContext(), 5);
        // The local counter changes first, so the broadcast that follows carries the new count.
        shareInfo.mCommentCount++;
        notifyShareChanged();
        refreshAdapter();
    }

    @Override
    public void onDeleteSucceeded() {
        Toaster.showSuccess(requireContext(), R.string.home_02);
        shareInfo.mCommentCount--;
        notifyShareChanged();
        refreshAdapter();
    }

    @Override
    public void onThankSucceeded(LiveRoomMessage.CommentItem item) {
        // Returns before touching the counter, so the count only changes when the list can also be
        // refreshed.
        if (listController == null) {
            return;
        }

        shareInfo.mForwardCount--;
        notifyShareChanged();
        listController.refresh();
    }

    @Override
    public void onReplySucceeded() {
        Toaster.showSuccess(requireContext(), R.string.home_01);
        refreshAdapter();
    }

    /**
     * Does nothing while listController is null, so callbacks can call it at any time.
     */
    public void refreshAdapter() {
        if (listController != null) {
            listController.refresh();
        }
    }

    public final void notifyShareChanged() {
        // Sends the whole current record with code 14 through ShareBroadcastFilter after each
        // counter change.
        ShareBroadcastFilter.send(requireContext(), shareInfo, 14);
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        prompts = getResources().getStringArray(R.array.moving_detail_prompts);
        // ChatManager keeps a single messageListener field, so registering here replaces any
        // earlier listener. onDestroyView clears it for the same tab index.
        if (tabIndex == 1) {
            ChatManager.getInstance().messageListener = this;
        }
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // An index past the end of the prompts array would throw ArrayIndexOutOfBoundsException
        // here.
        return promptsView.showText(prompts[tabIndex]);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isFirstTime) {
        super.onVisibilityChanged(visible, isFirstTime);
        // The first time the tab is shown triggers its first load. Later visibility changes do not
        // reload.
        if (isFirstTime) {
            refreshAdapter();
        }
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        // With null arguments only tabIndex gets a value, and shareInfo keeps whatever it held
        // before.
        if (arguments != null) {
            tabIndex = arguments.getInt(KEY_INDEX, DEFAULT_INDEX);
            shareInfo = (ShareRecord) arguments.getSerializable(KEY_SHARE_INFO);
        } else {
            tabIndex = DEFAULT_INDEX;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabIndex == 1) {
            ChatManager.getInstance().messageListener = null;
        }
    }

    @Override
    public void onCommentClick(View view, LiveRoomMessage.CommentItem item) {
        // The comment id becomes the parent id that ContentCommentInputWatcher uses when the input
        // is submitted.
        int parentId = item.mCommentId;
        // A true result means the action is blocked and the limit dialog was shown, so no input
        // dialog opens.
        if (HeroCommonManager.INSTANCE.showLimitDialog(requireContext(), ActionType.COMMENT)) {
            return;
        }

        if (getActivity() != null) {
            InputDialog dialog = new InputDialog();
            dialog.dismissOnSubmit = true;
            dialog.inputCallback = new ContentCommentInputWatcher(this, parentId);
            dialog.showInManager(getChildFragmentManager());
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Codes handled: 1000 and 1002 show an error toast, each with its own fallback text, and
        // 1001 handles a successful thanks. Any other code is ignored.
        switch (msg.what) {
            case 1000: {
                String error = (String) msg.obj;
                // A null or blank obj falls back to the localized string. For example, "  " trims
                // to empty, so net_error is shown.
                if (error == null || error.trim().isEmpty()) {
                    error = AppUtils.getStringById(R.string.net_error);
                }
                Toaster.showError(requireContext(), error);
                break;
            }
            case 1002: {
                String error = (String) msg.obj;
                if ((error == null) || (error.trim().isEmpty())) {
                    error = AppUtils.getStringById(R.string.thumb_thanks_fail);
                }
                Toaster.showError(requireContext(), error);
                break;
            }

            case 1001: {
                // The success text is padded with two spaces on each side.
                final String toastContent = "  "
                        + AppUtils.getStringById(R.string.thumb_thanks_succ)
                        + "  ";
                Toaster.showSuccess(requireContext(), toastContent);
                SongPlayInfo songInfo = (SongPlayInfo) msg.obj;
                GiftThanksService gtService = LocalSongManager.getInstance().getLogger();
                // The success toast is already shown. Without a logger or a song, nothing is
                // recorded and no row is updated.
                if ((gtService == null) || (songInfo == null)) {
                    break;
                }

                // The state is set to 2 before the record is stored under songId, so the stored
                // copy carries the new state.
                songInfo.playState = 2;
                gtService.insertGiftThanks(songInfo.songId, songInfo);
                if ((listController != null) && (listController.adapter != null)) {
                    ContentAdapter adapter = listController.adapter;
                    // mp3Path is compared with each gift user's id as a string. For example,
                    // mUserID 123 becomes "123" and matches an mp3Path of "123".
                    final String reqUser = songInfo.mp3Path;
                    // only the gift list shows the thanks state
                    if (adapter.viewType != 1) {
                        break;
                    }
                    List<Object> data = adapter.items;
                    for (int i = 0; i < data.size(); i++) {
                        Object item = data.get(i);
                        if (item instanceof LiveRoomMessage.GiftUser
                                && String.valueOf(((LiveRoomMessage.GiftUser) item).mUserID).equals(reqUser)) {
                            // The payload lets the adapter rebind only the thanks state of that
                            // row instead of the whole item. Every matching row is notified.
                            adapter.notifyItemChanged(i, "PAYLOAD_THANKS_STATE");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onThanksClick(LiveRoomMessage.GiftUser item, int position) {
        // Uses the same limit check as commenting, before any data is read.
        if (HeroCommonManager.INSTANCE.showLimitDialog(requireContext(), ActionType.COMMENT)) {
            return;
        }
        if (shareInfo == null || item == null) {
            return;
        }
        ShareRecord recordInfo = shareInfo;
        String loginId = AccountBindingManager.getInstance().getLoginId();
        String sendSongId = recordInfo.mRecordingId;
        // Appending "" turns the numeric ids into strings for the dialog call.
        String recUserId = recordInfo.mRecordingUserId + "";
        String reqUserId = item.mUserID + "";
        String reqAvatar = item.mAvatarAddress;
        FragmentManager fragmentManager = getChildFragmentManager();
        // A null nickname or song name becomes "", so the dialog never receives null for these.
        String sendNickName = item.mUserNickName == null ? "" : item.mUserNickName;

        String mp3Url = recordInfo.mSongName == null ? "" : recordInfo.mSongName;

        FragmentActivity activity = getActivity();
        // Stays 0 unless the host is a ShareInfoActivity that holds a share, in which case that
        // share's limit song type is used.
        int onlyKChorusSong = 0;
        if (activity instanceof ShareInfoActivity) {
            ShareInfoActivity activity2 = (ShareInfoActivity) activity;
            if (activity2.shareInfo != null) {
                onlyKChorusSong = activity2.shareInfo.getLimitSongType();
            }
        }

        ChatManager chatManager = ChatManager.getInstance();
        requireContext();
        chatManager.showThanksGiftDialog(fragmentManager, loginId, sendSongId, mp3Url,
                recUserId, reqUserId, sendNickName, position, reqAvatar, onlyKChorusSong);
    }

    @Override
    public void onItemClick(View itemView, Object t, int position) {
        // Tabs 0 and 2 only act on the signed-in user's own comments. Tab 1 opens the detail page
        // of a gift sender.
        switch (tabIndex) {
            case 0:
            case 2:
                if (t instanceof LiveRoomMessage.CommentItem) {
                    final LiveRoomMessage.CommentItem commentItem = (LiveRoomMessage.CommentItem) t;
                    // The login id is compared with the comment author's id as a string, so only
                    // your own comments open an action sheet.
                    if (AccountBindingManager.getInstance().getLoginId().equals(commentItem.mUserID + "")) {
                        // show edit/delete
                        if (tabIndex == 0) {
                            // count is the id of the chosen ItemSpec: 0 opens the edit dialog and
                            // 1 deletes the comment.
                            ActionSheet actionSheet = new ActionSheet(requireContext(), count -> {
                                switch (count) {
                                    case 0:
                                        // edit
                                        int commentId = commentItem.mCommentId;
                                        String content = commentItem.mContent;
                                        if (getActivity() != null) {
                                            InputDialog dialog = new InputDialog();
                                            dialog.dismissOnSubmit = true;
                                            // The dialog opens pre-filled with the current text,
                                            // and ContentReplyInputWatcher submits the result for
                                            // this comment id.
                                            dialog.initialText = content;
                                            dialog.inputCallback = new ContentReplyInputWatcher(this, commentId);
                                            dialog.showInManager(getChildFragmentManager());
                                        }
                                        break;
                                    case 1:
                                        // delete
                                        ((ContentInterface.ContentPresenter) getPresenter2())
                                                .deleteComment(commentItem.mCommentId);
                                        break;

                                }
                            });
                            // The ItemSpec ids 0 and 1 here must match the cases in the switch
                            // above.
                            actionSheet.setItems(new ArrayList<ItemSpec>() {{
                                add(new ItemSpec(0, getString(R.string.edit_info)));
                                add(new ItemSpec(1, getString(R.string.delete)));
                            }});
                            actionSheet.dialog.show();
                        }
                        // show delete
                        else {
                            ActionSheet actionSheet = new ActionSheet(requireContext(), count -> {
                                // Tab 2 has a single item with id 0, which calls the presenter's
                                // thankComment with the share id and the comment.
                                if (count == 0) {
                                    // delete
                                    ((ContentInterface.ContentPresenter) getPresenter2())
                                            .thankComment(shareInfo.mShareId, commentItem);
                                }
                            });
                            actionSheet.setItems(new ArrayList<ItemSpec>() {{
                                add(new ItemSpec(0, getString(R.string.delete)));
                            }});
                            actionSheet.dialog.show();
                        }
                    }
                }
                break;
            case 1:
                if (t instanceof LiveRoomMessage.GiftUser) {
                    LiveRoomMessage.GiftUser giftUser = (LiveRoomMessage.GiftUser) t;
                    // The level depends on whether the gift was anonymous, on the owner id, and on
                    // the sender's id. The owner id is mUserID for an original share and
                    // mOriginalUserId for a repost.
                    int level = GiftRankLevel.computeLevel(
                            giftUser.getAnonymous(),
                            String.valueOf(shareInfo.isOriginalShare() ? shareInfo.mUserID : shareInfo.mOriginalUserId),
                            String.valueOf(giftUser.mUserID));
                    VelveRaDetailActivity.start(getActivity(), shareInfo.mRecordingId, giftUser.mUserID,
                            ((LiveRoomMessage) model).mAvatarAddressHead + giftUser.mAvatarAddress, level);
                }
                break;
        }
    }

    @Override
    public void onLoadPage(int page) {
        ShareRecord shareInfo = this.shareInfo;

        // The level sent is always 0.
        int level = 0;
        String recordId = shareInfo.mRecordingId;
        // For dynamic shares the recording id is replaced by "0".
        if (shareInfo.isDynamic()) {
            recordId = "0";
        }

        // A repost loads the lists of the original share, using mOriginalShareId.
        int shareId = shareInfo.isOriginalShare() ? shareInfo.mShareId : shareInfo.mOriginalShareId;
        ((ContentInterface.ContentPresenter) getPresenter2()).loadData(tabIndex + 1, page, 25, recordId, level, shareId);
    }

    @Override
    public void setModel(LiveRoomMessage data) {
        LiveRoomMessage message = (LiveRoomMessage) data;
        model = message;
        // Without a list controller the message is only stored, and the adapter gets its base URL
        // and share the next time setModel runs.
        if (message != null && listController != null) {
            ContentAdapter adapter = (ContentAdapter) listController.adapter;
            adapter.baseUrl = message.mAvatarAddressHead;
            adapter.shareInfo = shareInfo;
        }
    }
}
