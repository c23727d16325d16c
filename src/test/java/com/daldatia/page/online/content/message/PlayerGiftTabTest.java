package com.daldatia.page.online.content.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** A recording's player page: its gift tab shows a cell per giver of the server's ranking. */
@RunWith(AndroidJUnit4.class)
public class PlayerGiftTabTest {
    @BeforeClass
    public static void serve() throws IOException {
        server.AppServer server = AppStartTest.serve();
        AppStartTest.store(server, "save_play_info", "{\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}");
        AppStartTest.store(server, "save_gift_bang", "{\"g\":12,\"a\":[{\"a1\":\"Bea\",\"a3\":7,\"a5\":1003,\"a6\":1},{\"a1\":\"Cal\",\"a3\":5,\"a5\":1004,\"a6\":2}]}");
    }

    @Test
    public void theGiftTabShowsACellForEachGiver() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> gifts(page.getSupportFragmentManager().getFragments()) != null
                && Screens.shows(gifts(page.getSupportFragmentManager().getFragments()).requireView(), "5")));
        GiftFragment gifts = gifts(page.getSupportFragmentManager().getFragments());
        assertEquals(List.of("7", "", "5", ""), AppStartTest.texts(gifts.requireView().findViewById(R.id.player_message_gift_rv)));
        assertTrue(Screens.shows(gifts.requireView(), "7"));
    }

    private static GiftFragment gifts(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            GiftFragment found = f instanceof GiftFragment ? (GiftFragment) f : gifts(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
