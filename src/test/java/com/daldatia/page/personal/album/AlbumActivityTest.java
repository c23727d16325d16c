/*
 * Loads the server with two albums, signs in, and launches the album page with a plain intent. The
 * test checks the title, the server's albums and the add tile. It then checks that a tap on the
 * top bar's right container turns on the adapter's edit mode, where each album cell shows a
 * Delete. The sign-in state is reset after each test.
 */
package com.daldatia.page.personal.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class AlbumActivityTest {

    /** The user's album in the stand-in (GetPhotoAlbumList). */
    @BeforeClass
    public static void serve() throws java.io.IOException {
        // The server returned by serve is passed straight to store; the class keeps no reference
        // to it.
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "SavePhotoAlbumList",
                "{\"photoAlbumList\":[{\"id\":1,\"name\":\"Holiday\",\"photoNum\":3},{\"id\":2,\"name\":\"Family\",\"photoNum\":1}]}");
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myAlbumsShowTheServersAlbumAndTheEditIconTurnsOnEditMode() throws java.io.IOException {
        // PersonalFragment's album entry starts the page with a plain intent.
        SignedIn.as("1001", "Ann");
        AlbumActivity activity = Screens.launch(AlbumActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AlbumActivity.class));
        assertEquals(activity.getString(R.string.my_album_str), Screens.title(activity));
        assertTrue(Screens.await(() -> Screens.shows(activity.getWindow().getDecorView(), "Holiday")));
        // Edit mode starts off, so finding it on later can only be the tap's doing.
        assertFalse(activity.getAdapter().editMode);
        // the add tile shows its word and its picture
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(Screens.sees(root, activity.getString(R.string.add_album)));
        // The icon is searched in the parent of the add tile's text, which ties the picture and
        // the word to the same tile.
        assertTrue(Screens.onScreen(((android.view.View) Screens.withText(root, activity.getString(R.string.add_album)).getParent())
                .findViewById(android.R.id.icon)));
        activity.getTopBar().rightContainer.performClick();
        assertTrue(activity.getAdapter().editMode);
        // each album a cell under half the screen: its picture, its name and, in edit mode, its Delete
        assertTrue(Screens.await(() -> Screens.onScreen(Screens.row(root, "Family").findViewById(R.id.delete))));
        for (String name : new String[]{"Holiday", "Family"}) {
            android.view.View cell = Screens.row(root, name);
            assertTrue(Screens.sees(root, name) && Screens.onScreen(cell.findViewById(android.R.id.icon)));
            assertEquals("Delete", ((android.widget.TextView) cell.findViewById(R.id.delete)).getText().toString());
            // On this 640 dp xxhdpi screen, the decor view is at most 1920 px tall, so each cell
            // must be under about 960 px.
            assertTrue(Screens.onScreen(cell.findViewById(R.id.delete)) && cell.getHeight() < root.getHeight() / 2);
        }
        com.lorvevo.app.kge.AppStartTest.picture(activity, "album_grid");
    }
}
