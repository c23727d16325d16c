/*
 * Builds ReportAdapter directly from two string resources and marks the second as selected. It
 * checks the row count, the first row's reason text, and that only the selected row's check image
 * has a drawable. It also checks that a null list gives zero rows.
 */
package com.daldatia.page.live.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AndroidJUnit4.class)
public class ReportAdapterTest {
    @Test
    public void rowsShowTheReasonTextAndOnlyTheSelectedRowIsChecked() {
        Context context = ApplicationProvider.getApplicationContext();
        ReportAdapter adapter = new ReportAdapter(context,
                Arrays.asList(R.string.home_personal_attack, R.string.pu_ad), 0);
        // The field is set before getView, so both rows bind with position 1 as the selection.
        adapter.selectedPosition = 1;
        FrameLayout parent = new FrameLayout(context);

        // A null convertView makes each row inflate fresh instead of reusing a view.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getCount());
        assertEquals(context.getString(R.string.home_personal_attack),
                ((TextView) first.findViewById(R.id.report_tv4)).getText().toString());
        // The unselected row's check image has no drawable, while the selected one below has one.
        assertNull(((ImageView) first.findViewById(R.id.report_iv2)).getDrawable());
        assertNotNull(((ImageView) second.findViewById(R.id.report_iv2)).getDrawable());
        // A null reason list yields a count of zero rather than a failure.
        assertEquals(0, new ReportAdapter(context, null, 0).getCount());
    }
}
