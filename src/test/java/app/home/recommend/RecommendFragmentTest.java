package app.home.recommend;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** One recommended recording's card in Home > Recommend's pager. */
@RunWith(AndroidJUnit4.class)
public class RecommendFragmentTest {
    @BeforeClass
    public static void serve() throws IOException {
        RecommendWrapperFragmentTest.serve();
    }

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void aSignedInUsersLikeCountsUpOnTheCardThatClosesWithItsHost() {
        SignedIn.as("1001", "Ann");
        RecommendFragment card = RecommendWrapperFragmentTest.card(RecommendWrapperFragmentTest.recommendPage(), 0);
        TextView likes = card.requireView().findViewById(R.id.home_recommend_tv3);
        int before = Integer.parseInt(likes.getText().toString());
        card.requireView().findViewById(R.id.home_recommend_iv3).performClick();
        assertTrue(Screens.await(() -> likes.getText().toString().equals(String.valueOf(before + 1))));
        assertTrue(card.requireView().findViewById(R.id.home_recommend_iv3).isSelected());
        // Leaving the app destroys the pages: their onDestroy releases the player, the cover and the
        // danmaku while the page's views are still there.
        HomeTabs.closeAll();
        assertTrue(card.isRemoving() || !card.isAdded());
    }
}
