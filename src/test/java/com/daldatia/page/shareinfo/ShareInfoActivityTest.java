package com.daldatia.page.shareinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import app.chorus.ShareRecord;
import com.daldatia.page.shareinfo.content.ShareContentFragment;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareInfoActivityTest {

    @Test
    public void aSharesDetailShowsItsThreeContentTabsAndTheCommentsUnderTheShare() {
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = 31;
        share.mShareContent = "My first duet";
        // As ShareInfoActivity.launchDetail builds it from a feed row.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShareInfoActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("key", share);
        intent.putExtra("auto_operate", true);
        intent.putExtra("record_id", 0);
        ShareInfoActivity activity = Screens.launch(ShareInfoActivity.class, intent);

        assertEquals(activity.getString(R.string.home_detail), Screens.title(activity));
        assertEquals(3, activity.contentFragments.length);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        boolean shown = false;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            shown |= page instanceof ShareContentFragment && page.isResumed();
        }
        assertTrue(shown);
        // the tabs' pages lie on a phone's screen below the share's row, with a height
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertTrue(pager.getHeight() > 0);
        assertTrue(at[1] + pager.getHeight() <= pager.getRootView().getHeight());
    }
}
