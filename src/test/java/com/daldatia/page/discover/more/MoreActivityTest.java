package com.daldatia.page.discover.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class MoreActivityTest {

    @Test
    public void aDiscoverCellsMorePageShowsItsMonthsAsTabsOfMoreLists() {
        // DiscoverFragment.onCellClicked starts it with the cell's type and title.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("title", "Popular singers");
        MoreActivity activity = Screens.launch(MoreActivity.class, intent);
        assertEquals("Popular singers", Screens.title(activity));

        // The months reply, as the presenter hands it to the page.
        TitleMessage months = new Gson().fromJson(
                "{\"monthList\":[{\"titleName\":\"May\",\"labelName\":\"This month\",\"monthId\":5},"
                        + "{\"titleName\":\"April\",\"labelName\":\"Last month\",\"monthId\":4}]}", TitleMessage.class);
        activity.showDiscoverInfo(months);
        Screens.await(() -> true);

        assertEquals("May", Screens.title(activity));
        ViewPager pager = activity.findViewById(R.id.discover_3_more_vp1);
        assertEquals(2, pager.getAdapter().getCount());
        MoreFragment first = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MoreFragment && page.isResumed()) {
                first = (MoreFragment) page;
            }
        }
        assertTrue(first != null);
        assertEquals(5, first.requireArguments().getInt("month"));
        assertEquals(6, first.requireArguments().getInt("type"));
    }
}
