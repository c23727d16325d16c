/*
 * Dialog fragment that runs one ActivityResultContract and forwards its result. show stores the
 * callback and input and adds the fragment. The constructor queues a task with launchWhenCreated
 * that registers this fragment as the result callback and launches with the stored input.
 * onActivityResult hands the output to the callback and dismisses the fragment, so each instance
 * serves one launch.
 */
package app.widget;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;

import app.audio3.ExtensionsKt;
import app.dialog2.BaseDialogFragment2;

public final class ResultDialogFragment<I, O> extends BaseDialogFragment2 implements ActivityResultCallback<O> {
    /**
     * Read when the fragment is created, so show must set it before the fragment is added.
     */
    public I input;
    public ActivityResultCallback<O> callback;

    public ResultDialogFragment(ActivityResultContract<I, O> contract) {
        // once created, registers the contract and launches it with the stored input
        final class LaunchOnCreate extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                // Builds a fresh task and runs its body right away; the body never suspends, so
                // Unit is returned.
                LaunchOnCreate task = new LaunchOnCreate((Continuation) completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value this step resumes with is a failure.
                kotlin.ResultKt.throwOnFailure(obj);
                ResultDialogFragment<I, O> resultDialogFragment = ResultDialogFragment.this;
                // Registration happens while the fragment is being created, which AndroidX
                // requires to come before the STARTED state.
                ActivityResultLauncher<I> launcher = resultDialogFragment.registerForActivityResult(contract, resultDialogFragment);
                ResultDialogFragment<I, O> resultDialogFragment2 = ResultDialogFragment.this;
                launcher.launch(resultDialogFragment2.input, null);
                return Unit.INSTANCE;
            }

            public LaunchOnCreate(Continuation<?> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> completion) {
                return (Continuation<kotlin.Unit>) (Continuation) new LaunchOnCreate(completion);
            }
        }
        ExtensionsKt.launchWhenCreated(this, new LaunchOnCreate(null));
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // Flag 2 is FLAG_DIM_BEHIND; clearing it leaves the screen behind the dialog undimmed.
            window.clearFlags(2);
        }
        return dialog;
    }

    public final void show(FragmentManager fragmentManager, I i, ActivityOptionsCompat options, ActivityResultCallback<O> callback) {
        this.callback = callback;
        this.input = i;
        // The class name serves as the fragment tag.
        show(fragmentManager, ResultDialogFragment.class.getName());
    }

    @Override
    public void onActivityResult(O o) {
        ActivityResultCallback<O> resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onActivityResult(o);
        }
        // Dismisses after every result, even when no callback is set.
        dismiss();
    }
}
