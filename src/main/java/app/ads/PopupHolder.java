package app.ads;

import android.view.View;

/** An ad's popup: its view, and its release. */
public interface PopupHolder {
    View getPopupView();

    void destroy();
}
