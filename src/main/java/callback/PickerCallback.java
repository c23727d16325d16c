package callback;

/**
 * The page that owns an image downloader (the chat background chooser); the downloader reaches the
 * page itself once an image is saved or fails.
 */
public interface PickerCallback {
}
