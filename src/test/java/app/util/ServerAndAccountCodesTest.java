package app.util;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The codes a purchase carries back to its user, and the server pool the config request fails over in. */
@RunWith(AndroidJUnit4.class)
public class ServerAndAccountCodesTest {
    @Test
    public void anAccountIdDecodesOnlyWhenItsCheckMatches() {
        // User 1001 in digit table O with the check characters of its MD5, as billing encodes it.
        assertEquals(1001, DigitCodec.decodeNumber("Obzz8OO"));
        assertEquals(-1, DigitCodec.decodeNumber("Obzz9OO"));
        assertEquals(0, DigitCodec.decodeNumber(" "));
    }

    @Test
    public void theServerPoolMovesOnAndFallsBackToTheDefault() {
        UrlPool.instance = null;
        UrlPool pool = UrlPool.getInstance();
        pool.setUrls(new ArrayList<>(Arrays.asList("http://a.example", "http://b.example")));
        pool.setUrls(new ArrayList<>());
        assertEquals("http://a.example", pool.currentOrFirst());
        pool.advance();
        assertEquals("http://b.example", pool.currentOrFirst());
        pool.advance();
        assertEquals(Arrays.asList(UrlPool.DEFAULT_URL), pool.urls);
        assertEquals(UrlPool.DEFAULT_URL, pool.currentOrFirst());
    }
}
