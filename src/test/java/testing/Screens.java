package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.daldatia.base.MvpActivity;
import org.robolectric.Robolectric;

/** Starts the screen that the app's own code asked for, as the system would. */
public final class Screens {
    private Screens() {
    }

    /** The next activity the app started (from any context), checked to be of class cls, created and resumed. */
    public static <T extends Activity> T started(Class<T> cls) {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Opens the launcher's splash, whose start (StartupTask) starts the app's services, and creates service cls from the intent it was started with. */
    public static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T> startedBySplash(Class<T> cls) {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(com.lorvevo.app.kge.activity.MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (Intent next; started == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                started = cls.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
        }
        assertNotNull(cls.getName() + " was not started", started);
        return Robolectric.buildService(cls, started).create();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits (as await) until actual gives expected, then asserts that it does. */
    public static <T> void awaitEquals(T expected, java.util.function.Supplier<T> actual) {
        await(() -> expected.equals(actual.get()));
        org.junit.Assert.assertEquals(expected, actual.get());
    }

    /** Runs the main looper until the app's background work (Rx io, coroutines) has made cond true, for up to 15 s (a loaded machine). */
    public static boolean await(java.util.function.BooleanSupplier cond) {
        return await(15000, cond);
    }

    /** As await(cond), for up to millis. */
    public static boolean await(long millis, java.util.function.BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The first view under root that View.findViewsWithText finds for text. */
    public static android.view.View withText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** True when view is shown, laid out with a size, and lies wholly within the screen (the display). */
    public static boolean onScreen(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels;
    }

    /** A tap on the tab titled title; the pager slides to its page over the next frames (drawn here). */
    public static void openTab(com.google.android.material.tabs.TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.View root = tabs.getRootView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a RecyclerView under root that holds the text: a list's row as a user sees it. */
    public static android.view.View row(android.view.View root, String text) {
        android.view.View row = withText(root, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    /** True when view is on the screen (onScreen) and overlaps none of others (the controls laid out beside it). */
    public static boolean clearOf(android.view.View view, android.view.View... others) {
        android.graphics.Rect at = rectOnScreen(view);
        for (android.view.View other : others) {
            if (other.isShown() && android.graphics.Rect.intersects(at, rectOnScreen(other))) {
                return false;
            }
        }
        return onScreen(view);
    }

    private static android.graphics.Rect rectOnScreen(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** True when a TextView under root is laid out on the screen (a height, shown) and shows text: a row a user sees. */
    public static boolean shows(android.view.View root, String text) {
        return shown(root, text) != null;
    }

    /** As shows, and the text lies on root's screen under no view with a background drawn after it: what a user sees. */
    public static boolean sees(android.view.View root, String text) {
        android.view.View view = shown(root, text);
        android.graphics.Rect rect = new android.graphics.Rect();
        if (view == null || !view.getGlobalVisibleRect(rect) || rect.bottom > root.getHeight()) {
            return false;
        }
        for (android.view.View child = view; child != root; child = (android.view.View) child.getParent()) {
            android.view.ViewGroup parent = (android.view.ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                android.view.View over = parent.getChildAt(i);
                android.graphics.Rect overRect = new android.graphics.Rect();
                if (over.isShown() && over.getBackground() != null && over.getGlobalVisibleRect(overRect)
                        && overRect.contains(rect.centerX(), rect.centerY())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static android.view.View shown(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && root.getHeight() > 0
                && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String title(MvpActivity<?> activity) {
        return String.valueOf(activity.getTopBar().centerTitle.getText());
    }
}
