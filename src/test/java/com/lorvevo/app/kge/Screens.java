package com.lorvevo.app.kge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts screens with the intents the app builds and waits for their background work. */
public final class Screens {
    private Screens() {
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The web page's command (WebPageController.handleOrders) and the screen it starts, or null. */
    public static Intent fromWebPage(String command) {
        Intent open = intent(com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity.class);
        open.putExtra("key_url", "http://127.0.0.1:1/index.html");
        open.putExtra("key_ui_type", 0);
        com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity page =
                start(com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity.class, open);
        page.webPageController.handleOrders(command, null);
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /** The class name of the next activity that the screen started, or null. */
    public static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
