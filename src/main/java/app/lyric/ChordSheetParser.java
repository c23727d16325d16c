/*
 * Turns chord-sheet text into a LyricInfo. parse keeps an optional JSON header line plus lines
 * longer than 10 characters, then runs a LineScanner over each lyric line to read its timestamp,
 * optional tag, value and gender, and a series of words, each with an optional <time>(tone)(tags)
 * pitch, text and /note/. The fields lastChord and firstChord carry the latest word and pitch
 * across lines and across parse calls on the same instance, so each new one sets the previous
 * one's endTime. Bad input raises ChordParseException.
 */
package app.lyric;

import com.google.gson.Gson;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;


import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * ChordSheetParser parses the text of a chord sheet and generates the lyric data structure,
 * with the timestamp of each lyric line, pitch and lyric word.
 */
public final class ChordSheetParser
{
	public final String text;
	public final int sourceId;

	/**
	 * Latest word added to any line; its endTime is set when the next unmerged word arrives.
	 */
	public LyricWord lastChord;
	/**
	 * Latest pitch created; its endTime becomes the next pitch's time, even on a later line.
	 */
	public LyricPitch firstChord;

	public ChordSheetParser(String text, int sourceId) {
		this.text = text;
		this.sourceId = sourceId;
	}

	// static helper function to parse a tone like "C#4"
	public static final Integer parseTone(String s)
	{
		// Returns 4 steps per semitone, offset so that A4 gives 36: 'R' gives -128 and 'H' gives
		// 0. An empty string fails in StringsKt.first, and lowercase letters or a non-digit last
		// character throw.
		if (s == null)
			return null;
		char c = StringsKt.first(s);
		// Char code of the last character, so only single-digit octaves are read.
		int num = StringsKt.last(s);

		// rest mark
		if (c == 'R')
			return -128;

		if (c == 'H')
			return 0;

		if (!('A' <= c && c < 'H'))
			throw new ChordParseException("invalid tone " + s);

		StringBuilder name = new StringBuilder();
		name.append(c);
		// '#' is kept except after E and B, so "E#4" reads as E4.
		if (s.length() > 1 && s.charAt(1) == '#' && c != 'E' && c != 'B') {
			name.append('#');
		}

		// t is the semitone above C, 0 to 11.
		int t = ArraysKt.indexOf(noteNames, name.toString());
		if (t == -1 || !Character.isDigit((char) num)) {
			throw new ChordParseException("invalid tone " + s);
		}

		// p is the MIDI number minus 69; for "C#4", p = 5*12 + 1 - 69 = -8, giving -32 + 36 = 4.
		int p = (num - '0' + 1) * 12 + t - 69;
		return p * 4 + 3 * 12;
	}

	/**
	 * Index in this array is the semitone above C.
	 */
	public static final String noteNames[] = new String[] {
		"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
	};

	/**
	 * Cursor over one kept line; nextId numbers pitches from 0 again on every line.
	 */
	public final class LineScanner {
		public final String line;
		public final int lineNumber;
		public int position;

		public int timeMs;
		public int nextId;

		public LineScanner(String line, int lineNumber) {
			this.line = line;
			this.lineNumber = lineNumber;
		}

		public final boolean atEnd() {
			return position >= line.length();
		}

		// the mask marks the arguments left at their defaults: 4 for missingIsOK (true), 8 for includeStartEnd (false)
		public static String readBetween(LineScanner scanner, char startCh, char endCh, boolean missingIsOK, boolean includeStartEnd, int mask) {
			// Reads from startCh at exactly the current position to the next endCh, leaving
			// position just past endCh. With startCh absent, or endCh missing and missingIsOK, it
			// returns null and does not move, so a space before a tag makes it unread. For
			// "[01:02.50]" at position 0 it returns "01:02.50" and sets position to 10; "()" gives
			// an empty string.
			if ((mask & 4) != 0) {
				missingIsOK = true;
			}
			if ((mask & 8) != 0) {
				includeStartEnd = false;
			}
			int startIndex = scanner.position;
			int endIndex = startIndex + 1;
			String result = null;
			if (!scanner.atEnd() && startCh == scanner.line.charAt(startIndex)) {
				while (endIndex < scanner.line.length() && scanner.line.charAt(endIndex) != endCh)
					++endIndex;

				if (endIndex >= scanner.line.length()) {
					// not found end tag
					if (!missingIsOK) {
						throw new ChordParseException("ParsingException at " + scanner.line + ' ' + scanner.lineNumber + ", can't find end tag " + endCh);
					}
				} else {
					scanner.position = endIndex + 1;
					if (!includeStartEnd) {
						startIndex = startIndex + 1;
						endIndex = endIndex - 1;
					}

					result = scanner.line.substring(startIndex, endIndex + 1);
				}
			} else if (!missingIsOK) {
				throw new ChordParseException("ParsingException at " + scanner.line + ' ' + scanner.lineNumber + ", can't find start tag " + startCh);
			}
			return result;
		}

