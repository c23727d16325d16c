/*
 * Dialog callback that pops the top entry of the parent fragment manager's back stack, which runs
 * asynchronously, and returns Unit.
 */
package app.bindemail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BindSuccessAction extends cq.Lambda implements Function0 {
    public final BindEmailFragment fragment;

    public BindSuccessAction(BindEmailFragment bindEmailFragment) {
        super(0);
        this.fragment = bindEmailFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.getParentFragmentManager().popBackStack();
        return Unit.INSTANCE;
    }
}
