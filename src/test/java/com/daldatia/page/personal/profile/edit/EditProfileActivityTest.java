package com.daldatia.page.personal.profile.edit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.lorvevo.app.kge.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;
import testing.SignedIn;

@RunWith(AndroidJUnit4.class)
public class EditProfileActivityTest {

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theProfileEditorOpensFromTheMeTab() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditProfileActivity.start(host, "1001", 2018);
        EditProfileActivity editor = Screens.started(EditProfileActivity.class);
        assertEquals(editor.getString(R.string.edit_person), Screens.title(editor));
        assertEquals(editor.getString(R.string.save_person), editor.getTopBar().rightTitle.getText().toString());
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
        nickname.findViewById(R.id.clear_nickname).performClick();
        assertEquals("", input.getText().toString());
    }
}
