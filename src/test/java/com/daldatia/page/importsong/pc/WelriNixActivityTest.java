/*
 * Sets a Wi-Fi connection with a fixed local IP and opens WelriNixActivity, then waits for the
 * page to show an http address on that IP. Acting as a browser, it calls the same port on
 * 127.0.0.1. It fetches the form, checks the 404 page for an unknown path, and posts a multipart
 * upload of a generated MP3 with title, artist and lyrics. The uploaded song must then appear
 * among the local PC songs. Finally it clears the Wi-Fi info, broadcasts the change, and expects
 * the network error dialog.
 */
package com.daldatia.page.importsong.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.lorvevo.app.kge.R;
import app.audio3.AudioFileUtils;
import app.data.SongInfo;
import app.download.LocalSongManager;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import song.SongType;
import testing.Audio;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import testing.Screens;

@RunWith(AndroidJUnit4.class)
public class WelriNixActivityTest {

    @Test
    public void aBrowserUploadsASongThroughThePcImportPagesAddress() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The IP is set only on the shadow WifiInfo, which is then given to the WifiManager shadow
        // as its connection info.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);

        // The song book's import button starts it with a plain intent.
        WelriNixActivity activity = Screens.launch(WelriNixActivity.class, new Intent(app, WelriNixActivity.class));
        // The broadcast reports a network change, after which the page is expected to show the
        // address built from the connection info.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        TextView address = activity.findViewById(R.id.address);
        assertTrue(Screens.await(() -> address.getText().toString().startsWith("http://192.168.1.23:")));
        // the address on the page, and no network error over it
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A browser on this machine: the page's form, then an upload through it.
        String base = "http://127.0.0.1:" + address.getText().toString().replaceAll(".*:(\\d+).*", "$1");
        HttpURLConnection page = (HttpURLConnection) new URL(base + "/").openConnection();
        // The form page is recognised by its title input field.
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("name=\"title\""));
        HttpURLConnection missing = (HttpURLConnection) new URL(base + "/songs.html").openConnection();
        // For an unknown path the code is 404. The body is then read from getErrorStream, because
        // getInputStream throws for error codes.
        assertEquals(404, missing.getResponseCode());
        assertTrue(new String(missing.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).contains("Page not found"));
        File mp3 = new File(app.getFilesDir(), "upload.mp3");
        assertTrue(AudioFileUtils.wavToMp3(Audio.wave(new File(app.getFilesDir(), "upload.wav"), 44100, 1, 0.5).getPath(), mp3.getPath(), null, null));
        HttpURLConnection upload = (HttpURLConnection) new URL(base + "/upload.html").openConnection();
        upload.setDoOutput(true);
        // The boundary XX must match the "--XX" lines written below; the final "--XX--" ends the
        // body.
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
        try (OutputStream out = upload.getOutputStream()) {
            // Three text parts, each with its field name, a blank line after the headers, then the
            // value.
            for (String[] field : new String[][]{{"title", "Moon River"}, {"artist", "Andy"}, {"lyrics", "[00:01.00]Moon river"}}) {
                out.write(("--XX\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The file part comes last, with a filename and the audio/mpeg type, followed by the
            // raw MP3 bytes.
            out.write("--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.mp3\"\r\nContent-Type: audio/mpeg\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(mp3.toPath()));
            out.write("\r\n--XX--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The song list is scanned only after the 200 response, so the upload has been handled by
        // then.
        assertEquals(200, upload.getResponseCode());
        List<SongInfo> songs = LocalSongManager.getInstance().scanLocalSongs(null, SongType.LOCAL_PC);
        assertEquals(1, songs.size());
        assertEquals("Moon River", songs.get(0).getSongName());
        assertEquals("Andy", songs.get(0).getSinger());

        // the Wi-Fi drops: the page has no address, and the network error shows
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.view.View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the prompt laid out
        assertTrue(Screens.shows(prompt, "Network error"));
        activity.finish();
    }
}
