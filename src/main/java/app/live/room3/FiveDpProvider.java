/*
 * A Function0 singleton that converts 5 dp to pixels with Utils.dpToPx against the application
 * instance on every invoke, so HeroApplication.instance must already be set.
 */
package app.live.room3;

import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FiveDpProvider extends Lambda implements Function0
{
    public static final FiveDpProvider INSTANCE = new FiveDpProvider();

    public FiveDpProvider()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return Utils.dpToPx(HeroApplication.instance, 5.0F);
    }
}
