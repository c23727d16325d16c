/*
 * Signs in, takes the first recommend card, taps its comment button and follows the comment sheet
 * that the card's child fragment manager adds. It checks that the served comments are listed and
 * that a draft typed in the input dialog survives closing it. It also checks that submitting a
 * comment closes both dialogs and raises the card's count by one. The idle() helper drives the
 * looper in 100 ms steps, and Screens.await polls for text that arrives asynchronously.
 */
package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.dialog2.InputDialog;
import app.home.recommend.RecommendFragment;
import app.home.recommend.RecommendWrapperFragmentTest;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The recommend card's comment sheet, opened from the card's comment button. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CommentDialogTest {
    /** The recommended recordings and two comments on them in the server stand-in (record_comments). */
    @BeforeClass
    public static void serve() throws IOException {
        // Reuses the recommend page's responses, then adds the comment list under the key the
        // sheet's request reads, at the address in the kge.server system property.
        RecommendWrapperFragmentTest.serve();
        AppStartTest.store(System.getProperty("kge.server"), "save_record_comments", ("{\"d\":[{\"d1\":\"c1\",\"d2\":\"1002\",\"d4\":\"Bo\",\"d5\":\"Lovely voice\"},"
                + "{\"d1\":\"c2\",\"d2\":\"1003\",\"d4\":\"Cy\",\"d5\":\"Encore\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void closeTabs() {
        SignedIn.reset();
        // Closes the home tabs the card opened, so each test starts with none.
        HomeTabs.closeAll();
    }

    /**
     * Ten 100 ms steps, so each call advances one second of looper time.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCardsCommentButtonListsTheCommentsAndASentOneClosesTheSheetAndCountsUp() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        RecommendFragment card = RecommendWrapperFragmentTest.card(RecommendWrapperFragmentTest.recommendPage(), 0);
        TextView comments = card.requireView().findViewById(R.id.home_recommend_tv4);
        // The card's count before sending, read as a number; the final check expects one more, so
        // 12 becomes "13".
        int before = Integer.parseInt(comments.getText().toString());
        card.requireView().findViewById(R.id.home_recommend_iv4).performClick();
        idle();
        FragmentManager manager = card.getChildFragmentManager();
        // findFirst().get() throws if the click added no sheet.
        CommentDialog sheet = (CommentDialog) manager.getFragments().stream().filter(f -> f instanceof CommentDialog).findFirst().get();
        assertTrue(sheet.isResumed());
        assertTrue(Screens.await(() -> AppStartTest.texts(sheet.requireView()).containsAll(List.of("Bo", "Lovely voice", "Cy", "Encore"))));
        // each comment is one row with its text once
        assertTrue(Screens.shows(sheet.requireView(), "Lovely voice"));
        // Exactly one occurrence of the text across the sheet's views means the comment is not
        // shown twice.
        assertEquals(1, java.util.Collections.frequency(AppStartTest.texts(sheet.requireView()), "Lovely voice"));
        AppStartTest.picture(card.requireActivity(), "comment_sheet", sheet.getDialog().getWindow().getDecorView());
        // the sheet's own white stands over Recommend's black page, under its dark comments
        assertEquals(255, sheet.requireView().getBackground().getAlpha());
        assertTrue(Screens.sees(sheet.getDialog().getWindow().getDecorView(), "Encore"));

        TextView field = sheet.requireView().findViewById(R.id.dialog_home_comment_tv2);
        field.performClick();
        idle();
        // The input dialog is added to the same manager, tagged with its class name.
        InputDialog input = (InputDialog) manager.findFragmentByTag(InputDialog.class.getName());
        assertNotNull(input);
        input.getEditText().setText("great song");
        // the typed text and Send, dark on the input bar's white
        android.view.View bar = input.requireDialog().getWindow().getDecorView();
        AppStartTest.picture(card.requireActivity(), "comment_input", bar);
        assertTrue(Screens.sees(bar, "great song") && Screens.sees(bar, "Send"));
        input.dismiss();
        idle();
        // Dismissing without sending keeps the typed text as the field's draft.
        assertEquals("great song", field.getText().toString());

        field.performClick();
        idle();
        input = (InputDialog) manager.findFragmentByTag(InputDialog.class.getName());
        input.getEditText().setText("great song!");
        // submit() sends the text, so once the looper runs the input dialog is no longer found by
        // its tag.
        input.submit();
        idle();
        assertNull(manager.findFragmentByTag(InputDialog.class.getName()));
        // The sent comment closes the sheet and counts up on the card.
        assertTrue(Screens.await(() -> !sheet.isAdded()));
        assertEquals(String.valueOf(before + 1), comments.getText().toString());
    }
}
