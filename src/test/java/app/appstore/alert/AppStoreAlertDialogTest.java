package app.appstore.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.data.PlayerSongInfo;
import app.ui3.BaseActivity;

import check.RecordData;

import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import testing.Screens;

/** The rating prompt opens when the server asks for it after a song; a neutral answer sends the typed comment. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStoreAlertDialogTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A guest: no user signed in by an earlier test (the account manager is one per process). */
    @org.junit.Before
    public void asAGuest() {
        testing.SignedIn.guest();
    }

    @Test
    public void theServersAlertAfterASongOpensThePromptAndANeutralAnswerSendsTheComment() throws Exception {
        AppStartTest.store(server, "SaveAppStoreAlertStatus", "{\"showAlert\":1,\"alertId\":7}");
        // A page opens the karaoke screen (which watches for the prompt), the song is played back and left.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        KuroActivity.requestLogin(host, null, 0);
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Evening Tide";
        KaraokePlaybackFragmentTest.listening(info, new RecordData()).pause().stop().destroy();
        AppStoreAlertDialog[] dialog = new AppStoreAlertDialog[1];
        assertTrue(Screens.await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppStoreAlertDialog) dialog[0] = (AppStoreAlertDialog) f;
            }
            return dialog[0] != null;
        }));
        assertEquals(7, dialog[0].alertId);

        EditText comment = dialog[0].getView().findViewById(R.id.dialog_app_store_alert_ed_comment);
        assertEquals(View.GONE, comment.getVisibility());
        dialog[0].getView().findViewById(R.id.dialog_app_store_alert_v_neutral).performClick();
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("More duets please");
        AppStartTest.picture(host, "rating_comment", dialog[0].getDialog().getWindow().getDecorView());
        // the typed words read on the card's white
        int card = ((android.graphics.drawable.ColorDrawable) dialog[0].getView().getBackground()).getColor();
        assertTrue(comment.getCurrentTextColor() != card && comment.getCurrentHintTextColor() != card);
        dialog[0].getView().findViewById(R.id.dialog_app_store_alert_tv_send).performClick();
        // The comment typed is the one sent; the server's answer closes the prompt with its thanks.
        assertEquals("More duets please", dialog[0].feedback);
        assertTrue(Screens.await(() -> !dialog[0].isAdded()));
        assertEquals(host.getString(R.string.app_store_alert_sent_ok), ShadowToast.getTextOfLatestToast());
    }
}
