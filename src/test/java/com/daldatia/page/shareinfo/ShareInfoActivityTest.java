package com.daldatia.page.shareinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;
import app.chorus.ShareRecord;
import com.daldatia.page.shareinfo.content.ShareContentFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareInfoActivityTest {

    /** The share's two comments in the server stand-in. */
    @BeforeClass
    public static void serve() throws IOException {
        AppStartTest.store(AppStartTest.serve(), "save_live_messages", "{\"b\":[{\"b1\":1002,\"b3\":\"Bo\",\"b5\":\"Lovely voice\",\"b6\":1},"
                + "{\"b1\":1003,\"b3\":\"Cy\",\"b5\":\"Encore\",\"b6\":2}]}");
    }

    @Test
    public void aSharesDetailShowsItsThreeContentTabsAndTheCommentsUnderTheShare() throws Exception {
        ShareRecord share = new ShareRecord.RankRecord();
        share.mShareId = 31;
        share.mShareContent = "My first duet";
        // As a feed row opens it.
        ShareInfoActivity.launchDetail(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 0, share, 0, true);
        ShareInfoActivity activity = Screens.started(ShareInfoActivity.class);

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
        // the comments tab lists the share's comments as they come, with no relayout
        assertTrue(Screens.await(() -> Screens.sees(pager.getRootView(), "Lovely voice") && Screens.sees(pager.getRootView(), "Encore")));
        // the comment bar: its input with its hint, and the gift and share buttons with their words
        for (int id : new int[]{R.id.share_info_tv1, R.id.share_info_iv1, R.id.share_info_iv2}) {
            android.widget.TextView control = activity.findViewById(id);
            assertTrue(Screens.onScreen(control) && (control.getText().length() > 0 || control.getHint().length() > 0));
        }
        AppStartTest.picture(activity, "share_info");
    }
}
