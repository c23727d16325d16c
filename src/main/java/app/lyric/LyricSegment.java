/*
 * Value type for a song section; equals and hashCode both use name and line, and line can be
 * changed after creation, which changes the hash.
 */
package app.lyric;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.text.StringsKt;

/**
 * A named section of a song and the line it belongs to; the first letter of the name gives its type.
 */
public final class LyricSegment implements Serializable {
	public final String name;
	public int line;

	public LyricSegment(String name, int line) {
		this.name = name;
		this.line = line;
	}

	/**
	 * Only the first character counts and the match is case-sensitive: "B2" gives Chorus, while
	 * "b2" or an empty name gives Unknown.
	 */
	public final SegmentType getSectionType() {
		Character ch = StringsKt.firstOrNull(name);
		return ch == null ? SegmentType.Unknown :
				ch == 'A' ? SegmentType.Verse :
						ch == 'B' ? SegmentType.Chorus :
								ch == 'C' ? SegmentType.Bridge :
										ch == 'I' ? SegmentType.Intro :
												ch == 'P' ? SegmentType.PreChorus :
														ch == 'O' ? SegmentType.Outro :
																SegmentType.Unknown;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof LyricSegment))
			return false;

		LyricSegment rhs = (LyricSegment) other;
		if (!Intrinsics.areEqual(name, rhs.name))
			return false;
		if (line != rhs.line)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines name and line so that segments with the same name on different lines differ.
		return name.hashCode() * 31 + line;
	}

	@Override
	public String toString() {
		return "SongStructure(name=" + name + ", line=" + line + ')';
	}

	public enum SegmentType {
		Unknown, Verse, Chorus, Bridge, Intro, PreChorus, Outro
	}
}
