/*
 * Applied to the CommonActivity intent that handleRequest builds for type 2005: it rejects a null
 * intent, then writes requestCode into it through UiHelpers.putLiveType before the activity
 * starts.
 */
package webview;

import android.content.Intent;

import androidx.lifecycle.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentExtraSetter extends Lambda implements Function1 {
    public final int requestCode;

    @Override
    public Object invoke(Object i) {
        Intent intent = (Intent) i;
        Intrinsics.checkNotNullParameter(intent, "$this$startActivity");
        UiHelpers.putLiveType(intent, requestCode);
        return Unit.INSTANCE;
    }

    public IntentExtraSetter(int requestCode) {
        super(1);
        this.requestCode = requestCode;
    }
}
