/*
 * Starts PlayerActivity for recording 78 from a bare FragmentActivity host, with the server's play
 * info reply stored as a solo recording. The test then checks that the fragment placed in
 * player_f1 is a CommonPlayerFragment whose media_info argument carries that record id.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;
import testing.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import java.io.IOException;
import com.lorvevo.app.kge.AppStartTest;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A recording's player page: its play info puts the media player on the page for the recording. */
@RunWith(AndroidJUnit4.class)
public class CommonPlayerFragmentTest {
    @BeforeClass
    public static void serve() throws IOException {
        // The play info reply of a solo recording, from the server stand-in.
        AppStartTest.store(AppStartTest.serve(), "save_play_info", "{\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}");
    }

    @Test
    public void thePlayInfoOpensTheMediaPlayerForTheRecording() {
        // Robolectric sets up a host activity for the launcher to start from; Screens.started then
        // returns the PlayerActivity it started.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);

        // Waits until player_f1 holds a fragment instead of reading the container right after the
        // start.
        assertTrue(Screens.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.player_f1) != null));
        Fragment media = page.getSupportFragmentManager().findFragmentById(R.id.player_f1);
        assertTrue(media instanceof CommonPlayerFragment);
        // The id given to startWithRecord arrives as recordId in the serialized PlayerMediaInfo
        // argument.
        assertEquals("78", ((player.PlayerMediaInfo) media.requireArguments().getSerializable("media_info")).recordId);
    }
}
