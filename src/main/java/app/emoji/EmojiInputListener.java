/*
 * Callbacks an emoji input raises for send, panel toggle, delete and emoji taps.
 */
package app.emoji;

public interface EmojiInputListener {
    void onSendClicked();

    void onPanelToggled();

    void onDeleteClicked();

    void onEmojiClicked(Emoji emoji);
}
