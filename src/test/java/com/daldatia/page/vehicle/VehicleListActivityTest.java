package com.daldatia.page.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager2.widget.ViewPager2;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** My vehicles: the user's vehicles from the server; the browse page opens on the tapped one, and one put to use is drawn first, in use, and named in the header. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VehicleListActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_user_vehicle_list", "{\"list\":[{\"id\":1,\"name\":\"Red Car\",\"isGain\":1,\"status\":1},"
                + "{\"id\":2,\"name\":\"Blue Bike\",\"isGain\":1,\"status\":0}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void myVehiclesShowAndOneBrowsedAndPutToUseComesFirst() throws java.io.IOException {
        // Nothing in the first commit starts it; a plain intent, as its browse page is started.
        SignedIn.as("1001", "Ann");
        VehicleListActivity list = Screens.launch(VehicleListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VehicleListActivity.class));
        View root = list.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.shows(root, "Red Car") && Screens.shows(root, "Blue Bike")));
        com.lorvevo.app.kge.AppStartTest.picture(list, "my_vehicles");

        RecyclerView rows = list.listController.recyclerView;
        // the header's picture and each vehicle's picture are drawn on a phone's screen
        assertTrue(Screens.onScreen(list.findViewById(R.id.my_vehicle_iv1)));
        for (int i = 1; i < rows.getChildCount(); i++) {
            assertTrue(Screens.onScreen(rows.getChildAt(i).findViewById(R.id.my_vehicle_item_iv1)));
        }
        rows.getChildAt(rows.getChildCount() - 1).performClick(); // the second vehicle
        Intent browseIntent = shadowOf(list).getNextStartedActivity();
        VehicleBrowseActivity browse = Screens.launch(VehicleBrowseActivity.class, browseIntent);
        ViewPager2 pager = browse.findViewById(R.id.view_pager_2);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(Screens.onScreen(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vehicle_play_iv1)));
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vehicle_detail_tv3).performClick();
        assertTrue(browse.isFinishing());

        shadowOf(list).receiveResult(browseIntent, Activity.RESULT_OK, shadowOf(browse).getResultIntent());
        // the server takes the change (UpdateUseVehicleStatus): the header names the bike, whose row comes first, in use
        assertTrue(Screens.await(() -> Screens.shows(list.findViewById(R.id.my_vehicle_group1), "Blue Bike")
                && Screens.shows(rows.getChildAt(rows.getChildCount() - 2), "Blue Bike")
                && Screens.shows(rows.getChildAt(rows.getChildCount() - 2), "In use")
                && Screens.shows(rows.getChildAt(rows.getChildCount() - 1), "Red Car")
                && Screens.shows(rows.getChildAt(rows.getChildCount() - 1), "Use")));
    }
}
