/*
 * Suspends through delayFor(4000), then makes this view's bingo view invisible and clears
 * barrageJob.
 */
package com.daldatia.page.live.room.widget

import android.view.View
import app.coroutine.delayFor

suspend fun ComboGiftItemView.hideComboGift() {
    delayFor(4000)
    ComboGiftItemView.bingoViewOf(this).visibility = View.INVISIBLE
    barrageJob = null
}
