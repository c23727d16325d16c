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
    private static server.AppServer server;

    /** Two users the stand-in recommends (find_friends); it finds nobody by name. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "add_find_friends", "{\"b\":[{\"b1\":\"3\",\"b3\":\"Anna\"},{\"b1\":\"4\",\"b3\":\"Ben\"}]}");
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

    /** A search cleared with the clear button: the recommendations come back and page on as before. */
    @Test
    public void clearingASearchPagesTheRecommendationsOn() throws Exception {
        StringBuilder rows = new StringBuilder();   // 23 more, a full first page of 25 with Anna and Ben
        for (int i = 5; i < 28; i++) {
            rows.append(i > 5 ? "," : "").append("{\"b1\":\"").append(i).append("\",\"b3\":\"User ").append(i).append("\"}");
        }
        com.lorvevo.app.kge.AppStartTest.store(server, "add_find_friends", "{\"b\":[" + rows + "]}");
        SignedIn.as("1001", "Ann");
        TalentFindFriendActivity find = Screens.launch(TalentFindFriendActivity.class, WebPages.intent(TalentFindFriendActivity.class));
        android.widget.ListView list = find.listView;
        assertTrue(Screens.await(() -> list.getCount() == 25 + 1));   // the rows and the footer
        find.queryEdit.setText("anna");
        find.queryEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(Screens.await(() -> find.emptyLayout.getVisibility() == View.VISIBLE));
        find.clearButton.performClick();
        assertTrue(Screens.await(() -> Screens.sees(find.getWindow().getDecorView(), "Anna")));
        // to the bottom of the list, and a short drag there: the next page of recommendations comes
        list.setSelection(list.getCount() - 1);
        Screens.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
        assertTrue(Screens.await(() -> list.getCount() == 50 + 1));
    }
}
