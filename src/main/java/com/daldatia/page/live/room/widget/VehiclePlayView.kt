/*
 * Plays a vehicle animation with the user's avatar, charm title and name laid over it. The vehicle
 * setter sizes this view and positions the overlay. user and imageHelper must be set before the
 * view is attached, because onAttachedToWindow loads the images and starts playback from them.
 * Detaching stops playback and clears user and imageHelper, though not vehicle, so a later attach
 * shows nothing until both are set again.
 */
package com.daldatia.page.live.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvevo.app.kge.R
import com.opensource.svgaplayer.SVGAImageView
import app.audio3.CharmLevelManager
import app.audio3.ImageLoader
import app.download3.ImageHelperHolder
import app.live.room.RoomUser3
import app.vehicle.VehicleConfig
import app.vehicle.VehiclePlayHelper

class VehiclePlayView : ConstraintLayout {
    var user: RoomUser3? = null
    var imageHelper: ImageHelperHolder? = null
    private val svgaImage: SVGAImageView
    private val playContainer: View
    private val playerController: VehiclePlayHelper
    var vehicle: VehicleConfig? = null
        set(value) {
            field = value
            layoutParams = layoutParams.apply {
                // -1 is MATCH_PARENT. Car show type one fills the parent and is center-cropped;
                // other vehicles use heightParams (MATCH_PARENT unless changed) and fit-center.
                height = if (value != null && value.isCarShowTypeOne) -1 else heightParams
            }
            playContainer.layoutParams = (playContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The overlay's vertical bias comes from the vehicle and defaults to .975, near
                // the bottom, when no vehicle is set.
                verticalBias = value?.userInfoLblShowRelHeight ?: .975f
            }
            svgaImage.scaleType =
                if (value != null && value.isCarShowTypeOne) ImageView.ScaleType.CENTER_CROP
                else ImageView.ScaleType.FIT_CENTER
        }
    var heightParams: Int = -1

    /**
     * attr is not passed to super. The layout params are created here as MATCH_PARENT in both
     * directions, with the top pinned to the parent (id 0), so the vehicle setter always finds
     * non-null params.
     */
    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        null,
        defStyle
    ) {
        layoutParams = ConstraintLayout.LayoutParams(
            -1, -1
        ).apply {
            topToTop = 0
        }
        LayoutInflater.from(context).inflate(R.layout.vehicle_layout_vehicle_play, this, true)
        svgaImage = findViewById(R.id.vehicle_play_iv1)!!
        playContainer = findViewById(R.id.vehicle_play_cl1)!!
        // The helper plays into svgaImage with playContainer as its overlay, and it receives a
        // VehicleRecycleRunnable built around this view as its playView.
        playerController = VehiclePlayHelper(svgaImage, null, null).apply {
            overlayView = playContainer
            playView = VehicleRecycleRunnable(this@VehiclePlayView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without an imageHelper or a user, nothing is loaded and playback is not started.
        val helper = imageHelper ?: return
        val user = user ?: return
        helper.getImageHelper().apply {
            urlPath = user.getRoomUserIcon()
            requestOptions = ImageLoader.getDefaultOptions()
        }.into(findViewById(R.id.vehicle_play_cl1_iv1))
        helper.getImageHelper().apply {
            urlPath = CharmLevelManager.INSTANCE.getTitle(user.getCharmValue())
        }.into(findViewById(R.id.vehicle_play_cl1_iv2))
        findViewById<TextView>(R.id.vehicle_play_cl1_tv1)?.apply {
            text = user.getRoomUserName()
        }
        playerController.apply {
            // The helper's vehicle fields are refreshed from the current vehicle right before
            // play(true).
            vehicleId = vehicle?.getId()
            vehicleInfo = vehicle
        }.play(true)
    }

    override fun onDetachedFromWindow() {
        // Playback stops first, then the helper's vehicle fields are cleared, and user and
        // imageHelper are dropped before super runs.
        playerController.stop2()
        playerController.apply {
            vehicleId = null
            vehicleInfo = null
        }
        user = null
        imageHelper = null
        super.onDetachedFromWindow()
    }
}
