/*
 * Searches "moon" through SearchActivity's wrapper fragment and checks the SearchResultFragment
 * that appears. It must keep the keyword and page its results in a four-page ViewPager whose
 * second title matches the second entry of the search_result_type array. Its tab strip must lie
 * wholly above the pager, and one child page must carry the keyword with a "type" argument of 14.
 * The main looper is drained after setup and after the search, so fragment transactions posted by
 * those steps have run before the lookups.
 */
package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.page.selrovex.search.SearchActivity;
import com.daldatia.page.selrovex.search.wrapper.SearchWrapperFragment;
import com.lorvevo.app.kge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The song search's results, as SearchActivity shows them for the word the user searches. */
@RunWith(AndroidJUnit4.class)
public class SearchResultFragmentTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSearchShowsTheWordsResultTabs() throws java.io.IOException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchWrapperFragment wrapper = (SearchWrapperFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchWrapperFragment.class.getName());
        EditText search = wrapper.requireView().findViewById(R.id.edit_text);
        search.performClick();
        search.setText("moon");
        // Calls the wrapper's editor callback directly with a null key event, in place of the
        // keyboard's search key.
        wrapper.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
        shadowOf(Looper.getMainLooper()).idle();

        SearchResultFragment result = (SearchResultFragment) wrapper.getChildFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
        assertNotNull(result);
        assertEquals("moon", result.keyword);
        ViewPager pager = result.requireView().findViewById(R.id.vp1);
        assertEquals(4, pager.getAdapter().getCount());
        String[] types = activity.getResources().getStringArray(R.array.search_result_type);
        // Index 1 is the second page. Its adapter title is compared with the resource array, so
        // reordering either one fails here.
        assertEquals(types[1], pager.getAdapter().getPageTitle(1));
        // the tabs lie on the screen above the results
        android.view.View tabs = result.requireView().findViewById(R.id.tb1);
        // Waits until the title text is visible in the window before positions are compared, since
        // the tabs must be laid out first.
        org.junit.Assert.assertTrue(testing.Screens.await(() -> testing.Screens.sees(activity.getWindow().getDecorView(), types[1])));
        int[] tabsAt = new int[2], pagerAt = new int[2];
        tabs.getLocationOnScreen(tabsAt);
        pager.getLocationOnScreen(pagerAt);
        // getLocationOnScreen fills x then y, so index 1 is the top edge. The tabs' bottom edge,
        // top plus height, must not pass the pager's top: tabs at y 100 with height 48 end at 148,
        // so the pager must start at 148 or lower.
        org.junit.Assert.assertTrue(tabsAt[1] + tabs.getHeight() <= pagerAt[1]);
        com.lorvevo.app.kge.AppStartTest.picture(activity, "ksong_search_tabs");
        Fragment songs = null;
        // Keeps the last child fragment whose keyWord argument equals "moon"; pages without
        // arguments are skipped.
        for (Fragment page : result.getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && "moon".equals(page.getArguments().getString("keyWord"))) {
                songs = page;
            }
        }
        assertNotNull(songs);
        assertEquals(14, songs.requireArguments().getInt("type"));
    }
}
