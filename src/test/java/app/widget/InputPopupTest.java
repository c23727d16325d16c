/*
 * Opens the share detail page for a signed-in user, taps the top bar's right container and checks
 * the popup that opens. The popup must be an InputPopup, with its field to the left of the Send
 * button and carrying the reason hint. Sending closes it, keeps the trimmed text and ends in the
 * report-failed toast. The @After reset keeps the sign-in from carrying into other tests.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chorus.ShareRecord;

import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import testing.Screens;
import testing.SignedIn;

/** The report popup of a share's detail page: the reason typed is sent, and the page says how it went. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InputPopupTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theReportIconTakesAReasonAndSaysTheReportFailedWithoutTheServer() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = 31;
        share.mShareContent = "My first duet";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareInfoActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("key", share);
        intent.putExtra("record_id", 0);
        ShareInfoActivity detail = Screens.launch(ShareInfoActivity.class, intent);

        detail.getTopBar().rightContainer.performClick();
        // Robolectric's application shadow returns the last PopupWindow shown, so the popup is
        // reached without any reference from the page.
        PopupWindow popup = org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup instanceof InputPopup);
        assertTrue(popup.isShowing());
        EditText reason = popup.getContentView().findViewById(R.id.et);
        com.lorvevo.app.kge.AppStartTest.picture(detail, "report_popup", popup.getContentView().getRootView());
        // the field and Send side by side on the popup's own white
        View send = popup.getContentView().findViewById(R.id.bt);
        assertTrue(popup.getContentView().getBackground() != null && Screens.sees(popup.getContentView().getRootView(), detail.getString(R.string.emoji_input_send)));
        // Send begins at or right of the field's right edge and its top is above the field's
        // bottom, so the two overlap vertically and sit in one row rather than stacked.
        assertTrue(send.getLeft() >= reason.getRight() && send.getTop() < reason.getBottom());
        assertEquals(detail.getString(R.string.editText_reason_str), reason.getHint().toString());

        // Leading and trailing spaces are typed so that the inputText check shows the popup trims
        // them.
        reason.setText("  Not my song  ");
        popup.getContentView().findViewById(R.id.bt).performClick();
        assertFalse(popup.isShowing());
        assertEquals("Not my song", ((InputPopup) popup).inputText);
        // No server answers the report here, so the page is polled until its latest toast equals
        // the report_fail string.
        assertTrue(Screens.await(() -> detail.getString(R.string.report_fail).equals(ShadowToast.getTextOfLatestToast())));
    }
}
