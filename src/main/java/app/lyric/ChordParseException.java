/*
 * Unchecked exception thrown for malformed tones, tags and timestamps.
 */
package app.lyric;

public final class ChordParseException extends RuntimeException{
	public ChordParseException(String message) {
		super((String) message);
	}
}
