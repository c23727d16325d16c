package app.download3;

public interface InputCallback {

    /**
     * Receives title and subtitle text from the caller.
     */
    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);
}
