/*
 * Receives the result of SVGA parsing for a VehiclePlayHelper. A failure is logged and reported
 * through onPlayError; a success is drawn on the helper's image and started.
 */
package app.vehicle;

import app.audio3.Logger2;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class VehicleVideoCallback implements SVGAParser.ParseCompletion {
    public final VehiclePlayHelper player;

    public VehicleVideoCallback(VehiclePlayHelper player) {
        this.player = player;
    }

    @Override
    public void onError() {
        Logger2.logDebug(this.player.className, "SVGAParser decodeFromInputStream Error.");
        this.player.onPlayError();
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // The drawable is set first so that startAnimation has the parsed content to run, and
        // onParticleDone follows once the animation has started.
        this.player.getVehicleImage().setImageDrawable(new SVGADrawable(videoItem));
        this.player.getVehicleImage().startAnimation();
        this.player.onParticleDone();
    }
}
