package app.bubble

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

internal class TransactionRunnable(
    private val collector: CancellableContinuation<ContinuationInterceptor>,
    private val block: Job
) : Runnable {
    // Hands this thread's interceptor to the waiting continuation, then keeps the thread until the job completes.
    override fun run(){
        runBlocking {
            collector.resume(coroutineContext[ContinuationInterceptor]!!)
            // Holding the loop open until the job completes lets work sent to the handed-out
            // interceptor still run on this thread.
            block.join()
        }
    }
}
