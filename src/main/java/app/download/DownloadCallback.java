package app.download;

/**
 * Told when the user lets a song action go on (the earphone prompt of KuroAppUtils.showEarphoneDialog
 * answered, or not shown): the type is the action that was asked for.
 */
public interface DownloadCallback {
    void onContinue(int type);
}
