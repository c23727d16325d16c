/*
 * Shows a paged list of user recordings for a room and hands song actions and error display to a
 * song list proxy. The live-type argument and the proxy are both lazy. The proxy is created on
 * first use from the live type, the context and the presenter, and the adapter receives that same
 * proxy plus this fragment as its sing-click listener. Once the content view exists, a song
 * broadcast task and a song load task are attached with the adapter as their callback. Each page
 * request passes the live type, the page number and a page size of 25.
 */
package room.userrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.UiHelpers;

import app.chorus.KSongInfo;
import app.data.SongInfo;
import app.guide.DispatchingObserver;
import app.util.AppUtils;

import adapter.BroadcastCallback;

import com.daldatia.base.MvpInterface;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.list.ListInterface.ListPresenter;
import com.daldatia.page.live.selrovex.userrecord.RoomUserRecordInterface;
import com.daldatia.page.live.selrovex.userrecord.RoomUserRecordViewModel;
import com.daldatia.page.selrovex.songlist.SongListProxy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import broadcast.SongBroadcast;
import task.SongLoadOp;

import ui.list.ListFragment;

public final class RoomUserRecordFragment extends ListFragment<RoomUserRecordInterface.ViewModel, RoomUserRecordList, RoomUserRecord, RoomUserRecordAdapter>
		implements RoomUserRecordInterface.RoomUserRecordView, RoomUserRecordAdapter.SingClickListener {

	public final Lazy songListPresenter;
	public final Lazy argValue;

	public static final int defaultMode;

	static {
		defaultMode = 0;
	}

	@Override
	public void showErrorMessage(int i, String string) {
		Intrinsics.checkNotNullParameter(string, "error");
		getSongListPresenter().showError(i, string);
	}

	@Override
	public void showSongTitle(String string, String string2) {
		// Both strings are forwarded to the proxy's showErrorMessage.
		getSongListPresenter().showErrorMessage(string, string2);
	}

	@Override
	public View createHeaderView(PromptsView promptsView) {
		View headerView = null;
		// Without a prompts view, no header is built and null is returned.
		if (promptsView != null) {
			PromptsView.Builder builderNewBuilder = promptsView.newBuilder();
			PromptsView.TextOptions textOptionsCreateOptions = PromptsView.createOptions();
			textOptionsCreateOptions.setTextResId(com.lorvevo.app.kge.R.string.app_k_room_110_6_1);
			// ARGB 0xFF8C8C8C
			textOptionsCreateOptions.textColor = -7566196;
			builderNewBuilder.titleOptions = textOptionsCreateOptions;
			builderNewBuilder.firstIconRes = com.lorvevo.app.kge.R.drawable.kr_empty_background_accompaniment;
			headerView = builderNewBuilder.apply();
		}
		return headerView;
	}

	public RoomUserRecordFragment() {

		argValue = LazyKt
				.lazy(new Function0() {

					public final Object invoke() {
						Bundle bundle = getArguments();
						// With no arguments bundle, the live type falls back to 0.
						return bundle != null ? UiHelpers.getLiveType(bundle)
								: 0;
					}
				});
		songListPresenter = LazyKt
				.lazy(new Function0() {
					@Override
					public final Object invoke() {

						int defaultMode = RoomUserRecordFragment.defaultMode;
						int argValue = RoomUserRecordFragment.this.getArgValue();
						// requireContext throws when the fragment is detached, so the first
						// request for the proxy must come while the fragment is attached. After
						// that, the cached instance is returned.
						Context d4 = RoomUserRecordFragment.this.requireContext();
						RoomUserRecordViewModel presenter2 = (RoomUserRecordViewModel) RoomUserRecordFragment.this
								.getPresenter2();
						return new SongListProxy(argValue, d4,
								presenter2);
					}
				});
	}

	public final int getArgValue() {
		return ((Number) argValue.getValue()).intValue();
	}

	public final SongListProxy getSongListPresenter() {
		return (SongListProxy) songListPresenter.getValue();
	}

	@Override
	public final void onContentViewCreated() {
		super.onContentViewCreated();
		// Runs after the superclass setup. Both tasks report to the adapter's onBroadcast, which
		// updates rows by song id.
		attachTask(new SongBroadcast(), (BroadcastCallback) listController.adapter);
		attachTask(new SongLoadOp(), (BroadcastCallback) listController.adapter);
	}

	@Override
	public void onLoadPage(int i) {
		RoomUserRecordViewModel presenter2 = (RoomUserRecordViewModel) getPresenter2();
		// Arguments are positional: live type, requested page, then a page size of 25.
		Object[] objArr = new Object[3];
		objArr[0] = Integer.valueOf(getArgValue());
		objArr[1] = Integer.valueOf(i);
		boolean useTestServer = AppUtils.useTestServer;
		objArr[2] = Integer.valueOf(25);
		presenter2.loadData(objArr);
	}

	@Override
	public RoomUserRecordAdapter createAdapter() {
		RoomUserRecordAdapter adapterVar = new RoomUserRecordAdapter(requireContext());
		SongListProxy songListPresenter = getSongListPresenter();

		Intrinsics.checkNotNullParameter(songListPresenter, "<set-?>");
		// The adapter shares this fragment's proxy, so button states drawn in rows and clicks
		// handled here go through one instance.
		adapterVar.songListProxy = songListPresenter;
		getArgValue();
		// Sing-button taps come back to onSingClick below.
		adapterVar.listener = this;
		return adapterVar;
	}

	@Override
	public void onSingClick(RoomUserRecord item) {
		SongListProxy proxy = getSongListPresenter();
		SongInfo songInfo = ((RoomUserRecord) item).getSource();
		FragmentManager manager = getChildFragmentManager();
		Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
		// The record's lazily built song info is handed to the proxy together with this fragment's
		// child fragment manager.
		proxy.handleSongClick(songInfo, manager);
	}

	@Override
	public void onPresenterReady(RoomUserRecordInterface.ViewModel viewModel) {
		RoomUserRecordInterface.ViewModel presenter = (RoomUserRecordViewModel) viewModel;
		Intrinsics.checkNotNullParameter(presenter, "viewModel");
		super.onPresenterReady(presenter);
		// Registered after the superclass setup, with this fragment as the lifecycle owner, so
		// updates stop when its lifecycle ends.
		presenter.getLiveData().observe(this,
				new DispatchingObserver(this, 1));
	}

	@Override
	public void showSongDetail(KSongInfo songInfo) {
		getSongListPresenter().handleDetailClick(this, songInfo);
	}

}
