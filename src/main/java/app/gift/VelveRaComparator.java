/*
 * Sorts song clip entries by their start time, latest first. Every element must be a SongClipInfo,
 * or the casts in compare throw.
 */
package app.gift;

import app.song.SongClipInfo;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

import java.util.Comparator;

public class VelveRaComparator implements Comparator<Object> {

    public VelveRaComparator(VelveRaListActivity velveRaListActivity) {}

    // Orders by start time, latest first
    @Override
    public int compare(Object first, Object second) {
        SongClipInfo songClipInfo = (SongClipInfo) first;
        SongClipInfo songClipInfo2 = (SongClipInfo) second;
        // For a first entry at 500 and a second at 200, this returns 200 - 500 = -300, so 500
        // sorts ahead.
        return songClipInfo2.startMs - songClipInfo.startMs;
    }
}
