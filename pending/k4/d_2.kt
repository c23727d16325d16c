/*
 * Runs a two-argument suspend block as a resumable state machine that passes its captured
 * interceptor, Ref holders and values, with itself as the continuation, to EngineInterceptor.b.
 * invoke starts each run on a fresh copy built by create. The label g0 records whether that call
 * has been made, so a later resume returns its result instead of calling again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package k4

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

internal class d_2(
    private val h0: EngineInterceptor,
    private val i0: Ref.ObjectRef<j4.g_2>,
    private val j0: Ref.ObjectRef<d4.b_2>,
    private val k0: p4.h_2,
    private val l0: Any,
    private val m0: Ref.ObjectRef<p4.m_2>,
    private val n0: d4.c_2,
    completion: Continuation<in d_2>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    private var g0: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as d_2).invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (g0 == 0) {
            result.getOrThrow()
            g0 = 1
            // The Ref elements are read only at this point, when the block starts. i0's element
            // must be a j4.l_2, or the cast throws.
            return EngineInterceptor.b(h0, i0.element as j4.l_2, j0.element, k0, l0, m0.element, n0, this)
        } else if (g0 == 1) {
            return result.getOrThrow()
        }

        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return d_2(h0, i0, j0, k0, l0, m0, n0, completion as Continuation<in d_2>) as Continuation<Unit>
    }
}
