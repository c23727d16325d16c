/*
 * Contract for objects that expose a title, a subtitle and a hint string.
 */
package app.store;

public interface TextLabelSource {
    String getHint();

    String getSubtitle();

    String getTitle();
}
