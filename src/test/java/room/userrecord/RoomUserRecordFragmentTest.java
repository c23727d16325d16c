package room.userrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.selrovex.userrecord.RoomUserRecordViewModel;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.dialog2.PermissionRequester;

/** The room's list of users' recordings to sing: its rows and their sing button. Nothing hosts it in this version. */
@RunWith(AndroidJUnit4.class)
public class RoomUserRecordFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void recordsPageListsTheRecordsAndItsSingButtonTakesTheSong() {
        LiveRooms.home();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomUserRecordFragment records = new RoomUserRecordFragment();
        Bundle args = new Bundle();
        args.putInt("live_type", 1);
        records.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        LiveRooms.settle();

        RoomUserRecordList page = new Gson().fromJson(
                "{\"a\":[{\"a1\":\"77\",\"a3\":\"Moon River\",\"a4\":\"Bea\",\"a5\":\"92\",\"a6\":\"3:10\"}]}", RoomUserRecordList.class);
        ((RoomUserRecordViewModel) records.getPresenter2()).getLiveData().setValue(page);
        LiveRooms.idle();
        RecyclerView list = records.requireView().findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.room_user_record_item_song) != null) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("no record row", row);
        assertEquals("Moon River", ((TextView) row.findViewById(R.id.room_user_record_item_song)).getText().toString());

        row.findViewById(R.id.room_user_record_item_sing).performClick();
        LiveRooms.idle();
        // Singing needs the microphone: the page asks for it first.
        Fragment ask = null;
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof PermissionRequester.PermissionDialogFragment) {
                ask = f;
            }
        }
        assertNotNull("no permission dialog", ask);
    }
}
