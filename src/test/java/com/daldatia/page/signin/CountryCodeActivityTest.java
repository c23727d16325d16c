package com.daldatia.page.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.util.GamePrefs;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CountryCodeActivityTest {
    private static AppServer server;

    /** The country file on the stand-in (its groups by letter). */
    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
        AppStartTest.store(server, "save_telephone_country", "{\"A\":[{\"country\":\"Australia\",\"code\":\"61\"}],"
                + "\"T\":[{\"country\":\"Taiwan\",\"code\":\"886\"},{\"country\":\"Thailand\",\"code\":\"66\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFirstOpenShowsTheCountriesOfTheServersFile() throws java.io.IOException {
        // The file's address as the app's config stores it (telephoneCountryFileAddress, a field of the
        // binary config reply GetSongList10 that the stand-in does not build).
        GamePrefs.putString2("CONFIG_PROTOCOL_JSON_002", server.baseUrl() + "get_telephone_country");
        // SignInDialog's country code button starts the page with a plain intent (request 2010).
        CountryCodeActivity activity = Screens.launch(CountryCodeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CountryCodeActivity.class));
        assertEquals(activity.getString(R.string.pick_country_and_region), Screens.title(activity));
        View root = activity.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.shows(root, "Australia") && Screens.shows(root, "Thailand")));
        AppStartTest.picture(activity, "country_codes");
    }
}
