/*
 * Lists the comments on a shared recording and handles reply, delete and profile taps. Arguments
 * supply the content owner's user id, the share id and the record id; the owner id goes into the
 * adapter to decide delete visibility, the other two into each page request. Deleting and replying
 * both go through the PlayerViewModel created with the fragment's activity, so their results are
 * handled there rather than by this fragment's presenter, whose live data it observes along with
 * that view model's comment count.
 */
package com.daldatia.page.online.content;

import adapter.BaseRecyclerAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.chorus.LiveRoomMessage;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.online.PlayerInterface;
import com.daldatia.page.online.PlayerViewModel;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;

import app.audio3.LoginUtil;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogActionListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import player.OnlinePlayerCallback;

import app.live.room.CallbackDispatcher;
import app.live.room.PageObserver;

public final class CommentFragment extends CommentInterface.CommentView implements CommentAdapter.CommentItemListener {

    public static final int initialIndex = 0;

    public CommentFragment() {
        this.adapter = LazyKt.lazy(() -> {
            // The lambda reads userId, which is assigned later in this constructor; this works
            // because the lambda runs only on the first getValue, after construction has finished.
            BaseRecyclerAdapter recyclerAdapter = new CommentAdapter(requireContext(), (String) CommentFragment.this.userId.getValue());
            recyclerAdapter.listener = this;
            return recyclerAdapter;
        });
        this.userId = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("user_id") : null;
        });
        this.shareId = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            // Bundle.getInt yields 0 when the key is absent, so a bundle without share_id still
            // gives 0 rather than null.
            return bundle != null ? Integer.valueOf(bundle.getInt("share_id")) : null;
        });
        this.recordId = LazyKt.lazy(() -> {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("record_id") : null;
        });
        // Lazy because getActivity() returns null until the fragment is attached.
        this.playerViewModel = LazyKt.lazy(() -> ((PlayerViewModel) ActivityUtils.createViewModel(getActivity(), PlayerViewModel.class)));
    }

    @Override
    public View createHeaderView(PromptsView parent) {
        return parent != null ? parent.showTextRes(R.string.online_player_03) : null;
    }

    @Override
    public CommentAdapter createAdapter() {
        return (CommentAdapter) adapter.getValue();
    }

    @Override
    public void onPresenterReady(CommentInterface.ViewModel viewModel) {
        super.onPresenterReady(viewModel);
        // Both observers follow this fragment's lifecycle; the comment count is observed only when
        // the player view model and its count live data both exist.
        viewModel.getLiveData().observe(this, new PageObserver(this, 2));

        PlayerViewModel playerViewModel = (PlayerViewModel) this.playerViewModel.getValue();
        if (playerViewModel != null) {
            LiveData commentCount = playerViewModel.getCommentCount();
            if (commentCount != null) {
                commentCount.observe(this, new CallbackDispatcher(this, 1));
            }
        }

    }

    @Override
    public void onLoadPage(int pageIndex) {
        ((CommentInterface.ViewModel) getPresenter2()).loadData(1, pageIndex, 25, (String) recordId.getValue(), 0, (Integer) shareId.getValue(), 1);
    }

    @Override
    public void onItemClick(View view, LiveRoomMessage.CommentItem t, int position) {
    }

    @Override
    public void onUserIconClick(LiveRoomMessage.CommentItem t) {

        WrapperActivity.start(getContext(), t.mUserID);
    }

    @Override
    public void onReplyClick(LiveRoomMessage.CommentItem commentItem) {

        ReplyCheckCallback callback = new ReplyCheckCallback(this, commentItem);
        // The same callback object fills two argument positions; its onLoggedIn opens the reply
        // input.
        LoginUtil.invokeAfterLogin(null, this, callback, callback, 22);
    }

    @Override
    public void onDeleteClick(final LiveRoomMessage.CommentItem item) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
        alertDialogBuilder.messageRes = R.string.online_player_05;
        alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
        alertDialogBuilder.iconVisible = true;
        // The dialog can be dismissed without confirming, and only the second button acts.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.listener = new DialogActionListener() {
            @Override
            public void onFirstButtonClick() {

            }

            @Override
            public void onSecondButtonClick() {

                PlayerViewModel playerViewModel = (PlayerViewModel) CommentFragment.this.playerViewModel.getValue();
                if(playerViewModel != null) {

                    // Confirming sends the comment id through the player model's fetchStatus call
                    // and leaves the outcome to OnlinePlayerCallback; this list is not changed
                    // here.
                    playerViewModel.subscribe(((PlayerInterface.Model) playerViewModel.getModel()).fetchStatus(item.mCommentId), new OnlinePlayerCallback(playerViewModel));

                }

            }

            @Override
            public void onIconClick() {

            }
        };
        alertDialogBuilder.showInManager(getChildFragmentManager());
    }

    public final Lazy adapter;
    public final Lazy playerViewModel;
    public final Lazy userId;
    public final Lazy shareId;
    public final Lazy recordId;

}
