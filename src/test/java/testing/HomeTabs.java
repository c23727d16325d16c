package testing;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.lorvevo.app.kge.activity.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Opens HomeActivity on one tab with the intent that DeepLinkHandler's /pageInfo builds. */
public final class HomeTabs {
    private static final List<ActivityController<HomeActivity>> OPEN = new ArrayList<>();

    private HomeTabs() {
    }

    public static HomeActivity open(String webCmd) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class);
        intent.putExtra("web_cmd_home_navigate", webCmd);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        OPEN.add(controller);
        HomeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Destroys the tab hosts a test opened: the app's LiveData are static and would reach them in the next test. */
    public static void closeAll() {
        for (ActivityController<HomeActivity> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the phone with a Home that open gave: it is made anew, its view model and fragments kept. */
    public static HomeActivity turn(HomeActivity activity) {
        for (ActivityController<HomeActivity> controller : OPEN) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        throw new IllegalArgumentException("not opened here");
    }

    public static Fragment tab(HomeActivity activity, int nav) {
        return activity.getSupportFragmentManager().findFragmentByTag("home_tab_" + nav);
    }
}
