package com.daldatia.base;

/**
 * Coroutine body for the runSafety step that shows a title for the captured key.
 */
@vp.e_2(c = "com.daldatia.base.MvpViewModel$runSafety$3", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class RunSafetyWithArg extends vp.i_2 implements bq.l_2 {
    public final MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> this$0;
    public final String $key;

    public RunSafetyWithArg(MvpViewModel<MvpInterface.MvpPresenter, MvpInterface.MvpView> $receiver, String $key, tp.d_2<? super RunSafetyWithArg> $completion) {
        super(1, (tp.d_2) $completion);
        this.this$0 = $receiver;
        this.$key = $key;
    }

    @Override
    public final tp.d_2<pp.s_2> k(tp.d_2<?> $completion) {
        // Each run gets a fresh copy bound to the same view model and key.
        return (tp.d_2<pp.s_2>) (tp.d_2) new RunSafetyWithArg(this.this$0, this.$key, (tp.d_2) $completion);
    }

    @Override
    public Object q(Object p1) {
        return ((RunSafetyWithArg) k((tp.d_2) p1)).r(pp.s_2.a);
    }

    @Override
    public final Object r(Object $result) {
        up.a_2 coroutineSingletons = up.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here instead of updating the title.
        com.daldatia.network.o_2.m($result);
        this.this$0.showTitle(this.$key);
        return pp.s_2.a;
    }
}
