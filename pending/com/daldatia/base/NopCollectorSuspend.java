package com.daldatia.base;

@SuppressWarnings({"unchecked", "rawtypes"})
@vp.e_2(c = "com.daldatia.base.MvpViewModel$nopCollector$2$1", f = "Mvvm.kt", l = {}, m = "invokeSuspend")
public final class NopCollectorSuspend extends vp.i_2 implements bq.p_2 {

    public NopCollectorSuspend(tp.d_2<? super NopCollectorSuspend> completion) {
        super(2, (tp.d_2) completion);
    }


    @Override
    public final tp.d_2<pp.s_2> b(Object value, tp.d_2<?> completion) {
        return (tp.d_2<pp.s_2>) (tp.d_2) new NopCollectorSuspend((tp.d_2) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((NopCollectorSuspend) b(value, (tp.d_2) completion)).r(pp.s_2.a);
    }

    // Rethrows a failed result; otherwise finishes with no value, which makes it a no-op
    // collector.
    @Override
    public final Object r(Object value) {
        com.daldatia.network.ResultKt.throwOnFailure(value);
        return pp.s_2.a;
    }
}
