/*
 * Launches the scan page with a plain intent and checks that its title matches the kuro_tv_scan
 * string. The test sets up no server and no sign-in.
 */
package com.daldatia.page.scan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class ScanActivityTest {

    @Test
    public void theScanPageOpensAfterTheCameraPermission() {
        // WebPageController starts it with a plain intent once the camera permission is granted.
        ScanActivity activity = Screens.launch(ScanActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ScanActivity.class));
        // The expected title is read from resources, so the check follows the current locale.
        assertEquals(activity.getString(R.string.kuro_tv_scan), Screens.title(activity));
    }
}
