package com.daldatia.page.personal.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    /** The Me tab's editor shows the profile stored in the server: the nickname and the self-introduction, under their titles. */
    @Test
    public void theProfileEditorShowsTheServersProfile() throws Exception {
        SignedIn.as("1001", "Ann");
        AppStartTest.store(server, "set_zone_data", "{\"a\":\"Ann Lee\",\"f\":\"Nickname\",\"h\":\"I sing jazz\",\"w\":\"About me\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditProfileActivity.start(host, "1001", 2018);
        EditProfileActivity editor = Screens.started(EditProfileActivity.class);
        assertEquals(editor.getString(R.string.edit_person), Screens.title(editor));
        View page = editor.getWindow().getDecorView();
        // each field a row under its title from the server, on a phone's screen
        assertTrue(Screens.await(() -> java.util.stream.Stream.of("About me", "I sing jazz", "Nickname", "Ann Lee").allMatch(text -> Screens.sees(page, text))));
        AppStartTest.picture(editor, "edit_profile");
    }

    @Test
    public void theNicknameEditorShowsTheNameAndItsClearButtonEmptiesIt() {
        // As EditProfileActivity's nickname row builds it (type 5, request 256).
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), EditActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("content", "Ann");
        intent.putExtra("status", Boolean.TRUE);
        EditActivity nickname = Screens.launch(EditActivity.class, intent);
        EditText input = nickname.findViewById(R.id.edit_nickname);
        assertEquals("Ann", input.getText().toString());
        // the name's field and clear button alone, on the screen: no other editor of the page shows
        assertTrue(Screens.onScreen(input) && Screens.onScreen(nickname.findViewById(R.id.clear_nickname)));
        View other = nickname.findViewById(R.id.edit_profile);
        assertTrue(other == null || !other.isShown());
        nickname.findViewById(R.id.clear_nickname).performClick();
        assertEquals("", input.getText().toString());
    }

    /** A profile with no feeling yet opens the feeling editor: the server's feelings are listed, none of them marked as chosen. */
    @Test
    public void theFeelingEditorMarksNoFeelingWhenNoneIsChosen() throws Exception {
        AppStartTest.store(server, "add_feeling_list", "{\"arr\":[\"Happy\",\"Calm\"]}");
        // As EditProfileActivity's feeling row builds it for a profile without a feeling (type 7, request 260).
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), EditActivity.class);
        intent.putExtra("type", 7);
        intent.putExtra("status", Boolean.TRUE);
        EditActivity feelings = Screens.launch(EditActivity.class, intent);
        View page = feelings.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "Happy") && Screens.sees(page, "Calm")));
        for (String feeling : new String[] {"Happy", "Calm"}) {
            // each row shows its feeling without the check mark
            assertNull(feeling, ((ImageView) Screens.row(page, feeling).findViewById(R.id.feelingSelected)).getDrawable());
        }
    }
}
