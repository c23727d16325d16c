/*
 * Feeds PlayerWebViewClient's callbacks by hand, with no page actually loading, and checks which
 * error codes reach a listener on YouTubePlayerView through onError. Hand-built WebResourceError
 * objects carry the codes. Two hand-built WebResourceRequest objects, PAGE and PART, differ only
 * in URL and isForMainFrame, so each test separates how the client treats the main frame from how
 * it treats a sub-resource. Each test makes its own view, listener and client, and the assertions
 * compare the recorded codes in arrival order.
 */
package youtube.player;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.widget.youtube.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The player's page errors reach its listeners, except WebView's unknown error (-1). */
@RunWith(AndroidJUnit4.class)
public class PlayerWebViewClientTest {
    /**
     * Only getErrorCode matters to the assertions; the description just names the code, for
     * example "error -2".
     */
    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return "error " + code;
            }
        };
    }

    /**
     * Main-frame request: isForMainFrame returning true is what sets it apart from PART, whose
     * other answers are the same.
     */
    private static final WebResourceRequest PAGE = new WebResourceRequest() {
        @Override
        public Uri getUrl() {
            return Uri.parse("https://www.youtube.com");
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    };

    @Test
    public void reportsPageErrorsButUnknown() {
        YouTubePlayerView view = new YouTubePlayerView(ApplicationProvider.getApplicationContext());
        List<Integer> codes = new ArrayList<>();
        // The listener only collects error codes in arrival order; the volume callback is left
        // empty because no test checks it.
        view.addListener(new PlayerEventListener() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        });
        PlayerWebViewClient client = new PlayerWebViewClient(view);
        // -1 is expected to be dropped and -2 reported, so after both calls the list holds just
        // -2.
        client.onReceivedError(view, PAGE, error(-1));
        client.onReceivedError(view, PAGE, error(-2));
        assertEquals(List.of(-2), codes);

        // After release, the -6 error must add nothing: the list still equals the single -2 from
        // before.
        view.release();
        client.onReceivedError(view, PAGE, error(-6));
        assertEquals(List.of(-2), codes);
    }

    /** A resource of the page other than the page itself: the player's script or an image in its frame. */
    private static final WebResourceRequest PART = new WebResourceRequest() {
        @Override
        public Uri getUrl() {
            return Uri.parse("https://www.youtube.com/iframe_api");
        }

        @Override
        public boolean isForMainFrame() {
            return false;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    };

    /** A part that fails while the page loads (the player's script) is reported; one that fails after it has finished (an image) is not. */
    @Test
    public void reportsPartErrorsOnlyWhileThePageLoads() {
        YouTubePlayerView view = new YouTubePlayerView(ApplicationProvider.getApplicationContext());
        List<Integer> codes = new ArrayList<>();
        view.addListener(new PlayerEventListener() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        });
        PlayerWebViewClient client = new PlayerWebViewClient(view);
        // Starting a load (with a null favicon) makes a failing sub-resource count, so the -2 on
        // PART is expected to reach the listener.
        client.onPageStarted(view, "https://www.youtube.com", null);
        client.onReceivedError(view, PART, error(-2));
        assertEquals(List.of(-2), codes);

        // Once the load finishes, the same kind of PART error (-6) is expected to be dropped,
        // which leaves the list at -2.
        client.onPageFinished(view, "https://www.youtube.com");
        client.onReceivedError(view, PART, error(-6));
        assertEquals(List.of(-2), codes);
        view.release();
    }
}
