/*
 * Checks NotifyMediator as a reference-counted LiveData. Both observers receive the value that is
 * set, and each release lowers the count. Only the release that takes the count to zero clears the
 * value.
 */
package app.audio3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The counted LiveData: observers get its value; the data is dropped when the last one leaves. */
@RunWith(AndroidJUnit4.class)
public class NotifyMediatorTest {

    @Test
    public void observersGetTheValueAndTheLastReleaseDropsIt() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotifyMediator mediator = new NotifyMediator();
        List<Object> seen = new ArrayList<>();
        mediator.observe(owner, seen::add);
        mediator.observe(owner, seen::add);

        mediator.setValue("changed");
        // Runs any work posted to the main looper before counting deliveries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("changed", mediator.getValue());
        // One delivery per observer gives 2.
        assertEquals(2, seen.size());

        // The first release leaves one holder, so it returns false and the value stays.
        assertFalse(mediator.release());
        assertEquals("changed", mediator.getValue());
        // The second release drops the last holder, returns true and clears the value to null.
        assertTrue(mediator.release());
        assertNull(mediator.getValue());
    }
}
