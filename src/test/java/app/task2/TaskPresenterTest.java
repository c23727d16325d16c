package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.KSongInfo;
import song.SongType;
import com.daldatia.page.kuro.KuroActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;
import testing.SignedIn;

/** The task dialog a chorus song's karaoke start runs first: is the singer on the chorus owner's black list? */
@RunWith(AndroidJUnit4.class)
public class TaskPresenterTest {
    /** The server's answer to the check (JudgingUserIsInBlacklist): not on the list. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_judging_user_is_in_blacklist", "{\"isInBlackList\":0}");
    }

    @After
    public void signOut() {
        SignedIn.reset();
    }

    @Test
    public void theBlackListCheckStartsTheKaraokeWhenTheSingerIsNotListed() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KSongInfo chorus = new KSongInfo();
        chorus.setId("41");
        chorus.setInternalSongType(SongType.CHORUS);
        KuroActivity.start(host, chorus, 21);
        // The dialog is made (and its task sent) before the main thread hears of any answer.
        host.getSupportFragmentManager().executePendingTransactions();

        TaskPresenter task = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskPresenter) {
                task = (TaskPresenter) f;
            }
        }
        assertNotNull("the black list check did not start", task);
        assertEquals(TaskType.JudgingUserIsInBlacklist, task.taskType);
        TaskPresenter check = task;
        assertTrue(Screens.await(() -> !check.isAdded()));
        Intent karaoke = shadowOf(host).getNextStartedActivity();
        assertNotNull("the karaoke did not start", karaoke);
        assertEquals(KuroActivity.class.getName(), karaoke.getComponent().getClassName());
    }
}
