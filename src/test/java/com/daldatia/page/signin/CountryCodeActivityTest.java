package com.daldatia.page.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class CountryCodeActivityTest {

    @Test
    public void theCountryPickerOpensWithItsTitleAndAnEmptyListUntilTheCodesLoad() {
        // SignInDialog's country code button starts the page with a plain intent (request 2010).
        CountryCodeActivity activity = Screens.launch(CountryCodeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CountryCodeActivity.class));
        assertEquals(activity.getString(R.string.pick_country_and_region), Screens.title(activity));
        assertEquals(0, activity.getAdapter().getItemCount());
    }
}
