package com.daldatia.page.personal.vip.recharge;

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
public class RechargeRecordActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theRechargeRecordsPageOpensFromTheStoreWebPagesRightButton() {
        // WebViewOfBrowseActivity's right button (type 11) starts it with a plain intent.
        SignedIn.as("1001", "Ann");
        RechargeRecordActivity activity = Screens.launch(RechargeRecordActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RechargeRecordActivity.class));
        assertEquals(activity.getString(R.string.recharge_record), Screens.title(activity));
    }
}
