package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.gift2.GiftGridPagerAdapter;
import app.gift2.GiftItemClickListener;
import app.model2.EditParams;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The gift panel of a recording, the send dialog of a tapped gift and the gold-lack exchange. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
public class GiftDialogsTest {
    /** No one signed in after the test: the account manager is one per process and outlives it. */
    @org.junit.After
    public void signOut() {
        testing.SignedIn.guest();
    }

    private static void signIn(String id) {
        testing.SignedIn.as(id, "Singer");
    }

    /** The gift panel over {@code host} with one gift, a rose of 10 diamonds, tapped: its send dialog. */
    static GiveGiftDialog tapRose(FragmentActivity host) {
        VelveRaDialog panel = new VelveRaDialog(host, null);
        EditParams gift = new EditParams();
        gift.sourcePath = "g1";
        gift.outputPath = "Rose";
        gift.tempPath = "";
        gift.filterName = "A rose";
        gift.state = 10;
        gift.scale = 1;
        ArrayList<EditParams> gifts = new ArrayList<>();
        gifts.add(gift);
        new GiftItemClickListener(new GiftGridPagerAdapter(host, panel, gifts), gifts).onItemClick(null, null, 0, 0);
        return panel.typeLoader.giveGiftDialog;
    }

    @Test
    public void thePanelShowsTheServersGiftsInItsCells() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_gift_list_url",
                "{\"b\":1,\"c\":1,\"a\":[{\"a1\":1,\"a2\":\"Rose\",\"a4\":10,\"a5\":1,\"a6\":2},{\"a1\":2,\"a2\":\"Heart\",\"a4\":20,\"a5\":1,\"a6\":2}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.util.DeviceInfo.readScreenMetrics(host); // the screen's width, which the launcher's splash reads at the app's start
        VelveRaDialog panel = new VelveRaDialog(host, null);
        panel.loadGifts("s1", "Song");
        panel.showDialog();
        // The load runs on a background thread; the panel's cells then show the two gifts on the screen.
        android.view.View window = panel.dialog.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(window, "Heart")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(window, "Rose")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(window, "Heart")));
    }

    @Test
    public void aTappedDiamondGiftBeyondTheBalanceOpensTheStore() throws java.io.IOException {
        signIn("501");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.util.DeviceInfo.readScreenMetrics(host); // the screen's width, which the launcher's splash reads at the app's start
        GiveGiftDialog give = tapRose(host);
        assertTrue(give.isShowing());
        // Drawn with the balances' numbers (the signed-in user has none yet).
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(give.getWindow().getDecorView(), "My diamond: 0")));
        assertEquals("Rose", ((TextView) give.findViewById(R.id.tvName)).getText().toString());
        assertEquals("10", give.priceText.getText().toString());
        android.view.View window = give.getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(host, "give_gift", window);
        // Send, Recharge and the back arrow lie on the screen with their words (or picture).
        assertTrue(testing.Screens.sees(window, "Send"));
        assertTrue(testing.Screens.sees(window, "Recharge"));
        assertTrue(testing.Screens.onScreen(give.findViewById(R.id.backIv)));
        give.findViewById(R.id.giveTv).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(StoreActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(give.isShowing());
    }

    @Test
    public void goldLackShowsTheDiamondsTheGoldCosts() throws java.io.IOException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoldLackDialog dialog = new GoldLackDialog(host, null);
        dialog.setGold(25);
        dialog.show();
        assertEquals("25", dialog.goldNumView.getText().toString());
        assertEquals("3", dialog.diamondNumView.getText().toString());
        android.view.View window = dialog.getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(host, "gold_lack", window);
        assertTrue(testing.Screens.sees(window, "Exchange"));
        assertTrue(testing.Screens.onScreen(dialog.findViewById(R.id.chBtn)));
        assertTrue(testing.Screens.sees(window, "Close"));
        dialog.findViewById(R.id.close_rel).performClick();
        assertFalse(dialog.isShowing());
    }
}
