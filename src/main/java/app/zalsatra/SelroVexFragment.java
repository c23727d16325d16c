/*
 * Fragment for the song-book page of a live room. Once its content view is created, it wires the
 * search icon, works out whether the compere and my-record entries apply, and asks the presenter
 * to fetch the song list; bindViewModel subscribes to the resulting LiveData. An item click either
 * blocks record access with an alert or passes the item's command and title to a lazily created
 * WebPageController. Clicks on the search icon or the view-all control open the search or category
 * screen, and each is given the current live type.
 */
package app.zalsatra;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.UiHelpers;

import app.dialog3.IosAlertBuilder;

import app.guide.ObserverAdapter;

import app.live.room.RoomModel;
import app.live.room.RoomPermission;

import app.live.room3.LiveRoomFacade;

import app.webview.WebPageController;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.selrovex.SelroVexInterface;
import com.daldatia.page.selrovex.category.SongCategoryActivity;
import com.daldatia.page.selrovex.search.SearchActivity;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelroVexFragment extends BaseMvpFragment implements SelroVexInterface.SelroVexView, View.OnClickListener, BaseAdapter2.ItemHolder<SongItem> {

    /**
     * Created on the first item click, using getActivity() and the liveType value at that moment.
     * Later changes to liveType do not reach it.
     */
    public final Lazy actionHelper = LazyKt.lazy(new ActionHelperFactory());

    public boolean showSearchEntry;
    public boolean showLiveSongs;
    public int liveType = UiHelpers.buildDefaults(UiHelpers.liveTypes, 0, false, false, false, false, false, 63);

    public static final int DEFAULT_FLAGS3 = 0;

    @Override
    public void onItemClick(View owner, SongItem obj, int i) {
        SongItem songItem = obj;
        Intrinsics.checkNotNullParameter(owner, "itemView");
        Intrinsics.checkNotNullParameter(songItem, "info");
        // Only user-record commands from a user without manage permission get the alert. The alert
        // is set non-cancelable, and the method returns without running the command. Its title is
        // picked by which room permission's record type matches the current value, with a third
        // string for any other value.
        if (songItem.getCmd() != null && songItem.getCmd().startsWith("http://go_room_userRecord")
                && !LiveRoomFacade.INSTANCE.hasManagePermission()) {
            IosAlertBuilder iosAlertBuilder = new IosAlertBuilder(requireContext(), null);
            iosAlertBuilder.setCancelable2(false);
            iosAlertBuilder.setTitleStyle(null, 1);

            int recordTypeValue = LiveRoomFacade.INSTANCE.getRecordTypeValue();
            int i2 = RoomPermission.RoomOwnerOrManagerInRoom.getRecordType() == recordTypeValue ? R.string.app_k_room_110_8_1
                    : RoomPermission.RoomOwnerAndManager.getRecordType() == recordTypeValue ? R.string.app_k_room_110_8_2
                    : R.string.app_k_room_110_8_3;
            iosAlertBuilder.setTitle(getString(i2));
            iosAlertBuilder.setButtons(getString(R.string.app_action_title_auth_info), null);
            iosAlertBuilder.show();
            return;
        }
        ((WebPageController) actionHelper.getValue()).handleOrders(songItem.getCmd(), songItem.getTitle());
    }

    @Override
    public void onClick(View view) {
        Intent intent2;
        // A null view or any other id does nothing. Only the search icon and the view-all control
        // start an activity, and each passes liveType under "live_type".
        Integer valueOf = view != null ? view.getId() : null;
        if (valueOf == null || valueOf.intValue() != R.id.kr_selrovex_iv1) {
            if (valueOf != null && valueOf.intValue() == R.id.kr_selrovex_category_view_all) {
                intent2 = new Intent(requireContext(), SongCategoryActivity.class);
                intent2.putExtra("live_type", liveType);
                startActivity(intent2);
                return;
            }
            return;
        }
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("live_type", liveType);
        intent2 = intent;
        startActivity(intent2);
    }

    @Override
    public void bindViewModel(MvpInterface.MvpAttacher model) {
        SelroVexInterface.SelroVexPresenter viewModel = (SelroVexInterface.SelroVexPresenter) model;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Observed with the fragment as lifecycle owner, so updates arrive only while the fragment
        // is started and stop once it is destroyed.
        viewModel.getSongListLiveData().observe(this, new ObserverAdapter(this, 2));
    }

    @Override
    public void onContentViewCreated() {
        int[] resourceIds = new int[]{R.id.kr_selrovex_iv1};
        // Only the search icon gets a click listener here.
        viewDelegate.setOnClickListeners(this, resourceIds);

        // Live type flag 1024 hides the compere entry
        showSearchEntry = !(1024 == (liveType & 1024)) && RoomModel.companion.isCompereEnabled();
        // The my-record flag follows the current manage permission. For example, a liveType with
        // bit 1024 set always gives showSearchEntry false, whatever the compere setting is.
        showLiveSongs = LiveRoomFacade.INSTANCE.hasManagePermission();
        SelroVexInterface.SelroVexPresenter presenter = (SelroVexInterface.SelroVexPresenter) getPresenter2();
        // The fetch runs each time the content view is created, with the flags as computed just
        // above.
        presenter.fetchSongList(liveType, showSearchEntry, showLiveSongs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_selrovex;
    }

    private final class ActionHelperFactory extends Lambda implements Function0 {
        ActionHelperFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            WebPageController with = new WebPageController(getActivity());
            with.liveType = liveType;
            return with;
        }
    }
}
