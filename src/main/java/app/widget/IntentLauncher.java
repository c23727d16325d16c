/*
 * A ResultLauncher fixed to StartActivityForResult, so registration with the caller happens in the
 * super constructor, while the caller's Context is resolved lazily through CallerContextFactory on
 * first use.
 */
package app.widget;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntentLauncher extends ResultLauncher<Intent, ActivityResult> {
    public final Lazy context;

    public IntentLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
        context = LazyKt.lazy(new CallerContextFactory(caller));
    }
}
