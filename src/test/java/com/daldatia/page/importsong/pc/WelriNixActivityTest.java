package com.daldatia.page.importsong.pc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWifiInfo;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class WelriNixActivityTest {

    @Test
    public void thePcImportPageShowsItsServersAddressOnTheWifiNetwork() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);

        // The song book's import button starts it with a plain intent.
        WelriNixActivity activity = Screens.launch(WelriNixActivity.class, new Intent(app, WelriNixActivity.class));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        TextView address = activity.findViewById(R.id.address);
        assertTrue(Screens.await(() -> address.getText().toString().startsWith("http://192.168.1.23:")));
        activity.finish();
    }
}
