/*
 * Events that vehicle playback reports to the view hosting it.
 */
package app.vehicle;

public interface VehiclePlayListener {
    void onDismiss();

    void onFinish();

    void onPause();

    void onPlay();

    void onPrepared();

    void onStop();

    void showTip(String message);
}
