/*
 * Wraps a WAV format in a one-argument Kotlin function that fades a PCM buffer in. Invoke casts
 * its argument to ByteBuffer, ramps it through AudioFader.applyFade with fadeOut false, and
 * returns Unit.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.audio3.AudioMath;

import java.nio.ByteBuffer;

public final class FadeInLambda extends Lambda implements Function1 {
    public final AudioMath.WavFormat format;

    public FadeInLambda(AudioMath.WavFormat wavFormat) {
        super(1);
        this.format = wavFormat;
    }

    @Override
    public Object invoke(Object o) {
        ByteBuffer byteBuffer = (ByteBuffer) o;
        AudioFader.applyFade(AudioFader.INSTANCE, byteBuffer, format, false);
        return Unit.INSTANCE;
    }
}
