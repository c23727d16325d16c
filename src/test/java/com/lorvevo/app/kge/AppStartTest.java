package com.lorvevo.app.kge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.activity.MainActivity;
import com.lorvevo.app.kge.activity.guide.GuideActivity;
import com.daldatia.page.selrovex.main.SelroVexFragment2;
import com.lorvevo.app.kge.context.HeroApplication;
import app.ads.FileUtils;
import app.util.Checksum;
import app.util.ServerUrlInfo;
import com.welrafen.kcrypt.KCryptor;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import server.AppServer;

/**
 * The app's start as the launcher runs it: HeroApplication, the splash, the first run's guide, the tab host.
 * A picture of each screen goes to target/screens/. The app's calls go to the server stand-in on this
 * machine, through the app's own settings: the base address and the stored list of service addresses.
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = serve();
        store(server, "save_song_book_songs", "{\"a\":[{\"a1\":\"Pop\",\"a2\":\"12\"},{\"a1\":\"Rock\",\"a2\":\"8\"}],"
                + "\"b\":[{\"b1\":\"Hot songs\",\"b2\":1}]}");
        store(server, "save_song_tag_list_old", "{\"a\":[{\"a1\":\"101\",\"a3\":\"Moon River\",\"a16\":\"Audrey Hepburn\"}]}");
        store(server, "save_song_tag_list_old", "{\"a\":[{\"a1\":\"102\",\"a3\":\"Yesterday\",\"a16\":\"The Beatles\"}]}");
        store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        store(server, "save_guide_task_list", "{\"d\":[{\"da\":1,\"db\":\"Sing your first song\",\"dc\":\"10 coins\",\"dd\":0}]}");
    }

    /**
     * Starts the server stand-in and points the app at it (the setting "kge.server", which ApiUrls and,
     * with no stored list, ServerUrlInfo's services read when first loaded): call it from a test class's
     * {@code @BeforeClass}, which runs before the app is created.
     */
    public static AppServer serve() throws IOException {
        AppServer server = new AppServer().start(0);
        System.setProperty("kge.server", server.baseUrl());
        return server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The stored list of ServerUrlInfo's service addresses, each pointing at {@code base}. */
    public static void storeServiceAddresses(String base) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < new ServerUrlInfo().COUNT; i++) {
            out.writeUTF(base);
        }
        File file = new File(FileUtils.getStorageRoot() + "MdkbKge/" + Checksum.hash("AppKUrlInfo"));
        file.getParentFile().mkdirs();
        try (FileOutputStream stored = new FileOutputStream(file)) {
            stored.write(KCryptor.encrypt(bytes.toByteArray()));
        }
        ServerUrlInfo.instance = null; // read again, as at the next start
    }

    /**
     * Stores a JSON object through the stand-in's writing call {@code call} (such as "SaveSongList"),
     * as a user puts rows in: the reading calls of its subject ("GetSongList") give its members back.
     */
    public static void store(AppServer server, String call, String json) throws IOException {
        store(server, call, json.getBytes(StandardCharsets.UTF_8));
    }

    /** As store(server, call, json), the body as given (JSON in the app's cipher is answered in it). */
    public static void store(AppServer server, String call, byte[] body) throws IOException {
        store(server.baseUrl(), call, body);
    }

    /** Stores a plain blue 40x30 PNG in the stand-in as the file {@code name} and gives its address, as a photo's. */
    public static String photo(AppServer server, String name) throws IOException {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        store(server, "save_" + name, png.toByteArray());
        return server.baseUrl() + name;
    }

    /** As store(server, call, body), for the stand-in at the address {@code base}. */
    public static void store(String base, String call, byte[] body) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(base + call).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, post.getResponseCode());
    }

    /** The stand-in's reply to the reading call {@code call} (what was stored under its subject), or "" when it cannot be reached. */
    public static String read(AppServer server, String call) {
        try (InputStream reply = new URL(server.baseUrl() + call).openStream()) {
            return new String(reply.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The texts that the TextViews under {@code view} show, in the order they are laid out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Idles the main looper until an activity is started from {@code from} (up to 20 s of simulated, 10 s of real time); returns its intent. */
    private static Intent nextStarted(Activity from) {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100); // the launch intent is fetched off the main thread; a loaded machine answers late
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Marks view and every view under it for a new layout, so that a measure at the same size lays them out again. */
    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            forceLayout(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** Writes target/screens/{name}.png: the activity's screen, and over it each of windows (a popup's root view) where it lies. */
    public static void picture(Activity activity, String name, View... windows) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Two passes: the second lays out what the first one posts (a pager's first page).
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            forceLayout(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // a window (a dialog) laid out again at its size, as its own traversal would
            forceLayout(window);
            window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.translate(-at[0], -at[1]);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theLauncherOpensTheGuideOnTheFirstRunAndTheGuideTheTabHost() throws IOException {
        storeServiceAddresses(server.baseUrl().substring(0, server.baseUrl().length() - 1));
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(HeroApplication.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launch).setup();
        picture(splash.get(), "splash");
        Intent guideIntent = nextStarted(splash.get());
        assertNotNull(guideIntent);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        picture(guide.get(), "guide");
        for (String button : Arrays.asList("Skip", "Next")) {
            assertTrue(button, testing.Screens.sees(guide.get().getWindow().getDecorView(), button));
        }
        guide.get().findViewById(R.id.ignore).performClick();
        Intent homeIntent = nextStarted(guide.get());
        assertNotNull(homeIntent);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        ActivityController<HomeActivity> homePage = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        HomeActivity home = homePage.get();
        // the guide's task band above the tab bar reads the server's first task
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(home.getWindow().getDecorView(), "Sing your first song")));
        picture(home, "home");
        // the song book's lists, on a phone's screen: the categories and the songs stored in the stand-in
        for (String text : Arrays.asList("Pop", "Rock", "Moon River", "Yesterday", "Go")) {
            assertTrue(text, testing.Screens.sees(home.getWindow().getDecorView(), text));
        }
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof SelroVexFragment2);

        // Closed, the app opens again from the launcher icon.
        splash.pause().stop().destroy();
        guide.pause().stop().destroy();
        homePage.pause().stop().destroy();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent next = nextStarted(again.get());
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
