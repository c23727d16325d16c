/*
 * Covers sign-in from a guest's store tap. StoreActivity.launch opens SignInDialog in the host
 * instead of starting an activity. Sending a phone or email code first passes through
 * CaptchaDialog, and the code then signs in. One app server serves the class, each test first
 * makes the process a guest, and answers for the server's calls are stored before the step that
 * needs them. With an existing account the dialog closes and the store starts. With a new account,
 * CompleteUserInfoDialog asks for a nickname first and signs in once one is given.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import android.widget.EditText;
import android.widget.TextView;
import app.account.AccountBindingManager;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import server.AppServer;
import testing.Screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: a guest's store tap opens the sign-in dialog, its code request asks the captcha first, a new account completes its profile. */
@RunWith(AndroidJUnit4.class)
public class SignInJobsTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A guest: no user signed in by an earlier test (the account manager is one per process). */
    @org.junit.Before
    public void asAGuest() {
        testing.SignedIn.guest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With a guest, launch must start no activity; the dialog it shows is taken as the host's
     * first fragment.
     */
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
        // The phone page only: the code page's views wait for a code to be sent.
        android.view.View window = dialog.requireDialog().getWindow().getDecorView();
        assertTrue(Screens.sees(window, host.getString(R.string.sign_in_login)) && Screens.sees(window, "+886")
                && Screens.sees(window, host.getString(R.string.sign_in_04)));
        // Polls until the code page's login label is no longer shown.
        assertTrue(Screens.await(() -> !Screens.shows(window, host.getString(R.string.sign_in_verification_login))));
    }

    /** The server stand-in's verification of the number answers {@code account}; a code is asked for and the right one entered. */
    private static SignInDialog enterCode(FragmentActivity host, String account) throws Exception {
        // Each caller passes its own answer for the number's verification, so one helper serves
        // both the existing-account path and the new-account path.
        AppStartTest.store(server, "SaveMobileVerifyAndLoginOrRegister", account);
        SignInDialog dialog = signInFromStore(host);
        // A device up for more than a minute: no code was sent in the last 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) dialog.getView().findViewById(R.id.sign_in_phone_number)).setText("912345678");
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        // Keeps the last CaptchaDialog among the host's fragments; if none is found, the next line
        // throws a NullPointerException.
        CaptchaDialog captcha = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptchaDialog) captcha = (CaptchaDialog) f;
        }
        // The captcha must have its image loaded and be on screen with its "Try another" text.
        assertNotNull(((android.widget.ImageView) captcha.getView().findViewById(R.id.dialog_captcha_captcha)).getDrawable());
        assertTrue(Screens.onScreen(captcha.getView().findViewById(R.id.dialog_captcha_captcha)) && Screens.sees(captcha.getView(), "Try another"));
        // Passing the captcha lets the code request go on; the title switching to sign_in_14 then
        // shows that the code page is up.
        captcha.onCaptchaPassed(0L);
        TextView title = dialog.getView().findViewById(R.id.sign_in_code_title);
        assertTrue(Screens.await(() -> host.getString(R.string.sign_in_14).equals(title.getText().toString())));
        // The code page in place of the phone page, and its title in place of the phone page's.
        android.view.View window = dialog.requireDialog().getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(window, host.getString(R.string.sign_in_14)) && !Screens.shows(window, host.getString(R.string.sign_in_login))
                && !Screens.shows(window, host.getString(R.string.sign_in_04))));
        ((TextView) dialog.getView().findViewById(R.id.sign_in_verification_code)).setText("1234");
        // Returns right after the final click, without waiting; each caller awaits the outcome it
        // expects.
        dialog.getView().findViewById(R.id.sign_in_verification_login).performClick();
        return dialog;
    }

    @Test
    public void aPhoneCodeOpensTheCodeScreenAndTheRightCodeSignsIn() throws Exception {
        // The profile answer for user 77 is stored ahead, so it is in place whenever the app asks
        // for it after sign-in.
        AppStartTest.store(server, "save_user_profile3", "{\"user_id\":\"77\",\"nick_name\":\"Mia\",\"accountState\":1}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An answer with dataStatus 2 and a filled nickname, which this test shows signing
        // straight in.
        SignInDialog dialog = enterCode(host, "{\"dataStatus\":2,\"userInfo\":{\"userId\":\"77\",\"nickName\":\"Mia\"}}");
        // Signed in as the server's account: the dialog closes and the store it was opened for opens.
        assertTrue(Screens.await(() -> !dialog.isAdded()));
        assertTrue(AccountBindingManager.getInstance().isLoggedIn());
        // artist must hold the nickname from the server's answer, Mia.
        assertEquals("Mia", AccountBindingManager.getInstance().getTalentAccount("77").artist);
        Screens.started(StoreActivity.class);
    }

    @Test
    public void aNewAccountIsAskedForANicknameAndSignedInWithIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = enterCode(host, "{\"dataStatus\":1,\"userInfo\":{\"userId\":\"78\",\"nickName\":\"\"}}");
        // With dataStatus 1 and an empty nickname, the sign-in dialog opens a child dialog instead
        // of closing, so the test waits for it.
        assertTrue(Screens.await(() -> !dialog.getChildFragmentManager().getFragments().isEmpty()));
        CompleteUserInfoDialog complete = (CompleteUserInfoDialog) dialog.getChildFragmentManager().getFragments().get(0);
        assertEquals("78", complete.userInfo.getUserId());
        // The sign-in dialog stays added behind the profile dialog.
        assertTrue(dialog.isAdded());
        android.view.View window = complete.requireDialog().getWindow().getDecorView();
        assertTrue(Screens.sees(window, "Add photo") && Screens.onScreen(complete.getNickNameView()) && Screens.sees(window, "Done"));
        // Done with an empty nickname must refuse with the toast checked below.
        complete.getView().findViewById(R.id.complete_user_info_complete).performClick();
        assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());

        // A nickname given, the account is signed in: both dialogs close and the store opens.
        AppStartTest.store(server, "save_user_profile3", "{\"user_id\":\"78\",\"nick_name\":\"Rae\",\"accountState\":1}");
        complete.getNickNameView().setText("Rae");
        complete.getView().findViewById(R.id.complete_user_info_complete).performClick();
        assertTrue(Screens.await(() -> !dialog.isAdded() && !complete.isAdded()));
        assertEquals("Rae", AccountBindingManager.getInstance().getTalentAccount("78").artist);
        Screens.started(StoreActivity.class);
    }

    @Test
    public void anEmailCodeSignsInAndClosesTheDialog() throws Exception {
        AppStartTest.store(server, "save_user_profile3", "{\"user_id\":\"79\",\"nick_name\":\"Eve\",\"accountState\":1}");
        // Three answers: the profile for user 79, the email code request, and the email
        // bind-or-login that signs in as Eve.
        AppStartTest.store(server, "SaveEmailCode", "{\"m\":\"Code sent\"}");
        AppStartTest.store(server, "SaveEmailBindOrLogin", "{\"dataStatus\":2,\"userInfo\":{\"userId\":\"79\",\"nickName\":\"Eve\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = signInFromStore(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // sign_in_email switches the dialog to email, and the same sign_in_phone_number field then
        // takes the address.
        dialog.getView().findViewById(R.id.sign_in_email).performClick();
        idle();
        ((EditText) dialog.getView().findViewById(R.id.sign_in_phone_number)).setText("eve@example.com");
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        // Passes every CaptchaDialog found. Unlike in enterCode, finding none is not an error
        // here.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptchaDialog) ((CaptchaDialog) f).onCaptchaPassed(0L);
        }
        TextView code = dialog.getView().findViewById(R.id.sign_in_verification_code);
        // Waits until the code field is shown, which means the code page is up.
        assertTrue(Screens.await(code::isShown));
        code.setText("1234");
        // Eve's answer carries dataStatus 2, so the dialog must close with no nickname step.
        dialog.getView().findViewById(R.id.sign_in_verification_login).performClick();
        assertTrue(Screens.await(() -> !dialog.isAdded()));
        assertEquals("Eve", AccountBindingManager.getInstance().getTalentAccount("79").artist);
        Screens.started(StoreActivity.class);
    }
}
