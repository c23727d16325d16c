package com.lorvevo.app.kge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import check.RecordInfo;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.Screens;
import testing.SignedIn;

/** Reposting someone's recording to the song area, from the share panel of a shared recording. */
@RunWith(AndroidJUnit4.class)
public class ShareActivityTest {
    /** The recording's details in the stand-in (song_type_detail): Moon River, sung by Bea. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_song_type_detail",
                "{\"song_name\":\"Moon River\",\"nick_name\":\"Bea\"}");
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void repostOpensWithTheSingerAndEndsWithTheServersAnswer() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareManager share = new ShareManager(host);
        // As ShareInfoActivity shares a recording: share 501 of "Moon River" sung by Bea.
        RecordInfo record = new RecordInfo("501", 3, "Moon River", "Bea", "http://127.0.0.1:1/h.png",
                "http://127.0.0.1:1/p", "http://127.0.0.1:1/p.mp3", "77");
        share.shareOnlineRecord(record);
        share.shareToChannel(1);       // the panel's song-area row

        ShareActivity repost = Screens.started(ShareActivity.class);
        assertEquals(repost.getString(R.string.repost_str), ((TextView) repost.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(View.VISIBLE, repost.commentCheckBox.getVisibility());
        assertTrue(repost.commentCheckBox.getText().toString().endsWith("Bea"));

        repost.contentEdit.setText("lovely");
        repost.findViewById(R.id.send_Btn).performClick();
        // The server takes the repost (talent_share_url): the screen ends with success.
        assertTrue(Screens.await(repost::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(repost).getResultCode());
    }

    @Test
    public void aRepostWithItsOnlyTargetTappedOffEndsAsAFailedShare() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareManager share = new ShareManager(host);
        share.shareOnlineRecord(new RecordInfo("501", 3, "Moon River", "Bea", "http://127.0.0.1:1/h.png",
                "http://127.0.0.1:1/p", "http://127.0.0.1:1/p.mp3", "77"));
        share.shareToChannel(1);       // the panel's song-area row
        ShareActivity repost = Screens.started(ShareActivity.class);
        // the user taps the row's first target (the song area, the only one chosen) off, then sends
        View target = repost.shareChoiceList.getChildAt(0);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        View decor = repost.getWindow().getDecorView();
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(repost.shareItems[0].selected);
        repost.contentEdit.setText("lovely");
        repost.findViewById(R.id.send_Btn).performClick();
        // nothing is shared: the screen ends and tells its caller the share failed
        assertTrue(Screens.await(repost::isFinishing));
        assertEquals(100, shadowOf(repost).getResultCode());
    }

    /** The user signs in, shares, and agrees to the user agreement the share asks for (version latest). */
    private static void agreeOnShare(String userId, String name, int latest) {
        SignedIn.as(userId, name);
        // The latest agreement version, as the server's config (CompositeInfoProtocolManager) stores it.
        app.util.GamePrefs.putInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", latest);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareManager(host).checkLoginAndShare();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.lorvevo.app.kge.account.activity.AgreementModifyActivity.class.getName(), open.getComponent().getClassName());
        Screens.launch(com.lorvevo.app.kge.account.activity.AgreementModifyActivity.class, open)
                .findViewById(R.id.agreement_agree).performClick();
    }

    @Test
    public void anAgreementOneUserAcceptedIsNotAskedAgainAfterAnotherUserAccepts() {
        agreeOnShare("1002", "Bo", 1);
        agreeOnShare("1001", "Ann", 2);
        agreeOnShare("1002", "Bo", 2);

        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareManager(host).checkLoginAndShare();
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue(next == null || !com.lorvevo.app.kge.account.activity.AgreementModifyActivity.class.getName()
                .equals(next.getComponent().getClassName()));
    }
}
