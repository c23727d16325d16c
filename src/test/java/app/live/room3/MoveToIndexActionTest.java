/*
 * Checks that MoveToIndexAction, built from an index, a keyed map and a key, reorders a list in
 * place and returns the moved value, or returns null and leaves the list as it was.
 */
package app.live.room3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The room list's move rule: the keyed value moves to the index counted after its removal. */
@RunWith(AndroidJUnit4.class)
public class MoveToIndexActionTest {

    @Test
    public void movesOnlyForAValidIndexAndAKnownKey() {
        SynchronizedMap<Object, Object> map = new SynchronizedMap<>();
        map.put("a", "A");
        List<Object> list = new ArrayList<>(Arrays.asList("X", "A", "Y"));

        // Trace: removing "A" from X, A, Y leaves X, Y; inserting at index 2 gives X, Y, A, and
        // the call returns "A".
        assertEquals("A", new MoveToIndexAction(2, map, "a").invoke(list));
        assertEquals(Arrays.asList("X", "Y", "A"), list);

        // Index 3 and -1 are refused, and "missing" has no map entry; each gives null.
        assertNull(new MoveToIndexAction(3, map, "a").invoke(list));
        assertNull(new MoveToIndexAction(-1, map, "a").invoke(list));
        assertNull(new MoveToIndexAction(0, map, "missing").invoke(list));
        assertEquals(Arrays.asList("X", "Y", "A"), list);
    }
}
