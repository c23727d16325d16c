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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TalentFindFriendActivityTest {
    /** Two users the stand-in recommends (find_friends); it finds nobody by name. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "add_find_friends", "{\"b\":[{\"b1\":\"3\",\"b3\":\"Anna\"},{\"b1\":\"4\",\"b3\":\"Ben\"}]}");
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void enterSearchesTheTypedNameAndShowsWhyNothingCame() throws Exception {
        SignedIn.as("1001", "Ann");
        TalentFindFriendActivity find = Screens.launch(TalentFindFriendActivity.class, WebPages.intent(TalentFindFriendActivity.class));
        assertEquals(1, find.searchMode);
        assertTrue(Screens.await(() -> find.progressLayout.getVisibility() == View.GONE));
        // the back arrow beside the title, a row a recommended user
        View screen = find.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(screen, "Anna") && Screens.sees(screen, "Ben")));
        assertTrue(Screens.clearOf(find.findViewById(R.id.topLeftLayout), find.findViewById(R.id.titleTV)));
        com.lorvevo.app.kge.AppStartTest.picture(find, "talent_find_friends");

        find.queryEdit.setText("anna");
        find.queryEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, find.searchMode);
        assertEquals("anna", find.searchKeyword);
        assertTrue(Screens.await(() -> find.progressLayout.getVisibility() == View.GONE));
        // Nobody by that name: the empty page tells so.
        assertEquals(View.VISIBLE, find.emptyLayout.getVisibility());
        assertEquals(find.getString(R.string.no_find_search_people).replace("str", "anna"), find.errorTip);
    }
}
