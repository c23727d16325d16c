package app.bindemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.setup.bindemail.BindEmailActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.SetupActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The settings' e-mail binding: the overview, the address page, then the code page for the address. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BindEmailJobsTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        // Status 0 with an empty address makes the flow start from the unbound overview rather
        // than a bound state.
        AppStartTest.store(server, "save_email_bind_status", "{\"email\":\"\",\"registerType\":\"\",\"explainPage\":\"\",\"status\":0}"); // none bound yet
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Reads whichever page currently sits in the activity's container, so the awaits can watch it
     * change.
     */
    private static Fragment page(BindEmailActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bind_email_container);
    }

    @Test
    public void anAddressTheServerAcceptsLeadsToItsCodePage() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        SetupActivity setup = Screens.launch(SetupActivity.class, new Intent(ApplicationProvider.getApplicationContext(), SetupActivity.class));
        setup.findViewById(R.id.setting_bind_email).performClick();
        // Picks up the activity that the settings row's click started.
        BindEmailActivity activity = Screens.started(BindEmailActivity.class);
        ((BindEmailInformationFragment) page(activity)).binding.btnBindEmail.performClick();
        assertTrue(Screens.await(() -> page(activity) instanceof BindEmailFragment2));

        BindEmailFragment2 address = (BindEmailFragment2) page(activity);
        address.binding.input.setText("mia@example.com");
        address.binding.button.performClick();
        assertTrue(Screens.await(() -> page(activity) instanceof BindEmailFragment));
        BindEmailFragment code = (BindEmailFragment) page(activity);
        // The code page shows the address typed on the previous page, which shows that the address
        // is handed forward.
        assertEquals("mia@example.com", code.binding.content.getText().toString());
        // the wait for a new code, then the offer to send again, each with the space between its parts
        assertTrue(Screens.await(() -> code.binding.tvResend.getText().toString().matches("\\d+s until you can ask for a new code")));
        AppStartTest.picture(activity, "bind_email_code_wait");
        // Advances the main looper's clock by 61 s so the countdown runs out and the text switches
        // to the resend offer.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("No e-mail? Send again", code.binding.tvResend.getText().toString());
        AppStartTest.picture(activity, "bind_email_code_resend");
        code.binding.input.setText("123456");
        // Submitting the code sends the bind request, and the server's answer opens a dialog whose
        // text includes the bind_email string.
        code.binding.button1.performClick();
        // the server binds the address: the success notice
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && AppStartTest.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.bind_email))));
    }
}
