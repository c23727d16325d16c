/*
 * Shows the pending request count on btn_request_count, capped at 99, so 150 displays as "99". A
 * count of zero or less hides the view with GONE.
 */
package app.karaoke.compere

import android.view.View
import com.lorvevo.app.kge.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 申请人数
 * **/
internal suspend fun KaraokeLinkMicFragment.collectRequestCount(
    scope: CoroutineScope,
    flow: Flow<Int>
) {
    flow.collect(RequestCountHandler(scope, this))
}

private class RequestCountHandler(
    private val scope: CoroutineScope,
    private val fragment: KaraokeLinkMicFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val n = minOf(value, 99)
        if (n > 0) {
            // Text is written only for positive counts, so a hidden button keeps its last number.
            fragment.setViewText(
                R.id.btn_request_count,
                "$n",
            )
        }
        fragment.viewDelegate.setVisibility(
            R.id.btn_request_count,
            if (n > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

}
