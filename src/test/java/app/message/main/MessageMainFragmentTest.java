package app.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatFragment;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.HomeTabs;
import testing.SignedIn;
import org.robolectric.Robolectric;

/** The Message tab of HomeActivity, opened as the deep link "pageInfo?page=3" opens it. */
@RunWith(AndroidJUnit4.class)
public class MessageMainFragmentTest {

    @After
    public void closeTabs() {
        HomeTabs.closeAll();
    }

    static MessageMainFragment openMessageTab() {
        HomeActivity activity = HomeTabs.open("http://goto_message_ui");
        return (MessageMainFragment) HomeTabs.tab(activity, 7);
    }

    @Test
    public void aSignedInUserSeesTheMessagePagesOpenOnTheChats() {
        SignedIn.as("1001", "Ann");

        MessageMainFragment messages = openMessageTab();
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        String[] titles = messages.getResources().getStringArray(R.array.message_bang);
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(messages.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatFragment && f.isResumed()));
    }

    @Test
    public void aGuestSeesTheSignInPrompt() {
        SignedIn.guest();
        MessageMainFragment messages = openMessageTab();
        assertTrue(messages.requireView().findViewById(R.id.login_prompts_tv2).isShown());
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        assertEquals(null, pager.getAdapter());
    }
}
