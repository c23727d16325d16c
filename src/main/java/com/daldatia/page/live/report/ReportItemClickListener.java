/*
 * Handles taps on the reason list by moving the adapter's selection, redrawing the rows and
 * storing the tapped position as the report reason.
 */
package com.daldatia.page.live.report;

import android.view.View;
import android.widget.AdapterView;

public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ReportActivity activity;
    public final ReportAdapter adapter;

    public ReportItemClickListener(final ReportActivity activity, final ReportAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // reportParams must already exist, which onCreate ensures by creating it before this
        // listener is attached.
        activity.reportParams.selectedReason = position;
    }
}
