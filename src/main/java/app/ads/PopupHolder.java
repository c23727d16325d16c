package app.ads;

import android.view.View;

import app.core.Pausable;

/** An ad's popup: its view, and its release. */
public interface PopupHolder extends Pausable {
    View getPopupView();

    void destroy();
}
