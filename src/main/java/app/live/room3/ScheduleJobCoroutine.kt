/*
 * Runs the given action once in the calling coroutine and discards its result.
 */
package app.live.room3

suspend fun ScheduleJobCoroutine(action: Function0<Any>) {
    action()
}
