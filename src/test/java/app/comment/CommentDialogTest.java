package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import app.dialog2.InputDialog;
import app.home.recommend.RecommendWrapperFragment;

import com.lorvevo.app.kge.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;

/** The recommend page's comment sheet, opened with the arguments its comment button gives it. */
@RunWith(AndroidJUnit4.class)
public class CommentDialogTest {

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theInputKeepsADraftAndClosesOnceSent() {
        SignedIn.as("1001", "Ann");
        Fragment home = HomeTabs.tab(HomeTabs.open("http://goto_home_ui"), 2);
        ViewPager pager = home.requireView().findViewById(R.id.view_pager);
        pager.setCurrentItem(3); // a signed-in user's fourth page
        idle();
        RecommendWrapperFragment wrapper = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendWrapperFragment) {
                wrapper = (RecommendWrapperFragment) page;
            }
        }
        CommentDialog sheet = new CommentDialog();
        Bundle args = new Bundle();
        args.putString("record_id", "77");
        args.putString("share_id", "5");
        sheet.setArguments(args);
        sheet.showFromFragment(wrapper);
        idle();
        assertTrue(sheet.isResumed());
        FragmentManager manager = wrapper.getChildFragmentManager();

        TextView field = sheet.requireView().findViewById(R.id.dialog_home_comment_tv2);
        field.performClick();
        idle();
        InputDialog input = (InputDialog) manager.findFragmentByTag(InputDialog.class.getName());
        assertNotNull(input);
        input.getEditText().setText("great song");
        input.dismiss();
        idle();
        assertEquals("great song", field.getText().toString());

        field.performClick();
        idle();
        input = (InputDialog) manager.findFragmentByTag(InputDialog.class.getName());
        input.getEditText().setText("great song!");
        input.submit();
        idle();
        assertNull(manager.findFragmentByTag(InputDialog.class.getName()));
        assertTrue(sheet.isResumed());
    }
}
