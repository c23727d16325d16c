package com.daldatia.page.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class StoreActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theStoreOpensForASignedInUserOnly() {
        SignedIn.guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreActivity.launch(host, null);
        Application app = ApplicationProvider.getApplicationContext();
        assertNull(shadowOf(app).getNextStartedActivity());

        SignedIn.as("1001", "Ann");
        StoreActivity.launch(host, null);
        StoreActivity store = Screens.started(StoreActivity.class);
        assertEquals(store.getString(R.string.shop), Screens.title(store));
    }
}
