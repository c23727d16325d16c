/*
 * Registers a BalanceWatcher with a callback that collects intents, sends one event with a code
 * and three arguments, and checks that each arrives under its intent_key extra. After unregister,
 * a further send reaches nobody and the watcher's callback field is cleared.
 */
package balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A change sent through BalanceWatcher reaches a registered watcher with its code and arguments. */
@RunWith(AndroidJUnit4.class)
public class BalanceWatcherTest {
    @Test
    public void registeredWatcherHearsTheEvent() {
        Context context = ApplicationProvider.getApplicationContext();
        List<Intent> heard = new ArrayList<>();
        BalanceWatcher watcher = new BalanceWatcher();
        watcher.register(context, (c, intent) -> heard.add(intent));

        BalanceWatcher.send(context, 108, 3, "42", "payload");
        // Delivery is posted to the main looper, so it is idled before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertEquals(108, heard.get(0).getIntExtra("intent_key_what", 0));
        assertEquals(3, heard.get(0).getIntExtra("intent_key_arg1", 0));
        assertEquals("42", heard.get(0).getStringExtra("intent_key_arg2"));
        assertEquals("payload", heard.get(0).getSerializableExtra("intent_key_arg3"));

        watcher.unregister(context);
        BalanceWatcher.send(context, 107);
        ShadowLooper.idleMainLooper();
        // Still 1, because the send with 107 after unregister is not heard.
        assertEquals(1, heard.size());
        assertNull(watcher.callback);
    }
}
