package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.base.RxMessage;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A phone code sent: the dialog asks for it, takes four digits, and asks no new code for a minute. */
@RunWith(AndroidJUnit4.class)
public class CodeResendTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean captchaShown(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptchaDialog) return true;
        }
        return false;
    }

    @Test
    public void aSentCodeIsAskedForAndHoldsResendsForAMinute() {
        testing.SignedIn.guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreActivity.launch(host, null);
        idle();
        SignInDialog dialog = (SignInDialog) host.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) dialog.getView().findViewById(R.id.sign_in_phone_number)).setText("912345678");

        // The server's answer to the code request: sent.
        dialog.showSongList(new RxMessage(new RxMessage.RxMessageLevel.CustomLevel(100), "Sent"));
        idle();
        assertEquals(host.getString(R.string.sign_in_14), ((TextView) dialog.getView().findViewById(R.id.sign_in_code_title)).getText().toString());
        TextView code = dialog.getView().findViewById(R.id.sign_in_verification_code);
        code.setText("123");
        idle();
        assertFalse(dialog.getView().findViewById(R.id.sign_in_submit).isEnabled());
        code.setText("1234");
        idle();
        assertTrue(dialog.getView().findViewById(R.id.sign_in_submit).isEnabled());

        dialog.handleBack();
        idle();
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        assertFalse(captchaShown(host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        dialog.getView().findViewById(R.id.sign_in_login).performClick();
        idle();
        assertTrue(captchaShown(host));
    }
}
