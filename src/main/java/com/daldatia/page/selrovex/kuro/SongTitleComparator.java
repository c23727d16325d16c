/*
 * Sorts SongVersion entries by whether their index fields are usable. Empty or "#" indexes go
 * after real ones, and two real indexes are never compared as strings, so they count as equal. The
 * comparator reads the owning factory's sortType on every call, so a change to it takes effect on
 * the next sort.
 */
package com.daldatia.page.selrovex.kuro;

import app.audio3.Utils;

import app.chorus.SongVersion;

import java.util.Comparator;

public class SongTitleComparator implements Comparator {

    public final SelroVexFactory owner;

    public SongTitleComparator(SelroVexFactory selroVexFactory) {
        owner = selroVexFactory;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SongVersion s1 = (SongVersion) o1;
        SongVersion s2 = (SongVersion) o2;
        // With sortType 3, only song initials are checked. With 2, the artist index is checked
        // first and a tie falls through to the initials. Any other value makes every pair equal.
        switch (owner.sortType) {
            case 3:
                break;
            case 2:
                // For example, s1 with artist "#" and s2 with artist "B" gives 1, which puts s1
                // after s2. If both are real or both are "#", the initials check decides.
                if (Utils.isEmptyString(s1.getArtistIndex()) || s1.getArtistIndex().equals("#")) {
                    if (!(Utils.isEmptyString(s2.getArtistIndex()) || s2.getArtistIndex().equals("#"))) {
                        return 1;
                    }
                } else if (Utils.isEmptyString(s2.getArtistIndex()) || s2.getArtistIndex()
                        .equals("#")) {
                    return -1;
                }
                break;
            default:
                return 0;
        }

        // Empty or "#" song initials sort last. When both sides have such an index, they compare
        // as equal.
        if (Utils.isEmptyString(s1.getSongInitialIndex()) || s1.getSongInitialIndex().equals("#")) {
            if (!(Utils.isEmptyString(s2.getSongInitialIndex()) || s2.getSongInitialIndex().equals("#"))) {
                return 1;
            }
        } else if (Utils.isEmptyString(s2.getSongInitialIndex()) || s2.getSongInitialIndex()
                .equals("#")) {
            return -1;
        }
        return 0;
    }
}
