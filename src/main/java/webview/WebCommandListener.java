package webview;

/**
 * Callbacks the command handler needs from its host screen for payment and messages.
 */
public interface WebCommandListener {
    void requestPay(String productId, String productName, String loginId, String amount);

    void showMessage(String text);
}
