package app.selrovex.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testing.SignedIn;

/** The YouTube import prompt, which the app's activity callbacks offer a signed-in user on each resumed screen. */
@RunWith(AndroidJUnit4.class)
public class YtImportDialogTest {

    @Test
    public void aSignedInUsersScreenOffersItAndItClosesWhenTheImportStatusIsUnavailable() {
        SignedIn.as("1001", "Ann");
        YtImportDialog.Companion.setSSuppressed(-1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).create();
        List<String> shown = new ArrayList<>();
        home.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                if (fragment instanceof YtImportDialog) {
                    shown.add(fragment.getTag());
                }
            }
        }, false);
        home.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(YtImportDialog.class.getName()), shown);
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag(YtImportDialog.class.getName()));
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
