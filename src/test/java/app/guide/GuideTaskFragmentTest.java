package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.signin.SignInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The task center lists its tasks; a guest's task action asks to sign in first. */
@RunWith(AndroidJUnit4.class)
public class GuideTaskFragmentTest {
    /** A guest: no user signed in by an earlier test (the account manager is one per process). */
    @org.junit.Before
    public void asAGuest() {
        testing.SignedIn.guest();
    }

    @Test
    public void aGuestsTaskActionAsksToSignIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideTaskFragment tasks = new GuideTaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) tasks.getView();
        assertEquals(tasks.getTaskAdapter(), list.getAdapter());

        tasks.onTaskAction(new com.google.gson.Gson().fromJson("{\"state\":0}", GuideTask.class));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment signIn = tasks.getChildFragmentManager().getFragments().get(0);
        assertEquals(SignInDialog.class, signIn.getClass());
    }
}
