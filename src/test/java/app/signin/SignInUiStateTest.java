/*
 * Pushes destinations onto a SignInUiState and pops them back, checking that each state remembers
 * the page under it and that popping the root returns the same object.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** The sign-in pages: codes open over their sign-in page, back returns, the root stays. */
public class SignInUiStateTest {
    @Test
    public void pagesStackAndRemember() {
        // One destination with a null previous makes a root. Its pop returns the very same
        // instance, so going back at the root does nothing instead of emptying the stack.
        SignInUiState root = new SignInUiState(Collections.singletonList(new Destination(1)), null);
        assertTrue(root.isRoot());
        assertSame(root, root.pop());

        SignInUiState email = root.push(new Destination(2));
        SignInUiState code = email.push(new Destination(0x12));
        assertEquals(0x12, code.getLoginType());
        assertTrue(Destination.isNavigationType(code.getLoginType()));
        assertEquals(new Destination(2), code.getPreviousDest());

        SignInUiState back = code.pop();
        assertEquals(new Destination(2), back.getTopDestId());
        // After the pop, the previous page is the one just left (0x12), not the one further down,
        // so the state records where back came from.
        assertEquals(new Destination(0x12), back.getPreviousDest());
        assertFalse(back.isRoot());
        assertTrue(back.pop().isRoot());
        assertFalse(back.pop().getTopDestId().isNavigationType());
        assertNull(root.getPreviousDest());
    }
}
