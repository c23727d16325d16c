/*
 * Checks the sign-in dialog's code page and its one-minute hold on new codes, using the dialog a
 * guest gets from StoreActivity.launch. After a phone number is entered and the captcha passed,
 * the code page must appear, and its submit must accept four digits but not three. Going back and
 * asking again within the minute must return to the code page with no new captcha. After a further
 * 61 s, the captcha must come back.
 */
package app.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.AppServer;
import testing.Screens;

/** A phone code sent: the dialog asks for it, takes four digits, and asks no new code for a minute. */
@RunWith(AndroidJUnit4.class)
public class CodeResendTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only counts dialogs that are still added, so one already dismissed but still listed is
     * skipped; returns null when none matches.
     */
    private static CaptchaDialog captcha(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptchaDialog && f.isAdded()) return (CaptchaDialog) f;
        }
        return null;
    }

    @Test
    public void aSentCodeIsAskedForAndHoldsResendsForAMinute() {
        testing.SignedIn.guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreActivity.launch(host, null);
        idle();
        // The sign-in dialog is the host's first fragment.
        SignInDialog dialog = (SignInDialog) host.getSupportFragmentManager().getFragments().get(0);
        // Moves the looper's clock past 60 s, so the first request is not held by the resend
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) dialog.getView().findViewById(R.id.sign_in_phone_number)).setText("912345678");
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        captcha(host).onCaptchaPassed(0L); // the user solves the picture captcha; the code is asked of the server
        TextView title = dialog.getView().findViewById(R.id.sign_in_code_title);
        assertTrue(Screens.await(() -> host.getString(R.string.sign_in_14).equals(title.getText().toString())));
        TextView code = dialog.getView().findViewById(R.id.sign_in_verification_code);
        code.setText("123");
        idle();
        // Three digits keep submit disabled, while four enable it.
        assertFalse(dialog.getView().findViewById(R.id.sign_in_submit).isEnabled());
        code.setText("1234");
        idle();
        assertTrue(dialog.getView().findViewById(R.id.sign_in_submit).isEnabled());

        // handleBack leaves the code page. The login click that follows comes less than a minute
        // after the code was sent.
        dialog.handleBack();
        idle();
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        assertTrue(captcha(host) == null && title.isShown()); // back on the code page, no new captcha
        // Another 61 s passes the minute, so the next request goes through the captcha again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        assertTrue(captcha(host) != null);
    }
}
