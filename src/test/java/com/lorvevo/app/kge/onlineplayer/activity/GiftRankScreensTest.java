package com.lorvevo.app.kge.onlineplayer.activity;

import static com.lorvevo.app.kge.WebPages.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testing.SignedIn;

/** One giver's gifts to a recording, opened as the gift ranking's rows open it. */
@RunWith(AndroidJUnit4.class)
public class GiftRankScreensTest {

    @Test
    public void giverDetailOpensForTheRecordingAndGiver() {
        SignedIn.as("1001", "Ann");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VelveRaDetailActivity.start(host, "r77", 2002, "http://127.0.0.1:1/head.png", 0);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        VelveRaDetailActivity detail = launch(VelveRaDetailActivity.class, open);
        TextView title = detail.findViewById(com.lorvevo.app.kge.R.id.titleTV);
        assertTrue(title.getText().length() > 0);
        assertEquals("r77", detail.getIntent().getStringExtra("song_gift_recId"));
        assertEquals(View.GONE, detail.moreLayout.getVisibility());
    }
}
