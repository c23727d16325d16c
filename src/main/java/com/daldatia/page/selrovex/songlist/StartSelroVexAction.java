package com.daldatia.page.selrovex.songlist;

import android.content.Context;
import android.content.Intent;

import com.daldatia.page.live.selrovex.SelroVexActivity;

import cq.Lambda;

import java.io.Serializable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.live.room.RoomUserProvider;

/**
 * Wraps the song book intent in the result callback instead of starting it directly. The provider
 * travels as the Serializable extra "live_song", so it has to be serializable at runtime; the
 * intent brings back the running song book (its onNewIntent requests the song), closing the pages
 * above it.
 */
public final class StartSelroVexAction extends Lambda implements Function0<Unit> {
    public final RoomUserProvider $liveSong;
    public final Function1<Intent, Unit> $onResult;
    public final Context context;

    public StartSelroVexAction(Function1<? super Intent, Unit> function1, Context context, RoomUserProvider roomUserProvider) {
        super(0);
        this.$onResult = (Function1<Intent, Unit>) function1;
        this.context = context;
        this.$liveSong = roomUserProvider;
    }

    @Override
    public Unit invoke() {
        this.$onResult.invoke(new Intent(this.context, SelroVexActivity.class).putExtra("live_song", (Serializable) this.$liveSong)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return Unit.INSTANCE;
    }
}
