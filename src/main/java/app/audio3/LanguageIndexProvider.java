/*
 * Lazy initializer for CharmLevelManager.langIndex. It returns 1 when the app's AppLanguage string
 * resource is "zh-Hant" and 0 otherwise, which decides between the levelTw and levelCn names.
 */
package app.audio3;

import kotlin.jvm.functions.Function0;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LanguageIndexProvider extends Lambda implements Function0 {
    public static final LanguageIndexProvider INSTANCE = new LanguageIndexProvider();

    public LanguageIndexProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Intrinsics.areEqual(HeroApplication.instance.getString(R.string.AppLanguage), "zh-Hant") ? 1 : 0;
    }
}
