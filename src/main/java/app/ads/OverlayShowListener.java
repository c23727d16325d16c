/*
 * Handler for a show message: it logs a verbose line, makes the holder's popup view visible and
 * marks the controller's overlay as shown.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;

public final class OverlayShowListener implements MessageHandler {
    public final OverlayController owner;

    public OverlayShowListener(OverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final void onMessage(Object obj, Map map) {
        OverlayController controller = this.owner;
        // obj must be a PopupHolder, and the map argument is not read.
        PopupHolder holder = (PopupHolder) obj;
        Objects.requireNonNull(controller);
        com.google.gson.AdsLogger.verbose("Showing native ads overlay.");
        // 0 is View.VISIBLE.
        holder.getPopupView().setVisibility(0);
        controller.overlay.shown = true;
    }
}
