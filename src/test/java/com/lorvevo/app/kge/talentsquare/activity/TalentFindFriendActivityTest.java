package com.lorvevo.app.kge.talentsquare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.WebPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;
import testing.SignedIn;

/** Finding users by name: the recommendations first, then a name search started with the Enter key. */
@RunWith(AndroidJUnit4.class)
public class TalentFindFriendActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void enterSearchesTheTypedNameAndShowsWhyNothingCame() {
        SignedIn.as("1001", "Ann");
        TalentFindFriendActivity find = Screens.launch(TalentFindFriendActivity.class, WebPages.intent(TalentFindFriendActivity.class));
        assertEquals(1, find.searchMode);
        assertTrue(Screens.await(() -> find.progressLayout.getVisibility() == View.GONE));

        find.queryEdit.setText("anna");
        find.queryEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, find.searchMode);
        assertEquals("anna", find.searchKeyword);
        assertTrue(Screens.await(() -> find.progressLayout.getVisibility() == View.GONE));
        // No server answers here: the empty page tells the load failed.
        assertEquals(View.VISIBLE, find.emptyLayout.getVisibility());
        assertEquals(find.getString(R.string.get_data_fail), find.errorTip);
    }
}
