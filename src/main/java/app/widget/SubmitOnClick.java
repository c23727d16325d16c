/*
 * Click listener for the popup's confirm button; each click runs InputPopup.submit on the popup it
 * was built with.
 */
package app.widget;

import android.view.View;

public class SubmitOnClick implements View.OnClickListener {
    public final InputPopup popup;

    public SubmitOnClick(InputPopup inputPopup) {
        this.popup = inputPopup;
    }

    public void onClick(View view) {
        InputPopup.submit(this.popup);
    }
}
