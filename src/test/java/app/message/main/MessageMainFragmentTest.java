package app.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountBindingManager;
import app.chat.ChatFragment;
import app.model.RecordInfo;
import app.notice.NoticeManager;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The Message tab of HomeActivity, opened as the deep link "pageInfo?page=3" opens it. */
@RunWith(AndroidJUnit4.class)
public class MessageMainFragmentTest {

    static MessageMainFragment openMessageTab() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_NAVIGATE, "http://goto_message_ui");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MessageMainFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_7");
    }

    @Test
    public void aSignedInUserSeesTheMessagePagesOpenOnTheChats() {
        RecordInfo account = new RecordInfo();
        account.title = "1001";
        account.kind = 1;
        AccountBindingManager.getInstance().saveTalentData(account);
        NoticeManager.getInstance().updateUserState("1001");

        MessageMainFragment messages = openMessageTab();
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        String[] titles = messages.getResources().getStringArray(R.array.message_bang);
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(messages.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatFragment && f.isResumed()));
    }

    @Test
    public void aGuestSeesTheSignInPrompt() {
        NoticeManager.getInstance().updateUserState("0"); // "0" is no user's id
        MessageMainFragment messages = openMessageTab();
        assertTrue(messages.requireView().findViewById(R.id.login_prompts_tv2).isShown());
        ViewPager pager = messages.requireView().findViewById(R.id.message_main_vp1);
        assertEquals(null, pager.getAdapter());
    }
}
