// kotlinx.coroutines' Flow.collect under the shrunk name that achievement.AchievementFragment imports
// (flows.collectIn): collects every value with the given action.
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun <T> Flow<T>.collectIn(action: suspend (value: T) -> Unit) = collect(action)
