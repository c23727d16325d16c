package com.lorvevo.app.kge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import testing.Screens;

/** The intents the app builds for a screen, and the screens the in-app web page's commands open. */
public final class WebPages {
    private WebPages() {
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen);
    }

    /** The web page's command (WebPageController.handleOrders) and the screen it starts, or null. */
    public static Intent fromWebPage(String command) {
        Intent open = intent(WebViewOfBrowseActivity.class);
        open.putExtra("key_url", "http://127.0.0.1:1/index.html");
        open.putExtra("key_ui_type", 0);
        WebViewOfBrowseActivity page = Screens.launch(WebViewOfBrowseActivity.class, open);
        page.webPageController.handleOrders(command, null);
        Screens.await(() -> true);
        return shadowOf(page).getNextStartedActivity();
    }
}
