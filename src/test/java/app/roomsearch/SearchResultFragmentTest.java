package app.roomsearch;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.result.ResultInterface;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.verify.VerifyActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.main.LiveMainWrapperFragment;
import app.roomlist.SearchLiveRoomInfo;

@RunWith(AndroidJUnit4.class)
public class SearchResultFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void liveTabsRoomSearchListsTheFoundRoomsAndOpensOneThroughItsEntryCheck() {
        HomeActivity home = LiveRooms.home();
        home.selectTab(BottomNavigationBar.NAV_COMMUNITY, false);
        LiveRooms.idle();
        LiveMainWrapperFragment live = (LiveMainWrapperFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_6");
        EditText box = live.requireView().findViewById(R.id.edit_text);
        box.performClick();
        box.setText("owls");
        live.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        LiveRooms.idle();
        SearchResultFragment result = (SearchResultFragment) live.getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getName());
        assertEquals("owls", result.searchWord.getValue());

        LiveRooms.settle();
        // The server's answer for the word.
        SearchLiveRoomInfo found = new Gson().fromJson("{\"roomList\":[{\"roomId\":3003,\"onlineUserNum\":\"7\"}]}", SearchLiveRoomInfo.class);
        ((MutableLiveData<SearchLiveRoomInfo>) ((ResultInterface.ViewModel) result.getPresenter2()).getResults()).setValue(found);
        LiveRooms.idle();
        RecyclerView list = findList(result.requireView());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A searched room is entered with entry check 0: the room's verify page comes first.
        VerifyActivity verify = LiveRooms.next(home, VerifyActivity.class);
        assertEquals(3003, verify.getIntent().getIntExtra("room_id", 0));
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
