/*
 * Holds static helpers and two interface implementations that share no state: a string decoder, a
 * runner that invokes a coroutine block inside a thread context, an interpreter's function call
 * that falls back to hasOwnProperty, a consumer that runs a task's b(), and a supplier that reads
 * one value.
 */
package app.helpers;

import android.util.Base64;
import android.util.Log;

import java.util.List;

import app.ads.gu0;
import app.ads.mv1;

import pq.StackFrameContinuation;

import kotlinx.coroutines.internal.ThreadContextKt;

import tf.h_2;
import tf.j_2;
import tf.n_2;
import tf.r;
import tf.w4_2;
import tf.xa_2;
import tf.y3_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import app.measurement.service.a0_2;
import app.measurement.service.b0_2;
import app.measurement.service.c0_2;

/**
 * The library halves that R8 had merged into CommonUtils: the MID SDK's string decoder,
 * kotlinx.coroutines' undispatched block runner, the tag manager interpreter's hasOwnProperty, the
 * ads SDK's task consumer and the measurement flag supplier. Nothing in the app calls them.
 */
public class MergedLibraryHelpers implements a0_2, gu0 {
    /**
     * These are two separate instances: INSTANCE is typed as the class, and CONSUMER exposes only
     * the gu0 interface.
     */
    public static final MergedLibraryHelpers INSTANCE = new MergedLibraryHelpers();
    public static final gu0 CONSUMER = new MergedLibraryHelpers();

    /**
     * Decodes the Base64 of the input's UTF-8 bytes, passes the result through f_2.b, rebuilds a
     * UTF-8 string, then trims it and strips tabs, newlines and carriage returns. Null input gives
     * null; any failure is logged and the input is returned unchanged.
     */
    public static String decodeString(String str) {
        if (str == null) {
            return null;
        }

        try {
            return new String(com.tencent.wxop.stat.common.f_2.b(Base64.decode(str.getBytes("UTF-8"), 0)), "UTF-8")
                    .trim().replace("\t", "").replace("\n", "").replace("\r", "");
        } catch (Throwable th) {
            Log.e("MID", "decode error", th);
            return str;
        }
    }

    public static final Object runSuspendBlock(CoroutineContext context, Object value, Object countOrElement, Function2 block, Continuation completion) {
        // The context's thread elements are installed before the block runs, and the finally
        // restores the old ones even if the block throws.
        Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
        Object result;
        try {
            // Wrapping completion with the context gives the block a continuation it can suspend
            // through.
            StackFrameContinuation continuation = new StackFrameContinuation<>(completion, context);
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            result = block.invoke(value, continuation);
        } finally {
            ThreadContextKt.restoreThreadContext(context, oldValue);
        }

        // A suspended block returns the COROUTINE_SUSPENDED marker, which is passed back to the
        // caller as is.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(completion, "frame");
        }

        return result;
    }

    /**
     * When the interpreter has a binding for the function's name, that binding is called if it is
     * an h_2 and throws otherwise. Without a binding, only "hasOwnProperty" is handled: it checks
     * the argument list and returns n_2.s or n_2.t according to whether the interpreter has the
     * name derived from the first argument. Any other name throws.
     */
    public static n_2 callHasOwnProperty(final j_2 interpreter, n_2 function, final y3_2 thisContext, List arguments) {
        r functionValue = (r)function;
        if (interpreter.b(functionValue.c0)) {
            n_2 value = interpreter.C(functionValue.c0);
            if (!(value instanceof h_2)) {
                throw new IllegalArgumentException(String.format("%s is not a function", functionValue.c0));
            } else {
                return ((h_2)value).a(thisContext, arguments);
            }
        } else if ("hasOwnProperty".equals(functionValue.c0)) {
            w4_2.h("hasOwnProperty", 1, arguments);
            return interpreter.b(thisContext.b((n_2) arguments.get(0)).i()) ? n_2.s : n_2.t;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", functionValue.c0));
        }
    }

    @Override
    public void g(Object task) {
        ((mv1)task).b();
    }

    /**
     * The config local is not used; the value comes from t() on xa_2.d0.zza().
     */
    @Override
    public Object zza_2() {
        b0_2 config = c0_2.c;
        return xa_2.d0.zza().t();
    }
}
