package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.store.StoreActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import home.EventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Sign-in: a guest's store tap opens the sign-in dialog, its code request asks the captcha first, a new account completes its profile. */
@RunWith(AndroidJUnit4.class)
public class SignInJobsTest {
    /** A guest: no user signed in by an earlier test (the account manager is one per process). */
    @org.junit.Before
    public void asAGuest() {
        testing.SignedIn.guest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SignInDialog signInFromStore(FragmentActivity host) {
        StoreActivity.launch(host, null);
        idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        return (SignInDialog) host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aGuestOpeningTheStoreIsAskedToSignIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = signInFromStore(host);
        assertNotNull(dialog.getView().findViewById(R.id.sign_in_phone_number));
    }

    @Test
    public void aCodeRequestShowsTheCaptchaAndItsPassReturns() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = signInFromStore(host);
        // A device up for more than a minute: no code was sent in the last 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) dialog.getView().findViewById(R.id.sign_in_phone_number)).setText("912345678");
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        CaptchaDialog captcha = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptchaDialog) captcha = (CaptchaDialog) f;
        }
        assertNotNull(captcha);
        assertNotNull(((android.widget.ImageView) captcha.getView().findViewById(R.id.dialog_captcha_captcha)).getDrawable());
        captcha.onCaptchaPassed(0L);
        idle();
        assertTrue(!host.getSupportFragmentManager().getFragments().contains(captcha));
    }

    @Test
    public void aNewAccountCompletesItsProfile() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = signInFromStore(host);
        MobileVerifyResult result = new Gson().fromJson(
                "{\"o\":\"0\",\"dataStatus\":1,\"userBanStatus\":0,\"userInfo\":{\"userId\":\"77\",\"nickName\":\"Mia\"}}",
                MobileVerifyResult.class);
        new EventObserver(dialog, 4).onChanged(result);
        idle();
        CompleteUserInfoDialog complete = (CompleteUserInfoDialog) dialog.getChildFragmentManager().getFragments().get(0);
        assertEquals("77", complete.userInfo.getUserId());
        complete.getNickNameView().setText("Mia");
        assertEquals(android.view.View.VISIBLE,
                complete.getView().findViewById(R.id.complete_user_info_nick_name_clear).getVisibility());
    }
}
