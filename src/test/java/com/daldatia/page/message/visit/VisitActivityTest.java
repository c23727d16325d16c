package com.daldatia.page.message.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
public class VisitActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRecentVisitorsPageShowsItsListForTheSignedInUser() {
        // Nothing in the first commit starts this page (JOBS.md); it is opened with a plain intent.
        SignedIn.as("1001", "Ann");
        VisitActivity activity = Screens.launch(VisitActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VisitActivity.class));
        assertEquals(activity.getString(R.string.msgBandType_recent_visitors_str), Screens.title(activity));
        assertNotNull(activity.listController);
    }
}
