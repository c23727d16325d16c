/*
 * Stateless singleton action that clears PlayerController's static playbackDisposable when run,
 * plus a helper returning a random UUID string; the expression argument only names the value in
 * the not-null check.
 */
package com.daldatia.base;

import com.daldatia.page.online.player.PlayerController;

import io.reactivex.functions.Action;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class ClearPlayerAction implements Action{
    public static final ClearPlayerAction INSTANCE = new ClearPlayerAction();

    @Override
    public void run() {
        PlayerController.playbackDisposable = null;
    }

    public static String randomId(String expression){
        String s=UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(s, expression);
        return s;
    }
}
