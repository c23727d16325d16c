/*
 * Sends a string message to a named Unity game object by finding the UnityPlayer class through
 * reflection and calling its UnitySendMessage method. The class found is cached in a public static
 * field, so later calls skip the lookup. The class also implements g and zza_2 for its two
 * interfaces, and holds an int equality test and a mapping from pointer type codes to names.
 */
package app.helpers;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

import app.ads.h20;

import sd.q_2;

import tf.xa_2;

import app.measurement.service.a0_2;
import app.measurement.service.b0_2;
import app.measurement.service.c0_2;

public final class UnityBridge implements h20, a0_2 {
    public static Class<?> UnityPlayer;
    public static final h20 BRIDGE;
    public static final UnityBridge INSTANCE;

    @Override
    public void g(Object callback) {
        ((q_2.a_2) callback).a();
    }

    @Override
    public Object zza_2() {
        b0_2 config = c0_2.c;
        return xa_2.d0.zza().l();
    }

    public static final void sendUnityMessage(String gameObject, String methodName, String message) {
        try {
            if (UnityPlayer == null) {
                // The lookup runs only while the cached field is null. If the class is absent, the
                // exception lands in the catch below and is only logged.
                UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            }

            Class<?> playerClass = UnityPlayer;
            if (playerClass == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unityPlayer");
                throw null;
            }

            Method sendMessage = playerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
            Class<?> target = UnityPlayer;
            if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unityPlayer");
                throw null;
            }

            // UnitySendMessage is invoked with the Class object as its target. Any reflection or
            // invocation failure is logged, not rethrown, so callers get no sign that delivery
            // failed.
            sendMessage.invoke(target, gameObject, methodName, message);
        } catch (Exception e) {
            Log.e("cc.e", "Failed to send message to Unity", e);
        }
    }

    public static final boolean intsEqual(int p1, int p2) {
        if (p1 == p2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Codes 1 to 4 map to Touch, Mouse, Stylus and Eraser. Any other value, including 0 or a
     * negative, yields Unknown.
     */
    public static String pointerTypeName(int eventTypeAction) {
        String typeName;
        switch (eventTypeAction) {
            case 1:
                typeName = "Touch";
                break;
            case 2:
                typeName = "Mouse";
                break;
            case 3:
                typeName = "Stylus";
                break;
            case 4:
                typeName = "Eraser";
                break;
            default:
                typeName = "Unknown";
        }

        return typeName;
    }

    static {
        // BRIDGE and INSTANCE are two separate objects, so comparing them by reference gives
        // false.
        BRIDGE = new UnityBridge();
        INSTANCE = new UnityBridge();
    }
}
