/*
 * Registers a ShareBroadcastFilter with a collecting callback, sends a share change, and checks
 * that the operation and share arrive as intent_key_operation and intent_key_share_info. A change
 * sent after unregister adds nothing.
 */
package broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A share change sent through ShareBroadcastFilter reaches a registered feed with its operation and share. */
@RunWith(AndroidJUnit4.class)
public class ShareBroadcastFilterTest {
    @Test
    public void registeredFeedHearsTheChange() {
        Context context = ApplicationProvider.getApplicationContext();
        List<Intent> heard = new ArrayList<>();
        ShareBroadcastFilter filter = new ShareBroadcastFilter();
        filter.register(context, (c, intent) -> heard.add(intent));

        ShareBroadcastFilter.send(context, "share-7", 14);
        // Delivery goes through the main looper, so it must be idled before heard is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertEquals(14, heard.get(0).getIntExtra("intent_key_operation", -1));
        // The share travels in the intent as a Serializable, so the String comes back through
        // getSerializableExtra.
        assertEquals("share-7", heard.get(0).getSerializableExtra("intent_key_share_info"));

        filter.unregister(context);
        ShareBroadcastFilter.send(context, "share-7", 17);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
    }
}
