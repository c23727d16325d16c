/*
 * Plain holder pairing a text with a long timestamp; the empty constructor leaves them null and 0.
 */
package app.model2;

public class TimestampedText {
    public String text = null;
    public long timestamp = 0;

    public TimestampedText() {
    }

    public TimestampedText(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }
}
