package com.lorvevo.app.kge.custom.webview;

import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The in-app web page: opened with an address and a page type, it titles itself and loads the address. */
@RunWith(AndroidJUnit4.class)
public class WebViewOfBrowseActivityTest {

    @Test
    public void protocolPageLoadsItsAddressUnderItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewOfBrowseActivity.start(host, "http://127.0.0.1:1/agreement.html", 4);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        WebViewOfBrowseActivity page = launch(WebViewOfBrowseActivity.class, open);
        TextView title = page.findViewById(R.id.titleTV);
        assertEquals(page.getString(R.string.user_protocol), title.getText().toString());
        assertEquals("http://127.0.0.1:1/agreement.html", Shadows.shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.webCloseTv).performClick();
        assertEquals(true, page.isFinishing());
    }
}
