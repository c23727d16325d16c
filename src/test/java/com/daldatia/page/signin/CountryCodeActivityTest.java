package com.daldatia.page.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.util.GamePrefs;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class CountryCodeActivityTest {

    @Test
    public void theFirstOpenListsTheCountriesOfTheServersFile() throws Exception {
        // The country file on the server (its groups by letter) and its address, as the app's
        // config reply stores it (telephoneCountryFileAddress).
        AppServer server = new AppServer().start(0);
        try {
            AppStartTest.store(server, "save_telephone_country", "{\"A\":[{\"country\":\"Australia\",\"code\":\"61\"}],"
                    + "\"T\":[{\"country\":\"Taiwan\",\"code\":\"886\"},{\"country\":\"Thailand\",\"code\":\"66\"}]}");
            GamePrefs.putString2("CONFIG_PROTOCOL_JSON_002", server.baseUrl() + "get_telephone_country");
            // SignInDialog's country code button starts the page with a plain intent (request 2010).
            CountryCodeActivity activity = Screens.launch(CountryCodeActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), CountryCodeActivity.class));
            assertEquals(activity.getString(R.string.pick_country_and_region), Screens.title(activity));
            assertTrue(Screens.await(() -> activity.getAdapter().getItemCount() == 3));
            assertEquals("Australia", ((app.signin.TelephoneCountry) activity.getAdapter().items.get(0)).getCountry());
            assertEquals("T", ((app.signin.TelephoneCountry) activity.getAdapter().items.get(2)).getAlpha());
        } finally {
            server.stop();
        }
    }
}
