package com.daldatia.page.live.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class ReportActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomMenusReportListsReasonsAndSubmitsOnlyWithADescription() {
        RoomActivity room = LiveRooms.enterRoom(1001);
        room.onCount(RoomActivity.MenuAction.REPORT.getId());
        ReportActivity report = LiveRooms.next(room, ReportActivity.class);
        assertEquals("1001", report.getIntent().getStringExtra("room_id"));
        assertEquals(5, ((ListView) report.findViewById(R.id.report_lv)).getAdapter().getCount());

        assertFalse(report.findViewById(R.id.report_btn2).isEnabled());
        ((EditText) report.findViewById(R.id.report_et)).setText("Shouting over the singer");
        assertTrue(report.findViewById(R.id.report_btn2).isEnabled());
    }
}
