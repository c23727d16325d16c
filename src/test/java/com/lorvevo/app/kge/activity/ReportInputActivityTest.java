/*
 * Opens the report screen for song 2002 by user 1001 and checks its title and the count of
 * characters left. It then sends a reason one character over the limit and expects the length
 * warning. TalentSpaceInputTest.seesTheInputScreen also checks the screen's layout under the name
 * report_input.
 */
package com.lorvevo.app.kge.activity;

import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.BaseSongInfo;

import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Writing a report reason: a counter of the 70 characters left, and an over-long reason refused. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReportInputActivityTest {

    @Test
    public void reasonIsCountedAndAnOverlongOneRefused() throws Exception {
        SignedIn.as("1001", "singer 1001");
        BaseSongInfo reported = new BaseSongInfo();
        reported.singer = "1001";
        reported.songId = "2002";
        Intent open = intent(ReportInputActivity.class);
        open.putExtra("BUNDLE_TYPE", 2);
        open.putExtra("BUNDLE_REPORT_INFO", reported);
        ReportInputActivity report = launch(ReportInputActivity.class, open);
        assertEquals("Report", ((android.widget.TextView) report.findViewById(R.id.titleTV)).getText().toString());
        report.inputEdit.setText("spam");
        // "spam" has 4 characters, and 70 - 4 = 66 are left.
        assertEquals("66", report.wordsLimitText.getText().toString());
        com.lorvevo.app.kge.talentspace.activity.TalentSpaceInputTest.seesTheInputScreen(report, "Report", "report_input");

        StringBuilder longText = new StringBuilder();
        // Builds 71 characters, one more than the 70 allowed.
        for (int i = 0; i < 71; i++) {
            longText.append('x');
        }
        report.inputEdit.setText(longText);
        report.findViewById(R.id.send_Btn).performClick();
        // The warning is the content_execcd2 string formatted with the limit, 70.
        assertEquals(String.format(report.getString(R.string.content_execcd2), 70), ShadowToast.getTextOfLatestToast());
    }
}
