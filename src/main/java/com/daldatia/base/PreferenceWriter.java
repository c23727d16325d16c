/*
 * Rx step run after a download. It stores the captured protocol version in the default
 * SharedPreferences under preference_key_protocol_json_002, then emits the repository's
 * getOutNetConfig() result. The input must be a DownloadResult, though only the cast uses it.
 * Checked exceptions pass through unchanged by way of sneakyThrow.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import io.reactivex.functions.Function;
import kotlin.reflect.KClass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldatia.network.DownloadResult;
import com.lorvevo.app.kge.context.HeroApplication;

import java.io.InvalidClassException;

import app.audio3.AppConfig;

public final class PreferenceWriter implements Function {

    public PreferenceWriter(int i, AbstractRepository preferenceDelegate) {
        protocolVersion = i;
        preferenceDelegate2 = preferenceDelegate;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            int protocolVersion = this.protocolVersion;
            AbstractRepository this$0 = this.preferenceDelegate2;
            DownloadResult it = (DownloadResult) obj;
            AppConfig appConfig = AppConfig.INSTANCE;
            Integer integer = protocolVersion;
            HeroApplication application = HeroApplication.instance;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
            // Kotlin class references for Integer.class and int.class compare equal, so the putInt
            // branch is the one taken. The boolean, float, long, String and InvalidClassException
            // branches cannot be reached for this Integer value.
            KClass valueType = Reflection.getOrCreateKotlinClass(Integer.class);
            if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                editor.putBoolean("preference_key_protocol_json_002", (Boolean) (Object) integer);
            } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(float.class))) {
                editor.putFloat("preference_key_protocol_json_002", (Float) (Object) integer);
            } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(int.class))) {
                editor.putInt("preference_key_protocol_json_002", integer);
            } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(long.class))) {
                editor.putLong("preference_key_protocol_json_002", (Long) (Object) integer);
            } else {
                if (!Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(String.class))) {
                    throw new InvalidClassException(String.valueOf(Reflection.getOrCreateKotlinClass(Integer.class)));
                }
                editor.putString("preference_key_protocol_json_002", (String) (Object) integer);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so getOutNetConfig() runs without waiting for the write.
            editor.apply();
            return this$0.getOutNetConfig();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    public final int protocolVersion;
    public final AbstractRepository preferenceDelegate2;

    // Rethrows checked exceptions that apply() cannot declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown without wrapping.
        throw (T) thrown;
    }
}
