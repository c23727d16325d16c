/*
 * Launches SettingActivity with SettingKey.Recording under the "setting" extra. It checks the
 * title taken from that key, the back icon, and the list row setting_item_1. It also checks where
 * the row's switch sits against its title, then saves a picture.
 */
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theRecordingSettingFromSetupShowsItsOneSwitchRow() throws java.io.IOException {
        // SetupActivity's record_setting row opens the page with SettingKey.Recording.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SettingActivity.class);
        // The key travels as the "setting" extra; the title check below ties the page to this key.
        intent.putExtra("setting", SettingKey.Recording);
        SettingActivity activity = Screens.launch(SettingActivity.class, intent);

        // The expected title comes from the key's own getTitleRes, so the check follows the key
        // rather than a fixed string.
        assertEquals(activity.getString(SettingKey.Recording.getTitleRes()), Screens.title(activity));
        assertTrue(Screens.await(() -> Screens.onScreen(activity.getTopBar().leftIcon))); // the back arrow
        android.view.View list = activity.findViewById(com.lorvevo.app.kge.R.id.recycler_view);
        assertTrue(Screens.await(() -> Screens.shows(list, activity.getString(com.lorvevo.app.kge.R.string.setting_item_1))));
        // the switch stands at the end of its title's line, not over it
        android.view.View title = list.findViewById(com.lorvevo.app.kge.R.id.setting_list_item_title);
        // findViewById on the list returns the first matching view, so the title and switch
        // compared are from the same first row.
        android.view.View toggle = list.findViewById(com.lorvevo.app.kge.R.id.setting_list_item_switch);
        // clearOf rules out overlap, and equal tops put both views on one line.
        assertTrue(Screens.clearOf(toggle, title) && toggle.getTop() == title.getTop());
        // The picture is taken only after every assert has passed.
        com.lorvevo.app.kge.AppStartTest.picture(activity, "setting_rows");
    }
}
