/*
 * A Function0 singleton that converts 11 dp with Utils.dpToSp against the application instance on
 * every invoke and returns the result boxed as a Float.
 */
package app.live.room3;

import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextSizeProvider extends Lambda implements Function0
{
    public static final TextSizeProvider INSTANCE = new TextSizeProvider();

    public TextSizeProvider()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return (float)Utils.dpToSp(HeroApplication.instance, 11.0F);
    }
}
