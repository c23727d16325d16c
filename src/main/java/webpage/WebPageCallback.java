package webpage;

/**
 * What the in-app web page's host hears from its page: a message code with its argument, the
 * loading state, and the end of a page load.
 */
public interface WebPageCallback {
    void onWebMessage(int what, String arg);

    void onLoadingChanged(boolean isLoading);

    void onPageFinished(String url);
}
