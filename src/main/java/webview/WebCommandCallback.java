package webview;

/**
 * What the in-app web page's controller is to the page's commands (WebPageController implements
 * it). Nothing calls it through this type, so it declares no member.
 */
public interface WebCommandCallback {
}
