package app.bindemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.setup.bindemail.BindEmailActivity;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The settings' e-mail binding: the overview, the address page, then the code page for the address. */
@RunWith(AndroidJUnit4.class)
public class BindEmailJobsTest {
    private static Fragment page(BindEmailActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.bind_email_container);
    }

    @Test
    public void theOverviewLeadsToTheAddressPageAndTheCodePage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BindEmailActivity.class);
        BindEmailActivity activity = Robolectric.buildActivity(BindEmailActivity.class, intent).setup().get();
        BindEmailInformationFragment overview = (BindEmailInformationFragment) page(activity);
        overview.binding.btnBindEmail.performClick();

        BindEmailFragment2 address = (BindEmailFragment2) page(activity);
        assertFalse(address.binding.button.isEnabled());
        address.binding.input.setText("mia@example.com");
        assertTrue(address.binding.button.isEnabled());

        // What the address check hands on once the server accepts the address.
        activity.replaceFragment(new BindEmailFragment("mia@example.com"));
        BindEmailFragment code = (BindEmailFragment) page(activity);
        assertEquals("mia@example.com", code.binding.content.getText().toString());
        assertFalse(code.binding.button1.isEnabled());
        code.binding.input.setText("123456");
        assertTrue(code.binding.button1.isEnabled());
    }
}
