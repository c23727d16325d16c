package com.daldatia.page.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager2.widget.ViewPager2;
import app.vehicle.MyVehicle;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class VehicleBrowseActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theBrowserOpensOnTheTappedVehicleAndAStatusTapReturnsItsPosition() {
        // As VehicleListActivity.onItemClick builds it: the whole list and the tapped index.
        SignedIn.as("1001", "Ann");
        ArrayList<MyVehicle> list = new ArrayList<>();
        list.add(new MyVehicle());
        list.add(new MyVehicle());
        list.add(new MyVehicle());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VehicleBrowseActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("charmLevelImg", "");
        intent.putExtra("index", 2);
        VehicleBrowseActivity activity = Screens.launch(VehicleBrowseActivity.class, intent);

        ViewPager2 pager = activity.findViewById(R.id.view_pager_2);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());

        activity.onStatusClick(2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }
}
