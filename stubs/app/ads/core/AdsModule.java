package app.ads.core;

import app.ads.util.IntentRouter;
import app.buffer.OverlayLauncher;

/**
 * Stands in for the ads SDK's runtime holder (play-services-ads is not served): the overlay
 * launcher and the intent router that app.audio3.Logger2.startAdOverlay uses.
 */
public final class AdsModule {
    public static final AdsModule runtime = new AdsModule();

    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
    public final IntentRouter intentRouter = new IntentRouter();
}
