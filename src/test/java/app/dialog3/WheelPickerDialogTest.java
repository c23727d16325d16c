package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.gift2.GiftGridPagerAdapter;
import app.gift2.GiftItemClickListener;
import app.model2.EditParams;

import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testing.Screens;
import testing.SignedIn;

/** The gift count wheel of the send dialog. */
@RunWith(AndroidJUnit4.class)
public class WheelPickerDialogTest {

    @After
    public void signOut() {
        SignedIn.guest();
    }

    @Test
    public void theCountWheelPutsThePickedCountIntoTheSendDialog() {
        SignedIn.as("501", "Singer");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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
        GiveGiftDialog give = panel.typeLoader.giveGiftDialog;

        give.findViewById(R.id.clickNumView).performClick();
        WheelPickerDialog wheel = give.helper;
        assertTrue(wheel.isShowing());
        // the wheel opens on the fourth count
        assertEquals(3, wheel.wheelView.getCurrentItem());
        wheel.wheelView.setCurrentItem(5);
        wheel.findViewById(R.id.rightBtn).performClick();
        assertFalse(wheel.isShowing());
        assertEquals("18", give.countInput.getText().toString());
    }
}
