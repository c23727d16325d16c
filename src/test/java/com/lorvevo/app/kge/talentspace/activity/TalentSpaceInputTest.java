package com.lorvevo.app.kge.talentspace.activity;

import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Writing in a user space: a comment or reply, a repost, and the user's groups. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TalentSpaceInputTest {

    /** The title beside the back arrow, Send, the input, the counter with Clear and the check box (when shown) on the screen; a picture. */
    public static void seesTheInputScreen(android.app.Activity screen, String title, String picture) throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.picture(screen, picture);
        android.view.View root = screen.getWindow().getDecorView();
        assertTrue(testing.Screens.sees(root, title) && testing.Screens.sees(root, "Send") && testing.Screens.sees(root, "Clear"));
        for (int id : new int[] {R.id.topLeftLayout, R.id.input_edit, R.id.words_limit_tv, R.id.comment_check_box}) {
            android.view.View view = screen.findViewById(id);
            assertTrue(view.getVisibility() == android.view.View.GONE || testing.Screens.onScreen(view));
        }
    }

    @Test
    public void repostCountsWhatIsLeftOfItsWords() throws Exception {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(TalentSpaceRepostActivity.class);
        open.putExtra("share_id", "s1");
        open.putExtra("user_name", "anna");
        open.putExtra("org_content", "a song");
        TalentSpaceRepostActivity repost = launch(TalentSpaceRepostActivity.class, open);
        repost.inputEdit.setText("  great  ");
        assertEquals("135", repost.wordsLimitView.getText().toString());
        seesTheInputScreen(repost, "Repost", "repost");
    }

    @Test
    public void commentReplyRefusesABlankText() throws Exception {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(TalentSpaceAddAndReplyCommentActivity.class);
        open.putExtra("share_id", "s1");
        open.putExtra("type", 1);
        open.putExtra("comment_id", "c9");
        open.putExtra("org_comment_username", "anna");
        open.putExtra("org_comment", "nice");
        TalentSpaceAddAndReplyCommentActivity reply = launch(TalentSpaceAddAndReplyCommentActivity.class, open);
        assertEquals("c9", reply.commentId);
        seesTheInputScreen(reply, "Reply", "comment_reply");
        app.util.DeviceInfo.readScreenMetrics(reply); // the screen's width, which the launcher's splash reads at the app's start
        EditText input = reply.findViewById(R.id.input_edit);
        input.setText("   ");
        reply.findViewById(R.id.send_Btn).performClick();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        // the result card's only button reads Ok and closes it
        com.lorvevo.app.kge.AppStartTest.picture(reply, "comment_reply_result", shown.getWindow().getDecorView());
        assertTrue(testing.Screens.sees(shown.getWindow().getDecorView(), reply.getString(R.string.dia_ok_str)));
        shown.findViewById(R.id.btn_pos).performClick();
        assertTrue(!shown.isShowing());
    }

    /** The keyboard put away, then the reply screen closed by its back arrow: no keyboard comes up over the screen before it. */
    @Test
    public void closingACommentReplyLeavesAHiddenKeyboardHidden() throws Exception {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(TalentSpaceAddAndReplyCommentActivity.class);
        open.putExtra("share_id", "s1");
        open.putExtra("type", 1);
        open.putExtra("comment_id", "c9");
        open.putExtra("org_comment_username", "anna");
        open.putExtra("org_comment", "nice");
        TalentSpaceAddAndReplyCommentActivity reply = launch(TalentSpaceAddAndReplyCommentActivity.class, open);
        InputMethodManager keyboard = (InputMethodManager) reply.getSystemService(Context.INPUT_METHOD_SERVICE);
        // the keyboard comes up by itself shortly after the screen opens
        assertTrue(testing.Screens.await(() -> shadowOf(keyboard).isSoftInputVisible()));
        keyboard.hideSoftInputFromWindow(reply.inputEdit.getWindowToken(), 0);
        reply.findViewById(R.id.topLeftLayout).performClick();
        assertTrue(reply.isFinishing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void groupEditorFallsBackToTheStoredGroups() throws Exception {
        SignedIn.as("1001", "singer 1001");
        app.util.GamePrefs.putString2("KURO_OK_GROUP_INFO", "1herok@Friendsherok#2herok@Family");
        UserSpaceEditGroupActivity groups = launch(UserSpaceEditGroupActivity.class, intent(UserSpaceEditGroupActivity.class));
        assertTrue(testing.Screens.await(() -> groups.existingGroups != null));
        assertEquals(2, groups.existingGroups.size());
        assertEquals("Family", groups.existingGroups.get(1).groupName);
        assertEquals(3, groups.groupListLayout.getChildCount());
        // the two groups, the row that adds one and the complete button lie on a phone's screen
        for (int i = 0; i < 3; i++) {
            assertTrue(testing.Screens.onScreen(groups.groupListLayout.getChildAt(i)));
        }
        assertTrue(testing.Screens.sees(groups.getWindow().getDecorView(), groups.getString(R.string.complete_str)));
        // each group's name across the row, beside its delete button
        assertTrue(groups.groupListLayout.getChildAt(0).findViewById(R.id.etGroupName).getWidth() > groups.groupListLayout.getWidth() / 2);
        com.lorvevo.app.kge.AppStartTest.picture(groups, "edit_groups");
    }

    /** A stored group renamed past 16 letters: Complete refuses it and saves nothing. */
    @Test
    public void groupEditorRefusesARenameThatIsTooLong() throws Exception {
        SignedIn.as("1001", "singer 1001");
        app.util.GamePrefs.putString2("KURO_OK_GROUP_INFO", "1herok@Friendsherok#2herok@Family");
        UserSpaceEditGroupActivity groups = launch(UserSpaceEditGroupActivity.class, intent(UserSpaceEditGroupActivity.class));
        assertTrue(testing.Screens.await(() -> groups.existingGroups != null));
        ((EditText) groups.groupListLayout.getChildAt(0).findViewById(R.id.etGroupName)).setText("Friends from school");
        org.robolectric.shadows.ShadowToast.reset();
        groups.findViewById(R.id.topRightLayout).performClick();
        assertEquals(groups.getString(R.string.enter_group_name_str), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(groups.isFinishing());
    }
}
