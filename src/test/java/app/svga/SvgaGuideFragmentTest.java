/*
 * Builds the GuideActivity under Robolectric and takes its first SvgaGuideFragment. It checks that
 * the tv2 view shows guide_tip_1_2, that the animation and the tip are on screen, and that the
 * animation is taller than half the page.
 */
package app.svga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The first run's guide shows its animated pages, the first with its title and tip. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SvgaGuideFragmentTest {
    @Test
    public void theGuideShowsItsFirstPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Idling lets the guide attach its fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SvgaGuideFragment page = null;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            // The page == null check keeps the first guide page found, even when the manager holds
            // later pages as well.
            if (f instanceof SvgaGuideFragment && page == null) page = (SvgaGuideFragment) f;
        }
        assertNotNull(page);
        assertEquals(guide.getString(R.string.guide_tip_1_2),
                ((TextView) page.getView().findViewById(R.id.tv2)).getText().toString());
        // the animation takes the page above its title and tip, all on a phone's screen
        android.view.View svga = page.getView().findViewById(R.id.svga);
        // Integer division sets the bar. For a page 1801 pixels tall the half is 900, so the
        // animation view must be at least 901 pixels high.
        assertTrue(testing.Screens.onScreen(svga) && svga.getHeight() > page.getView().getHeight() / 2);
        assertTrue(testing.Screens.onScreen(page.getView().findViewById(R.id.tv2)));
    }
}
