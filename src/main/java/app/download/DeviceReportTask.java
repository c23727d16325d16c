/*
 * Reports the device model and system build to a server as a background Runnable, posting a
 * KCryptor-encrypted form-style query string. With withDelay set it adds the delay value, posts to
 * the delay-report endpoint and only logs the reply. Otherwise it posts to the device-config
 * endpoint and, when the JSON reply has "o" equal to 0, saves its "a" value through the owner's
 * database. Every exception is swallowed, so run() never throws.
 */
package app.download;

import android.os.Build;

import app.net.NetworkManager;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.DeviceInfo;

import com.welrafen.kcrypt.KCryptor;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DeviceReportTask implements Runnable {

    /**
     * Supplies the database where the adjustment value from a config reply is stored.
     */
    public final RecordManager owner;

    /**
     * Chooses which request run() sends; delay is sent only when this is true.
     */
    public final boolean withDelay;
    public final int delay;

    public DeviceReportTask(RecordManager owner, boolean withDelay, int delay) {
        this.owner = owner;
        this.withDelay = withDelay;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (withDelay) {
            NetworkManager nlab = new NetworkManager();
            StringBuilder buf = new StringBuilder();
            buf.append("device=").append(Build.MODEL);
            buf.append("&delay=").append(delay);
            // The system field is the build display string, a space, then the SDK level, for
            // example "ABC.123 30".
            buf.append("&system=").append(DeviceInfo.getBuildDisplay()).append(" ").append(Build.VERSION.SDK_INT);
            try {
                String content = nlab.sendPostString(ApiUrls.delayReportUrl, KCryptor.encrypt(buf.toString().getBytes(StandardCharsets.UTF_8)));
                AppLogger.log("rens" + content);
            } catch (Exception e) {
            }
        } else {
            NetworkManager nlab = new NetworkManager();
            StringBuilder buf = new StringBuilder();
            buf.append("device=").append(Build.MODEL);
            buf.append("&system=").append(DeviceInfo.getBuildDisplay()).append(" ").append(Build.VERSION.SDK_INT);
            try {
                String content = nlab.sendPostString(ApiUrls.deviceConfigUrl, KCryptor.encrypt(buf.toString().getBytes(StandardCharsets.UTF_8)));
                // An empty or whitespace-only reply skips JSON parsing and goes straight to the
                // log.
                if (content != null && content.trim().length() > 0) {
                    JSONObject json = new JSONObject(content);
                    // A missing or JSON-null "o" returns before logging. Any "o" other than 0
                    // leaves the saved value alone, and a missing "a" throws into the catch below,
                    // so nothing is saved.
                    if (json.isNull("o")) {
                        return;
                    }
                    int o = json.getInt("o");
                    if (o == 0) {
                        int a = json.getInt("a");
                        owner.database.saveLastAdjust(a);
                    }
                }
                AppLogger.log("rens" + content);
            } catch (Exception e) {
            }
        }
    }

}
