/*
 * Wraps a WAV format in a one-argument Kotlin function that fades a PCM buffer out. Invoke casts
 * its argument to ByteBuffer, ramps it through AudioFader.applyFade with fadeOut true, and returns
 * Unit.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.audio3.AudioMath;

import java.nio.ByteBuffer;

public final class FadeOutLambda extends Lambda implements Function1 {
    public final AudioMath.WavFormat format;

    public FadeOutLambda(AudioMath.WavFormat wavFormat) {
        super(1);
        this.format = wavFormat;
    }

    @Override
    public Object invoke(Object o) {
        ByteBuffer byteBuffer = (ByteBuffer) o;
        AudioFader.applyFade(AudioFader.INSTANCE, byteBuffer, format, true);
        return Unit.INSTANCE;
    }
}
