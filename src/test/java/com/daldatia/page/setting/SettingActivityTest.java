package com.daldatia.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.setting.SettingKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class SettingActivityTest {

    @Test
    public void theRecordingSettingFromSetupShowsItsOneSwitchRow() {
        // SetupActivity's record_setting row opens the page with SettingKey.Recording.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SettingActivity.class);
        intent.putExtra("setting", SettingKey.Recording);
        SettingActivity activity = Screens.launch(SettingActivity.class, intent);

        assertEquals(activity.getString(SettingKey.Recording.getTitleRes()), Screens.title(activity));
        assertTrue(Screens.await(() -> Screens.onScreen(activity.getTopBar().leftIcon))); // the back arrow
        android.view.View list = activity.findViewById(com.lorvevo.app.kge.R.id.recycler_view);
        assertTrue(Screens.await(() -> Screens.shows(list, activity.getString(com.lorvevo.app.kge.R.string.setting_item_1))));
    }
}
