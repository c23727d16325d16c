package multitrack

import app.player.CommonPlayerFragment
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface

/**
 * The player page of a two-track recording (PlayerActivity opens it when the media info is
 * multi-double playable). It is the common player page: its controller takes the multi-track player
 * itself when the record has two tracks (PlayerController.switchPlayer, PlayerType.MultiTrack).
 */
class MultiTrackPlayerFragment<VM : CommonPlayerInterface.PlayerPresenter<*>> : CommonPlayerFragment<VM>()
