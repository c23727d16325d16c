/*
 * Sends a song's add or remove to the presenter; for each result it updates the selected ids,
 * refreshes the row at position, shows the message, and on removal clears the song from the room
 * player if it is current.
 */
package com.daldatia.page.live.selrovex.youtube.jalsaRa

import app.live.room3.LiveRoomFacade
import app.jalsara.YouTubeSongItem

suspend fun songListCompereUpdate(song: YouTubeSongItem, activity: JalsaRaActivity, adding: Boolean, position: Int) {
    val songId = song.getId()
    // Without a videoId nothing is sent and nothing changes.
    val uniId = song.videoId ?: return
    activity.getPresenter4().showSearchResult(adding, songId, uniId).collect {
        val compereIndex = JalsaRaActivity.INDEX_ZERO
        activity.listModel.run {
            val selectedIds = this.selectedIds
            if (selectedIds != null) {
                if (adding) {
                    selectedIds.add(songId)
                } else {
                    selectedIds.remove(songId)
                }
            }
            notifyItemChanged(position, "payload_add_state")
        }
        activity.dispatchMessage2(1, it.message)
        if (!adding) {
            LiveRoomFacade.INSTANCE.roomPlayer?.clearIfCurrent(song)
        }
    }
}
