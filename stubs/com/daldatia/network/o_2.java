package com.daldatia.network;

import kotlin.ResultKt;

/**
 * kotlin.ResultKt (the Kotlin stdlib) under the shrunk name the decompiled coroutine code calls it
 * by: m is throwOnFailure, e is createFailure.
 */
public final class o_2 {
    private o_2() {
    }

    public static void m(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object e(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
