/*
 * A single LiveData Observer class serves four screens. The int given at construction picks a
 * branch in onChanged, and that branch casts the stored target and the emitted value to the pair
 * it expects. Branch 0 fills the room detail screen from a RoomDetail, and 1 fades the player top
 * bar. Branch 2 refreshes the settings list, and any other number passes coin store items to the
 * store fragment. A target or value of the wrong class for its number fails with a
 * ClassCastException on the first emission.
 */
package app.roomdetail;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.audio3.ImageLoader;

import app.store.CoinStoreInfo;
import app.store.StoreFragment;

import image.ImageOptions;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.setting.SettingActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ObserverDispatcher implements Observer {
    /**
     * Selects the branch on every onChanged call; because it is final, one instance always handles
     * the same branch.
     */
    public final int type;
    /**
     * The screen the emitted value is applied to; it must be of the class that its type's branch
     * casts to.
     */
    public final Object target;

    /**
     * The target comes first and the type second, e.g. new ObserverDispatcher(fragment, 0) as
     * RoomDetailFragment registers it.
     */
    public ObserverDispatcher(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.type) {
            case 0:
                RoomDetailFragment this$0 = (RoomDetailFragment) this.target;
                RoomDetail it2 = (RoomDetail) it;
                int i = RoomDetailFragment.ZERO_INDEX;
                // Throws if the target is null, before any field of the fragment is touched.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.model = it2;
                Locale locale = Locale.getDefault();
                String string = this$0.getString(R.string.app_k_room_105);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_k_room_105)");
                // Fills the localized template with roomOtherPeopleNum; the result replaces the
                // zero-count text set in onInitViews and is read back by getSectionTitle.
                String format = String.format(locale, string, Arrays.copyOf(new Object[]{it2.getRoomOtherPeopleNum()}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                this$0.memberCountText = format;
                // The builder is set up field by field and started by into; the same default
                // drawable serves both while loading and for a failed or missing cover URL.
                ImageLoader.Builder with = this$0.getImageHelper();
                with.urlPath = it2.getRoomCoverUrl();
                with.requestOptions = ImageOptions.create();
                with.placeholderId = R.drawable.kr_room_default_3;
                with.errorId = R.drawable.kr_room_default_3;
                with.into((ImageView) this$0.findTypedView(R.id.roomIcon));
                String roomName = it2.getRoomName();
                this$0.viewHelper.setText(R.id.roomName, roomName);
                Integer roomPeopleNum = it2.getRoomPeopleNum();
                // A missing total shows as "0"; e.g. 12 gives "12".
                String valueOf = String.valueOf(roomPeopleNum != null ? roomPeopleNum.toString() : "0");
                this$0.viewHelper.setText(R.id.memberCount, valueOf);
                // Runs last, after memberCountText is updated, so section headers drawn for the
                // new items already carry the new count.
                this$0.showItems(it2.getMemberList());
                return;
            // Type 1: PlayerActivity top bar. When hidden its right icon and title fade fully in
            // (alpha 1.0). When visible they follow scrollOffset. Both animations take 500 ms.
            case 1:
                PlayerActivity this$02 = (PlayerActivity) this.target;
                Boolean visible = (Boolean) it;
                int i2 = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // A null emission throws here, before any alpha changes.
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                if (!visible.booleanValue()) {
                    this$02.getTopBar().setRightIconAlpha(1.0f, true, 500);
                    this$02.getTopBar().setCenterTitleAlpha(1.0f, true, 500);
                    return;
                }
                this$02.getTopBar().setRightIconAlpha(this$02.scrollOffset, true, 500);
                this$02.getTopBar().setCenterTitleAlpha(this$02.scrollOffset, true, 500);
                return;
            case 2:
                SettingActivity this$03 = (SettingActivity) this.target;
                List it3 = (List) it;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The adapter is notified only after the new list is in place, so the refresh
                // draws the new items.
                this$03.getAdapter().setItems(it3);
                this$03.getAdapter().notifyUtil.notifyChanged();
                return;
            default:
                // Reached for every type other than 0, 1 and 2.
                StoreFragment this$04 = (StoreFragment) this.target;
                CoinStoreInfo it4 = (CoinStoreInfo) it;
                int i4 = StoreFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Only the coin store part of the emitted info is passed on.
                this$04.submitStoreItems(it4.getCoinStore());
                return;
        }
    }
}