		/**
		 * Needs exactly three fields split on '.' or ':'; a field that is not a number counts as
		 * 0.
		 */
		public final int parseTimestamp(String s) {
			List<String> list = StringsKt.split(s, new char[]{'.', ':'}, false, 0);
			if (list.size() != 3)
				throw new ChordParseException("ParsingException at " + line + ' ' + lineNumber + ", illegal timestamp " + s);
			Integer minuteValue = StringsKt.toIntOrNull(list.get(0));
			int minute = minuteValue != null ? minuteValue : 0;
			Integer secondValue = StringsKt.toIntOrNull(list.get(1));
			int second = secondValue != null ? secondValue : 0;
			Integer micSecondsValue = StringsKt.toIntOrNull(list.get(2));
			int micSeconds = micSecondsValue != null ? micSecondsValue : 0;
			// The third field is in hundredths: "01:02.50" gives 60000 + 2000 + 500 = 62500 ms.
			return second * 1000 + minute * 60 * 1000 + micSeconds * 10;
		}
	}


	/**
	 * Returns null only when there is no header and no lyric line, such as for empty text or only
	 * short lines.
	 */
	public final LyricInfo parse() {
		ArrayList<LyricLine2> linesList = new ArrayList<>();
		LyricHeader header = null;
		// Splitting on both '\n' and '\r' leaves an empty string inside each "\r\n"; the filter
		// below drops it.
		List<String> splitLines = StringsKt.split(this.text, new char[]{'\n', '\r'}, false, 0);

		List<String> trimmedLines = new ArrayList<>();
		for (String line : splitLines) {
			trimmedLines.add(StringsKt.trim(line).toString());
		}

		// filter out empty line and useless lines, keeping a header on the first line
		List<String> keptLines = new ArrayList<>();
		int lineNumber = 0;
		for (String line : trimmedLines) {
			int idx = lineNumber++;
			boolean isHeader = idx == 0 && StringsKt.startsWith(line, "{", false);
			// Lines of 10 characters or fewer after trimming are dropped, so short lyric lines are
			// lost.
			boolean isLong = line.length() > 0 && line.length() > 10;

			if (isHeader || isLong) {
				keptLines.add(line);
			}
		}

		// iterate the lines to find the header, timestamps, pitches and words
		lineNumber = 0;

		for (String line : keptLines) {
			int idx = lineNumber++;
			// idx counts kept lines, not source lines, so error messages and LyricLine2 carry this
			// index.
			if (idx == 0) {
				if (StringsKt.startsWith(StringsKt.trimStart(line).toString(), "{", false)) {
					try {
						Object parsed = new Gson().fromJson(line, (Type) LyricHeader.class);
						header = (LyricHeader) LyricHeader.class.cast(parsed);
					} catch (Exception e) {
						Logger2.logErrorWithThrowable("Extensions", "runBoolean Parser getHeader", e);
						header = null;
					}
				} else {
					header = null;
				}
				// a first line that is no header is parsed as a lyric line
				if (header != null) {
					continue;
				}
			}

			// scan the text line
			LineScanner scanner = new LineScanner(line, idx);
			// read timestamp
			String timestamp = LineScanner.readBetween(scanner, '[', ']', false, false, 8);
			// Mask 8 leaves missingIsOK false, so a kept line not starting with "[...]" throws.
			scanner.timeMs = scanner.parseTimestamp(timestamp);
			// read the two optional values in parentheses
			String lineTag = LineScanner.readBetween(scanner, '(', ')', false, false, 12);
			String lineValueText = LineScanner.readBetween(scanner, '(', ')', false, false, 12);
			Float lineValue = lineValueText != null ? Float.valueOf(Utils.parseFloatOrZero(lineValueText)) : null;
			String genderText = LineScanner.readBetween(scanner, '{', '}', false, false, 12);
			LyricGender gender = null;
			if (genderText != null) {
				String genderArg = null;
				int open = StringsKt.indexOf(genderText, '(', 0, false);
				int close = StringsKt.indexOf(genderText, ')', 0, false);

				// "{F(2)}" gives name "F" and argument "2"; "{M}" gives name "M" and no argument.
				if (-1 != open && -1 != close && close > open) {
					String genderName = genderText.substring(0, open);
					genderArg = genderText.substring(open + 1, close);
					genderText = genderName;
				}
				gender = new LyricGender(genderText, genderArg);
			}

			ArrayList<LyricWord> words = new ArrayList<>();
			for(;;) {
				Integer time = null;
				String timeText = LineScanner.readBetween(scanner, '<', '>', false, false, 12);
				if (timeText != null) {
					time = scanner.parseTimestamp(timeText);
				}

				ArrayList<LyricPitch> pitches = new ArrayList<>();
				// A tone is read only after a <time>, and tags only right after a tone.
				if (time != null) {
					String tone = LineScanner.readBetween(scanner, '(', ')', false, false, 12);
					if (tone != null) {
						String tagText = LineScanner.readBetween(scanner, '(', ')', false, false, 12);
						// Tags are separated by '|'; without a tag group, the empty set is used.
						Set tags = tagText == null ? SetsKt.emptySet() : CollectionsKt.toSet(StringsKt.split(tagText, new char[]{'|'}, false, 0));

						Integer pitchValue = parseTone(tone);
						// Ids restart at 0 on each line because nextId lives in the per-line
						// scanner.
						LyricPitch pitch = new LyricPitch(scanner.nextId++, time, tone, pitchValue, tags);
						pitches.add(pitch);

						LyricPitch previousPitch = firstChord;
						if (previousPitch != null) {
							previousPitch.endTime = time;
						}
						firstChord = pitch;
					}
				}
				StringBuilder lyric = new StringBuilder();
				// A '/' at the very start of the text is kept as text, and spaces are kept as
				// typed.
				while(!scanner.atEnd()) {
					char ch = scanner.line.charAt(scanner.position);
					// '/' after some text stops the text so that the following /note/ can be read.
					if ('<' == ch || ('/' == ch && lyric.length() != 0)) {
						break;
					}

					lyric.append(scanner.line.charAt(scanner.position));
					++scanner.position;
				}

				String wordText = null;
				if (lyric.length() != 0) {
					wordText = lyric.toString();
				}

				String wordNote = null;
				if (wordText != null) {
					// Reads "/note/" only right after text; text that stopped at '<' or the line
					// end yields null.
					wordNote = LineScanner.readBetween(scanner, '/', '/', false, false, 12);
				}

				LyricWord word = (wordText != null || pitches.isEmpty() == false ? new LyricWord(scanner.timeMs, time, pitches, wordText, wordNote) : null);
				if (word != null) {
					// a word without text joins its pitches to the previous word, unless its last pitch is a rap note
					boolean merged = false;
					// Only words on the current line are candidates, so a line's first word is
					// never merged, and a merged word does not become lastChord.
					if (words.isEmpty() == false) {
						String text2 = word.text;
						if (text2 == null || text2.length() == 0) {
							LyricPitch lastPitch = CollectionsKt.lastOrNull(word.pitchList);
							if (lastPitch != null && !lastPitch.isRapNote()) {
								LyricWord previousWord = CollectionsKt.lastOrNull(words);
								if (previousWord != null) {
									previousWord.pitchList.addAll(word.pitchList);
								}
								merged = true;
							}
						}
					}

					if (!merged) {
						LyricWord previousWord = lastChord;
						if (previousWord != null) {
							previousWord.endTime = word.startTime;
						}
						lastChord = word;
						words.add(word);
					}
				}

				if (scanner.atEnd()) {
					break;
				}
			}

			linesList.add(new LyricLine2(scanner.lineNumber, scanner.timeMs, gender, lineTag, lineValue, words));
		}

		// A header with no lyric lines still yields a LyricInfo.
		if (header != null || linesList.isEmpty() == false) {

			return new LyricInfo(header, linesList, sourceId);
		} else {
			return null;
		}
	}
}
