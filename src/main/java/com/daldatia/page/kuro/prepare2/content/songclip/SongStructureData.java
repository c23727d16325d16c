/*
 * Holds one row of the song-structure list: the lyric text, section type name, index and duration
 * in milliseconds that the adapter formats, plus a selected flag that the adapter's taps flip.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import java.util.Objects;

public final class SongStructureData {

    public final int line;
    public final String lyric;
    public final String typeName;
    public final int index;
    public final int duration;
    /**
     * The only mutable field; the adapter reads it to draw the row and writes it on taps.
     */
    public boolean selected;

    public SongStructureData(int line, String lyric, String typeName, int index, int duration,
                             boolean selected) {
        this.line = line;
        this.lyric = lyric;
        this.typeName = typeName;
        this.index = index;
        this.duration = duration;
        this.selected = selected;
    }

    public String toString() {
        return "SongStructureData(line=" + this.line + ", lyric=" + this.lyric + ", typeName=" + this.typeName + ", index=" + this.index + ", duration=" + this.duration + ", isSelected=" + this.selected + ')';
    }

    /**
     * selected is part of hashCode and equals, so toggling it changes an item's hash and makes it
     * unequal to a copy taken before the toggle.
     */
    public int hashCode() {
        return (((((((this.line * 31 + this.lyric.hashCode()) * 31 + this.typeName.hashCode()) * 31 + this.index) * 31 + this.duration) * 31 + (this.selected ? 1 : 0))|0));
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SongStructureData)) {
            return false;
        } else {
            SongStructureData that = (SongStructureData)other;
            if (this.line != that.line) {
                return false;
            } else if (!Objects.equals(this.lyric, that.lyric)) {
                return false;
            } else if (!Objects.equals(this.typeName, that.typeName)) {
                return false;
            } else if (this.index != that.index) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else {
                return this.selected == that.selected;
            }
        }
    }
}
