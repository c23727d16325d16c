/*
 * Opens the app's input dialogs from the screens that use them and checks each one's title, its
 * prefilled text, what lands on a phone-sized screen and what its action does. The screens used
 * are the album list, the room setup and the YouTube list page. Each dialog fragment is looked up
 * with its full class name as the tag, after the main looper has run the pending transactions.
 * Most tests sign a user in first, and the cleanup after each test clears that account state.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import java.time.Duration;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.album2.Album;
import app.selrovex.youtube.NetSelroVexInfo;
import app.selrovex.youtube.YTSelroVexFragment;
import app.task.ImportTaskType;

import com.daldatia.page.common.activity.CommonActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.personal.album.AlbumActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import testing.Screens;
import testing.SignedIn;

/** The input dialogs as their screens open them: what they show and what they hand back. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InputDialogsTest {

    @After
    public void signOut() {
        // Clears the signed-in user so that the next test starts without one; tests that need an
        // account sign in again.
        SignedIn.reset();
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> cls) {
        // Fragment transactions are posted to the main looper, so it is drained before the lookup;
        // without this, a dialog that was just requested would not be found yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The calling screens tag each dialog with its class's full name; a failed lookup stops
        // the test with the simple name in its message.
        Fragment f = manager.findFragmentByTag(cls.getName());
        assertNotNull(cls.getSimpleName() + " is not shown", f);
        return cls.cast(f);
    }

    /** The dialog's window once its frames have run, pictured: what a user sees. */
    private static View seen(androidx.fragment.app.DialogFragment dialog, String name) throws java.io.IOException {
        // Lets 100 ms of main-looper time pass so that the window's layout and first frames have
        // run before it is pictured and searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View window = dialog.requireDialog().getWindow().getDecorView();
        // Saves an image of the decor view under the given name; callers then search the returned
        // view for words and buttons.
        com.lorvevo.app.kge.AppStartTest.picture(dialog.requireActivity(), name, window);
        return window;
    }

    private static AlbumActivity albums() {
        // The album screen is launched with user 1001 signed in.
        SignedIn.as("1001", "Ann");
        return Screens.launch(AlbumActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AlbumActivity.class));
    }

    private static RecyclerView.ViewHolder row(AlbumActivity activity, int position) {
        RecyclerView list = activity.findViewById(android.R.id.list);
        // The list gets an exact 1080 by 1920 pixel measure and layout, the configured 360 by 640
        // dp screen at the xxhdpi factor of 3. This makes its view holders exist; without the
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theAddAlbumTileAsksForANameAndKeepsTheTypedText() throws java.io.IOException {
        AlbumActivity activity = albums();
        // Position 0 is the add-album tile, ahead of any album row.
        row(activity, 0).itemView.performClick();

        InputDialog2 dialog = shown(activity.getSupportFragmentManager(), InputDialog2.class);
        View root = dialog.requireView();
        assertEquals(activity.getString(R.string.add_album), ((TextView) root.findViewById(R.id.title)).getText().toString());
        // The action stays disabled while the field is empty.
        assertFalse(dialog.getActionButton().isEnabled());
        // the title, its close button and the action, dark on the dialog's white
        assertTrue(Screens.sees(seen(dialog, "input_add_album"), "Add album") && Screens.onScreen(root.findViewById(R.id.close)));

        dialog.getEditText().setText("Trips");
        // Typing a name is enough to enable the action.
        assertTrue(dialog.getActionButton().isEnabled());
        dialog.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the album is added by the server; until it answers the dialog stays with the name
        assertTrue(dialog.isAdded());
        assertEquals("Trips", dialog.getEditText().getText().toString());

        // the keyboard came up for the field when the dialog showed, and goes with the dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // The close button removes the fragment from the manager, and the keyboard is hidden along
        // with it.
        root.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(InputDialog2.class.getName()));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void renamingAnAlbumToItsOwnNameJustClosesTheDialog() throws java.io.IOException {
        AlbumActivity activity = albums();
        // A single album named Trips replaces the list's items; behind the add tile it sits at
        // position 1.
        activity.getAdapter().setItems(Collections.singletonList(new Album(7, "Trips", null, 2, 0)));
        // The top bar's right button is pressed first; the rename prompt then opens from the title
        // of the row at position 1.
        activity.getTopBar().rightContainer.performClick();
        row(activity, 1).itemView.findViewById(android.R.id.title).performClick();

        ConfirmInputDialog dialog = shown(activity.getSupportFragmentManager(), ConfirmInputDialog.class);
        assertEquals(activity.getString(R.string.rename),
                ((TextView) dialog.requireView().findViewById(R.id.title)).getText().toString());
        // The field starts out holding the album's current name.
        assertEquals("Trips", dialog.getEditText().getText().toString());
        // its field, cancel and send lie on a phone's screen
        View window = seen(dialog, "input_rename_album");
        assertTrue(Screens.onScreen(dialog.getEditText()) && Screens.sees(window, "Cancel") && Screens.sees(window, "Send"));

        // Padded with spaces, the name still counts as the album's own, so the action closes the
        // dialog without leaving it open.
        dialog.getEditText().setText(" Trips ");
        dialog.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ConfirmInputDialog.class.getName()));
    }

    @Test
    public void aRoomPasswordMustHaveFourCharacters() throws java.io.IOException {
        SignedIn.as("1001", "Ann");
        SetupRoomActivity setup = Screens.launch(SetupRoomActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SetupRoomActivity.class));
        // The password row holds both the lock switch and the description where an accepted
        // password is shown.
        View passwordRow = setup.findViewById(R.id.create_room_cl3);
        CompoundButton lock = passwordRow.findViewById(R.id.room_setting_item_switch);

        // Tapping the lock opens the password prompt rather than leaving the switch checked
        // straight away.
        lock.performClick();
        TitledInputDialog dialog = shown(setup.getSupportFragmentManager(), TitledInputDialog.class);
        assertEquals(setup.getString(R.string.app_k_room_83_1),
                ((TextView) dialog.requireView().findViewById(R.id.input_title)).getText().toString());
        assertTrue(Screens.sees(seen(dialog, "input_room_password"), "Cancel") && Screens.onScreen(dialog.getActionButton())
                && Screens.onScreen(dialog.requireView().findViewById(R.id.input_cancel)));
        // Two characters fall short of the four the rule asks for: the prompt closes, and a tip
        // shows up instead of a checked lock.
        dialog.getEditText().setText("12");
        dialog.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(setup.getSupportFragmentManager().findFragmentByTag(TitledInputDialog.class.getName()));
        // the tip is an iOS-style alert with the rule and one button
        assertTrue(ShadowDialog.getLatestDialog() instanceof KuroDialog);
        View tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertEquals(setup.getString(R.string.app_k_room_83_3), ((TextView) tip).getText().toString());
        // btn_pos is the tip's only button, and pressing it dismisses the tip.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second tap opens a fresh prompt, because the earlier one was removed from the manager.
        lock.performClick();
        dialog = shown(setup.getSupportFragmentManager(), TitledInputDialog.class);
        // Four characters pass the rule, so the switch ends up checked and the row shows the
        // password.
        dialog.getEditText().setText("4321");
        dialog.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isChecked());
        assertEquals("4321", ((TextView) passwordRow.findViewById(R.id.room_setting_item_description)).getText().toString());
    }

    @Test
    public void aYouTubeListIsRenamedInTheTextDialog() throws java.io.IOException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonActivity.class);
        // The content type extra makes the common screen host the YouTube list page in its
        // fragment container.
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        YTSelroVexFragment page = (YTSelroVexFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        // a list the user imported (status 2) can be swiped to rename
        NetSelroVexInfo list = new Gson().fromJson("{\"id\":3,\"name\":\"Road trip\",\"status\":2}", NetSelroVexInfo.class);
        // onEditItem opens the rename dialog in the page's child fragment manager, not the
        // activity's, so the lookup goes through getChildFragmentManager.
        page.onEditItem(list, 0);

        InputTextDialog dialog = shown(page.getChildFragmentManager(), InputTextDialog.class);
        assertEquals(activity.getString(R.string.app_k_room_youtube_004),
                ((TextView) dialog.requireView().findViewById(R.id.title)).getText().toString());
        // The field starts out holding the list's current name.
        assertEquals("Road trip", dialog.getEditText().getText().toString());
        assertTrue(Screens.sees(seen(dialog, "input_rename_list"), "Confirm") && Screens.onScreen(dialog.requireView().findViewById(R.id.close)));
        dialog.getEditText().setText("Road trip 2");
        dialog.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming a changed name removes the dialog from the page.
        assertNull(page.getChildFragmentManager().findFragmentByTag(InputTextDialog.class.getName()));
    }
}
