package app.ads;

import android.content.Context;
import android.view.View;

import app.data.TextEntry;
import app.exception.NetworkException;
import app.events.EventTypes;
import app.net.NetworkManager;
import app.perf.ConfigModule;
import app.runtime.ItemCallback;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.view.ViewCallback;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Callback whose target object and behaviour depend on the constructor used.
 */
public class ShareInfoLoader implements BooleanCallback, AdStateListener, UpdateAction, ItemCallback, ViewCallback {

    /**
     * Target object; its type depends on the callback in use.
     */
    public Object delegate;

    /**
     * Selects which interface behaviour applies and so which cast of delegate is valid; the
     * no-argument constructor sets 6.
     */
    public final int type;

    public ShareInfoLoader(Object delegate, int type) {
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Parses the provided response to a TextEntry object.
     *
     * @param response text to parse
     * @return parsed text share info, or null for a blank response
     */
    public TextEntry parseResponse(String response) {
        TextEntry textShareInfo = null;
        // A null or whitespace-only response gives null without trying to parse.
        if (response == null || response.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(response);
            textShareInfo = new TextEntry();
            // Each field is copied only when present and not JSON null, so absent keys leave the
            // TextEntry defaults.
            if (!jObj.isNull("o")) {
                textShareInfo.index = jObj.optInt("o");
            }
            if (!jObj.isNull("m")) {
                textShareInfo.text = jObj.optString("m");
            }
            if (!jObj.isNull("b")) {
                textShareInfo.label = jObj.optString("b");
            }
        } catch (Exception ignore) {
        }
        return textShareInfo;
    }

    @Override
    public void onStateChanged() {
        ((AdComponent) this.delegate).getNotifier().notifyEvent(EventTypes.DEFAULT);
    }

    @Override
    public void onReady() {
        ((AdComponent) this.delegate).getPrimaryTask().run();
        ((AdComponent) this.delegate).getSecondaryTask().run();
    }

    @Override
    public void onItem(Object o) {
        // Type 1 treats delegate as a Context; every other type treats it as a PendingEvent.
        switch (this.type) {
            case 1:
                ((ContextListener) o).onContext((Context) this.delegate);
                return;
            default:
                PendingEvent pendingEvent = (PendingEvent) this.delegate;
                EventReceiver receiver = (EventReceiver) o;
                Object target = pendingEvent.target;
                String name = pendingEvent.name;
                receiver.receive((EventTarget) target, name);
                return;
        }
    }

    @Override
    public Object get() {
        // The module is only checked for null; the result comes from the RemoteConfigManager
        // singleton.
        Objects.requireNonNull((ConfigModule) this.delegate);
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    @Override
    public void applyTo(ProtoUpdate update) {
        Payload payload = (Payload) this.delegate;
        DetailsBuilder builder = update.message.getDetails().toBuilder();
        // A built builder is copied before mutation so the message it came from is not changed.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        Details.setPayload(builder.instance, payload);
        update.setDetails(builder);
    }

    @Override
    public void onView(View view) {
    }

    @Override
    public void onResult(boolean result) {
        StateListener listener = (StateListener) this.delegate;
        // Reapplies the listener's current state; the boolean result is ignored.
        listener.apply(listener.state);
    }

    public ShareInfoLoader() {
        this.type = 6;
    }

    public TextEntry fetchShareInfo(String userId, String chorusId, String chorusTitle, int vocalType, String token) throws NetworkException {
        // Fails fast with NetworkException before any request is built.
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        } else {
            TextEntry textShareInfo = null;
            // A fresh NetworkManager is made per call when none is held, and the finally block
            // clears it, so each call ends with delegate null.
            if ((NetworkManager) this.delegate == null) {
                this.delegate = new NetworkManager();
            }
            try {
                // Only the title is URL-encoded, as UTF-8; the other values go into the query
                // string unencoded before the whole string is encrypted.
                byte[] encryptString = AppUtils.encryptString("userId=" + userId + "&recordId=" + chorusId + "&source=" + vocalType + "&shareId=" + token + "&content=" + URLEncoder.encode(chorusTitle, "UTF-8"));
                NetworkManager networkManager = (NetworkManager) this.delegate;
                textShareInfo = parseResponse(networkManager.sendPostString(ApiUrls.SHARE_INFO_URL, encryptString));
            } catch (Exception ignored) {
            } finally {
                delegate = null;
            }
            return textShareInfo;
        }
    }
}
