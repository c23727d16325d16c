/*
 * Loads the model's import status and emits every list delivered to collectSafety into the
 * LiveData scope, one at a time.
 */
package com.daldatia.page.live.selrovex.youtube.ytImport

import androidx.lifecycle.LiveDataScope
import app.selrovex.youtube.SelroVexList

suspend fun YTSelroVexViewModel.loadSelroVexList(liveData: LiveDataScope<SelroVexList>) {
    val data = this.model
    val messages = data.loadImportStatus()
    messages.collectSafety("common_progress_tag") { list ->
        liveData.emit(list)
    }
}
