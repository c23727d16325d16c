package com.daldatia.page.vehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class VehicleListActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void myVehiclesOpenWithTheirTitle() {
        // Nothing in the first commit starts it; a plain intent, as its browse page is started.
        SignedIn.as("1001", "Ann");
        VehicleListActivity activity = Screens.launch(VehicleListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VehicleListActivity.class));
        assertEquals(activity.getString(R.string.my_vehicle), activity.getTitle().toString());
    }
}
