/*
 * Each test writes "KURO_SWITCH_LIST" and then opens TestEntryActivity. With -1 the adapter must
 * stay empty and no fragment may sit in R.id.settings. With 1 the adapter fills and a resumed
 * SettingsFragment is placed there.
 */
package com.daldatia.page.testEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.util.GamePrefs;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class TestEntryActivityTest {

    /**
     * Each test writes the pref before calling this, so the page opens with the value that test
     * chose.
     */
    private static TestEntryActivity open() {
        // SetupActivity's test entry row starts the page with a plain intent.
        return Screens.launch(TestEntryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TestEntryActivity.class));
    }

    @Test
    public void withTheServersSwitchListOffThePageShowsNoEntriesAndNoPreferences() {
        GamePrefs.putInt2("KURO_SWITCH_LIST", -1);
        TestEntryActivity activity = open();
        assertEquals(activity.getString(R.string.system_setup), Screens.title(activity));
        // The result is ignored: the wait only gives the adapter time to fill, so the zero checked
        // next is not just from asking too early.
        Screens.await(() -> activity.getAdapter().getItemCount() > 0);
        assertEquals(0, activity.getAdapter().getItemCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.settings));
    }

    @Test
    public void theSwitchListShowsTheEntriesAndThePreferencesPage() {
        GamePrefs.putInt2("KURO_SWITCH_LIST", 1);
        TestEntryActivity activity = open();
        // Here the same wait must succeed, so entries have to arrive.
        assertTrue(Screens.await(() -> activity.getAdapter().getItemCount() > 0));
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        // instanceof is false for null, so this also fails when nothing is placed in
        // R.id.settings.
        assertTrue(settings instanceof TestEntryActivity.SettingsFragment);
        assertTrue(settings.isResumed());
    }
}
