/*
 * Shows the gifts given to one record in a five-column grid, where each item offers a thanks
 * action. Record id, user id, user name, song name and song type come lazily from the fragment
 * arguments, with defaults when absent. While the view exists, the shared adapter is installed as
 * ChatManager's message listener. A broadcast naming this record reloads the list, and the more
 * button opens the full gift list screen.
 */
package com.daldatia.page.online.content.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;
import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

import java.util.Objects;

import adapter.BroadcastCallback;

import app.account.AccountBindingManager;
import app.audio3.HeroCommonManager;
import app.chat2.ChatManager;
import app.chorus.ActionType;

import gift.GiftRankLevel;

import balance.BalanceWatcher;

import home.EventObserver;

import onlineplayer.GiftThanksAdapter;

import player.GiftBangInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class GiftFragment extends GiftInterface.GiftView implements View.OnClickListener, GiftThanksAdapter.OnThanksListener, BroadcastCallback {

    public static final int DEFAULT_STATE;

    /**
     * Read once from the arguments and cached; falls back to "0" when there are no arguments or no
     * record_id key.
     */
    public final Lazy recordId = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Bundle arguments = GiftFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("record_id");
                if (string != null) return string;
            }
            return "0";
        }
    });

    /**
     * Falls back to an empty string when the user_name argument is absent.
     */
    public final Lazy userName = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Bundle arguments = GiftFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("user_name");
                if (string != null) return string;
            }
            return "";
        }
    });

    /**
     * Falls back to "0" when the user_id argument is absent, matching the record id default.
     */
    public final Lazy userId = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Bundle arguments = GiftFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("user_id");
                if (string != null) return string;
            }
            return "0";
        }
    });

    public final Lazy songName = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Bundle arguments = GiftFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("song_name");
                if (string != null) return string;
            }
            return "";
        }
    });

    /**
     * Bundle.getInt already yields 0 for a missing key, so both the absent-key and no-arguments
     * cases give 0.
     */
    public final Lazy limitSongType = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Bundle arguments = GiftFragment.this.getArguments();
            return arguments != null ? arguments.getInt("limitSongType") : 0;
        }
    });


    @Override
    public void onBindItemView(View itemView, GiftBangInfo.GiftItem t, int position) {
        // The identity passed to the detail screen comes from the gift's anonymous flag, this
        // page's user id and the giver's id as a string.
        int identity = GiftRankLevel.computeLevel(t.getAnonymous(), getUserId(), String.valueOf(t.getUserId()));
        VelveRaDetailActivity.start(getActivity(), getRecordId(), t.getUserId(), t.getAvatarAddress(), identity);
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        // Inflated with attachToRoot false so the prompts view decides where the empty layout
        // goes; with no prompts view the method returns null.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_online_player_gift_empty, promptsView, false);
        View view;
        if (promptsView != null) {
            PromptsView.Builder use = promptsView.newBuilder();
            use.customView = emptyView;
            view = use.apply();
        } else view = null;
        return view;
    }

    @Override
    public void onPresenterReady(GiftInterface.ViewModel viewModel) {
        super.onPresenterReady(viewModel);
        viewModel.getLiveData().observe(this, new EventObserver(this, 2));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Five columns, so ten gift items fill two rows.
        return new GridLayoutManager(getContext(), 5);
    }

    @Override
    public void onThanksClicked(GiftBangInfo.GiftItem user, int index) {
        // Stops here when the account limit check for a comment action returns true, so no dialog
        // opens.
        if (HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, getContext(), ActionType.COMMENT, null, 4)) return;
        final String loginId = AccountBindingManager.getInstance().getLoginId();
        final ChatManager cm = ChatManager.getInstance();
        getContext();
        // The thanks dialog receives the logged-in id, this record and song, the owner id, the
        // giver's id, name and avatar, the clicked index and the song type from the arguments.
        cm.showThanksGiftDialog(getChildFragmentManager(), loginId, getRecordId(), (String) songName.getValue(),
                getUserId(), String.valueOf(user.getUserId()), user.getUserNickName(), index, user.getAvatarAddress(), ((Number) limitSongType.getValue()).intValue());
    }

    public final Lazy adapter = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // requireContext throws if the fragment is not attached, so the adapter must first be
            // read once the fragment has a context.
            final Context d4 = requireContext();
            String recordId = getRecordId();
            String userId = getUserId();
            String loginId = AccountBindingManager.getInstance().getLoginId();
            final GiftThanksAdapter adapter = new GiftThanksAdapter(d4, recordId, userId, loginId);
            // Setting the fragment as listener routes thanks taps back to onThanksClicked.
            adapter.listener = GiftFragment.this;
            return adapter;
        }
    });

    @Override
    public GiftThanksAdapter createAdapter() {
        // Returns the same lazily built instance each time, so the list and the ChatManager
        // listener share one adapter.
        Object value = adapter.getValue();
        return (GiftThanksAdapter) value;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_player_gift;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.player_message_gift_rv;
    }

    public final String getRecordId() {
        return (String) recordId.getValue();
    }

    public final String getUserId() {
        return (String) userId.getValue();
    }

    @Override
    public void onLoadPage(int page) {
        // Load more is disabled, so in practice only the first page request is made; the page
        // number is passed through with fixed 0 and 5 arguments.
        getPresenter2().loadData(getRecordId(), 0, page, 5);
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        viewDelegate.setOnClickListener(R.id.player_message_gift_more, this);
        final ChatManager cm = ChatManager.getInstance();
        // This registers a global listener. onDestroyView clears it, and it must be cleared or ChatManager
        // keeps the adapter alive.
        cm.messageListener = (GiftThanksAdapter) adapter.getValue();
        attachTask(new BalanceWatcher(), this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base class tears down the view, so ChatManager holds no adapter after
        // the view is gone.
        ChatManager.getInstance().messageListener = null;
        super.onDestroyView();
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (null == intent) return;
        // A missing what extra yields -1, which falls to the default branch and is ignored.
        int targetStat = intent.getIntExtra("intent_key_what", -1);
        switch(targetStat) {
            case 206:
                String recordId = intent.getStringExtra("intent_key_arg2");
                // Only a broadcast for this fragment's own record triggers a refresh, and only
                // while a list controller exists.
                if (Objects.equals(getRecordId(), recordId)) {
                    if (listController != null) listController.refresh();
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so nothing is opened.
        Integer id = v != null ? v.getId() : null;
        if(id != null && id == R.id.player_message_gift_more) {
            Activity activity = getActivity();
            String recordId = getRecordId();
            String userId = getUserId();
            String song = (String) songName.getValue();
            String name = (String) userName.getValue();
            Intent intent = new Intent(activity, VelveRaListActivity.class);
            // The list screen reads the record id under the type key and the user id under the
            // title key.
            intent.putExtra("type", recordId);
            intent.putExtra("title", userId);
            intent.putExtra("songname", song);
            intent.putExtra("user_name", name);
            // The list screen always gets 0 here, not the limitSongType argument of this fragment.
            intent.putExtra("limitSongType", 0);
            activity.startActivity(intent);
        }
    }

    static {
        DEFAULT_STATE = 0x0;
    }
}
