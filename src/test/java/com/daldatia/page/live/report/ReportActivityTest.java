/*
 * Opens the report page from room 1001's menu, picks a reason, and types a text. It checks that
 * submitting closes the page and that the call sent to the stub carries the room id, type, chosen
 * reason index and text.
 */
package com.daldatia.page.live.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvevo.app.kge.R;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class ReportActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomMenusReportSendsTheRoomsReportWithItsReasonAndCloses() throws IOException {
        RoomActivity room = LiveRooms.enterRoom(1001);
        room.onCount(RoomActivity.MenuAction.REPORT.getId());
        ReportActivity report = LiveRooms.next(room, ReportActivity.class);
        ListView reasons = report.findViewById(R.id.report_lv);
        assertEquals(5, reasons.getAdapter().getCount());

        // Submit starts disabled and is enabled once both a reason and a text are given.
        assertFalse(report.findViewById(R.id.report_btn2).isEnabled());
        // Position 2 is the third reason; the check below expects it at the server as the "status"
        // value "2".
        reasons.performItemClick(null, 2, 2);
        ((EditText) report.findViewById(R.id.report_et)).setText("Shouting over the singer");
        assertTrue(report.findViewById(R.id.report_btn2).isEnabled());
        report.findViewById(R.id.report_btn2).performClick();

        // Polled because the page finishes only after its send completes.
        assertTrue(Screens.await(report::isFinishing));
        // What the server was sent: the room report's call with the room, the kind, the reason and the text.
        JsonObject sent = JsonParser.parseString(new String(new URL(LiveRooms.SERVER + "get_room").openStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("1001", sent.get("roomId").getAsString());
        assertEquals("0", sent.get("type").getAsString());
        assertEquals("2", sent.get("status").getAsString());
        assertEquals("Shouting over the singer", sent.get("content").getAsString());
    }
}
