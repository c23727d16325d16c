/*
 * Dispatches each androidx Observer callback to one of three receivers picked by kind. It can push
 * two balances into a gift dialog when the event belongs to the signed-in user. It can refresh the
 * song activity's header, second tab title and paging. Otherwise it hides or shows a toggle button
 * from a bit flag. kind and receiver are set once in the constructor, so each instance serves one
 * receiver, and onChanged casts the payload to what that kind expects.
 */
package gift2;

import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import app.account.AccountBindingManager;
import app.audio3.AppConfig;
import app.live.room.RoomModel;
import app.live.room.RoomSong;
import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import app.live.room3.RoomEventType;

import com.daldatia.page.live.selrovex.SelroVexActivity;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import kotlin.Triple;

/**
 * The kind selects both the receiver type and the payload type. 0 is a GiftDialog with a Triple, 1
 * is a SelroVexActivity, and anything else is a ToggleButton with an Integer.
 */
public final class GiftEventObserver implements Observer<Object> {
    public final int kind;
    public final Object receiver;

    @Override
    public final void onChanged(Object obj) {
        // A receiver or payload of the wrong type for the kind throws ClassCastException at the
        // casts below, since nothing checks types first.
        switch (this.kind) {
            case 0:
                GiftDialog giftDialog = (GiftDialog) this.receiver;
                Triple triple = (Triple) obj;
                AppConfig appConfig = AppConfig.INSTANCE;
                // Balances are applied only when the first element names the current user (AppConfig.isCurrentUser).
                // Otherwise the event is ignored.
                if (AppConfig.isCurrentUser((String) triple.getFirst())) {
                    giftDialog.updateBalances((Long) triple.getSecond(), (Long) triple.getThird());
                    return;
                } else {
                    return;
                }
            case 1:
                SelroVexActivity selroVexActivity = (SelroVexActivity) this.receiver;
                int selroVexIndex = SelroVexActivity.INDEX_ZERO;
                RoomEventType eventType = RoomEventType.SongListChange;
                LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
                OkeLiveImpl okeLive = OkeLiveImpl.sInstance;
                int songSize;
                // With no live instance the count falls back to 0, which also leaves songNext null
                // below.
                if (okeLive != null) {
                    songSize = okeLive.getSongList().getSize();
                } else {
                    songSize = 0;
                }
                Object currentSong;
                RoomSong songNext;
                if (songSize > 0 && (currentSong = facade.getMember()) instanceof RoomSong) {
                    songNext = (RoomSong) currentSong;
                } else {
                    songNext = null;
                }
                boolean scrollable = true;
                // Paging is turned off in one case only: the model flag is off and the signed-in
                // account owns the current song. A null songNext passes null to isCurrentLogin.
                if (!RoomModel.companion.isEnabled() && AccountBindingManager.getInstance().isCurrentLogin(songNext != null ? songNext.getRoomUserId() : null)) {
                    scrollable = false;
                }
                selroVexActivity.setProgressVisible(R.id.kr_selrovex_tb1, scrollable);
                // A scrollable pager shows the fixed counter string in the top bar, while a locked
                // one shows the same song-count title that the tab gets.
                selroVexActivity.getTopBar().setCenterTitle(scrollable ? selroVexActivity.getString(R.string.ktv_counter) : selroVexActivity.buildTabTitle(songSize));
                TabLayout.Tab tab = selroVexActivity.getTabLayout().getTabAt(1);
                if (tab != null) {
                    tab.setText(selroVexActivity.buildTabTitle(songSize));
                }
                selroVexActivity.getViewPager().setScrollable(scrollable);
                return;
            default:
                ToggleButton toggleButton = (ToggleButton) this.receiver;
                Integer value = (Integer) obj;
                int msgIndex = MsgContentActivity.INITIAL_INDEX;
                // Bit 8 picks the state. A value of 256 (0x100) sets it and gives 8 (View.GONE),
                // while 255 leaves it clear and gives 0 (View.VISIBLE).
                toggleButton.setVisibility((1 & (value.intValue() >> 8)) != 0 ? 8 : 0);
                return;
        }
    }

    public GiftEventObserver(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }
}
