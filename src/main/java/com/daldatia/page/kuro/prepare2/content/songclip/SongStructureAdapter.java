/*
 * Drives a list of song sections whose selection is kept as one contiguous run of rows. bindItem
 * fills each row's lyric and a section label with its length in seconds. A tap goes through
 * dispatchItemClick, which extends or trims the run, flips the items' selected flags and asks for
 * partial rebinds tagged PAYLOAD_SELECT. onPartialBind then redraws the checkbox and connector
 * views from each row and its neighbours. After each change, the first and last selected indices
 * are mapped onto the current SongClip's lyric segments and written back as its time range.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import android.content.Context;
import android.view.View;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import adapter.BaseViewHolder;
import kotlin.collections.CollectionsKt;
import app.lyric.LyricSegment;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import java.util.Arrays;

public final class SongStructureAdapter
        extends BaseListAdapter<SongStructureData> {

    /**
     * Payload marker for selection-only rebinds; onPartialBind redraws the selection views only
     * when it receives this exact string.
     */
    private static final String PAYLOAD_SELECT = "payload_select";

    public boolean selectable;

    public SongStructureAdapter(Context appContext) {
        super(appContext);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_song_structure_item;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int viewType,
                         final SongStructureData item, int position) {
        holder.views.setText(R.id.song_structure_item_tv1, item.lyric);

        final String label = HeroApplication.instance.getString(R.string.prepare_song_35);
        final String indexText;
        // Index 0 leaves the number out, so a type name Chorus with index 0 reads Chorus, and with
        // index 2 reads Chorus2.
        if (item.index != 0) {
            indexText = Integer.toString(item.index);
        } else {
            indexText = "";
        }
        // duration is in milliseconds and integer division truncates, so 15800 ms shows as 15
        // seconds.
        final int second = item.duration / 1000;
        final String content;
        Object[] args = new Object[] { label, item.typeName, indexText, second,
                        getAppContext().getString(R.string.second) };
        // Yields label-typeNameIndex (seconds unit), with no space between the type name and its
        // index.
        content = String.format("%s-%s%s (%d%s)", Arrays.copyOf(args, 5));
        holder.views.setText(R.id.song_structure_item_tv2, content);
    }

    @Override
    public void onPartialBind(final BaseViewHolder holder, int viewType, SongStructureData item,
                                int position, Object payload) {
        super.onPartialBind(holder, viewType, item, position, payload);
        // Any other payload leaves the selection views as the superclass left them.
        if (PAYLOAD_SELECT.equals(payload)) {
            holder.views.setSelected(R.id.song_structure_item_v1, item.selected);
            // Unselected rows show an unchecked checkbox and no connectors.
            if (!item.selected) {
                holder.views.setVisibility(R.id.song_structure_item_select, View.VISIBLE);
                holder.views.setChecked(R.id.song_structure_item_select, false);
                holder.views.setVisibility(R.id.song_structure_item_down, View.INVISIBLE);
                holder.views.setVisibility(R.id.song_structure_item_up, View.INVISIBLE);
            } else {
                // 上一个是选中状态
                boolean first = false;
                // first is true when the row above is selected, meaning this row continues a run
                // and shows its up connector.
                if (position > 0) {
                    SongStructureData previous = CollectionsKt.getOrNull(items, position - 1);
                    first = previous != null && true == previous.selected;
                }
                // 下一个是选中状态
                boolean last = false;
                // last is true when the row below is selected, which shows the down connector.
                if (position < CollectionsKt.getLastIndex(items)) {
                    SongStructureData next = CollectionsKt.getOrNull(items, position + 1);
                    last = next != null && true == next.selected;
                }
                // For a run of rows 2 to 4, row 2 gets a checked box and a down connector, row 3
                // gets both connectors and no box, and row 4 gets an up connector and a checked
                // box. A lone selected row gets only a checked box.
                if (first && last) {
                    holder.views.setVisibility(R.id.song_structure_item_up, View.VISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_down, View.VISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_select, View.INVISIBLE);
                } else if (!first && last) {
                    holder.views.setVisibility(R.id.song_structure_item_up, View.INVISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_down, View.VISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_select, View.VISIBLE);
                    holder.views.setChecked(R.id.song_structure_item_select, true);
                } else if (first && !last) {
                    holder.views.setVisibility(R.id.song_structure_item_up, View.VISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_down, View.INVISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_select, View.VISIBLE);
                    holder.views.setChecked(R.id.song_structure_item_select, true);
                } else if (!first && !last) {
                    holder.views.setVisibility(R.id.song_structure_item_up, View.INVISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_down, View.INVISIBLE);
                    holder.views.setVisibility(R.id.song_structure_item_select, View.VISIBLE);
                    holder.views.setChecked(R.id.song_structure_item_select, true);
                }
            }
        }
    }

    @Override
    public void collectPayloads(int viewType, List<Object> payloads) {
        // Adds the select marker to every collected payload list, so partial rebinds reach the
        // selection branch of onPartialBind.
        payloads.add(PAYLOAD_SELECT);
    }

    @Override
    public void dispatchItemClick(View view, int viewType, SongStructureData item, int position) {
        super.dispatchItemClick(view, viewType, item, position);

        // index of the first selected item, -1 if none
        int selectStart = 0;
        // Forward scan that counts rows until the first selected one; running off the end means
        // nothing is selected.
        Iterator<SongStructureData> iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                selectStart = -1;
                break;
            }
            if (iterator.next().selected) {
                break;
            }
            selectStart++;
        }
        // index of the last selected item, -1 if none
        int selectEnd;
        // Backward scan from the end; after previous() returns a selected item, nextIndex() is
        // that item's index.
        ListIterator<SongStructureData> listIterator = items.listIterator(items.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                selectEnd = -1;
                break;
            }
            if (listIterator.previous().selected) {
                selectEnd = listIterator.nextIndex();
                break;
            }
        }

        boolean toSelect;
        final IntProgression range;
        // The selection is kept as one contiguous run. A tap before it extends it back to the tap,
        // and a tap inside it clears from the tap to the end. A tap after it extends it forward.
        // With nothing selected both bounds are -1, so any tap takes the extend branch and
        // selects only the tapped row.
        if (selectStart != position) {
            // With rows 2 to 4 selected, tapping row 0 selects 0 to 2, tapping row 3 clears 3 to 4
            // and leaves row 2, and tapping row 6 selects 4 to 6.
            if (position < selectStart) {
                toSelect = true;
                range = new IntRange(position, selectStart);
            } else if (position <= selectEnd) {
                toSelect = false;
                range = new IntRange(position, selectEnd);
            } else {
                toSelect = true;
                range = new IntRange(selectEnd == -1 ? position : selectEnd, position);
            }
        } else if (selectEnd != selectStart) {
            toSelect = false;
            range = new IntRange(position, position);
        } else {
            return;
        }

        {
            // Applies toSelect to every position from first to last inclusive.
            int start = range.getFirst();
            int end = range.getLast();
            if (start <= end) {
                while (true) {
                    // getOrNull skips any position outside the list.
                    SongStructureData it = CollectionsKt.getOrNull(items, start);
                    if (it != null) {
                        it.selected = toSelect;
                    }
                    if (start == end) {
                        break;
                    }
                    start += 1;
                }
            }
        }

        {
            // count is the number of positions in the range, for example 3 for 0 to 2; the
            // overflow check only guards the counting loop.
            int count;
            if (range instanceof Collection) {
                count = ((Collection<?>) range).size();
            } else {
                Iterator<?> rangeIterator = ((Iterable<?>) range).iterator();
                count = 0;
                while (rangeIterator.hasNext()) {
                    rangeIterator.next();
                    if (++count < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The first position of the range is passed here.
            notifyItemRangeChanged(range.getFirst(), count, PAYLOAD_SELECT);
            // After a clear, the rows next to the tap are rebound too, because their connectors
            // depend on whether this row is still selected.
            if (!toSelect) {
                if (position > 0) {
                    notifyItemChanged(position - 1, PAYLOAD_SELECT);
                }
                if (position < CollectionsKt.getLastIndex(items)) {
                    notifyItemChanged(position + 1, PAYLOAD_SELECT);
                }
            }
        }

        // Re-scans after the change so the clip range follows the new run.
        int selectStart2 = 0;
        Iterator<SongStructureData> iterator2 = items.iterator();
        while (true) {
            if (!iterator2.hasNext()) {
                selectStart2 = -1;
                break;
            }
            if (iterator2.next().selected) {
                break;
            }
            selectStart2++;
        }
        int selectEnd2;
        ListIterator<SongStructureData> listIterator2 = items.listIterator(items.size());
        while (true) {
            if (!listIterator2.hasPrevious()) {
                selectEnd2 = -1;
                break;
            }
            if (listIterator2.previous().selected) {
                selectEnd2 = listIterator2.nextIndex();
                break;
            }
        }
        // Runs only when at least one row is still selected.
        if (-1 != selectStart2 && -1 != selectEnd2 && selectEnd2 >= selectStart2) {
            SongClip.Manager manager = SongClip.Manager;
            SongClip clip = (SongClip) manager.getLiveData().getValue();
            if (clip != null && clip.isLoaded()) {
                // Row indices are used directly as indices into clip.segments. The start time is
                // the first segment's line value and the end time comes from getSegmentEndTime of
                // the last one, with 0 when an index has no segment.
                LyricSegment startSegment = CollectionsKt.getOrNull(clip.segments, selectStart2);
                int startTime = startSegment != null ? startSegment.line : 0;
                LyricSegment endSegment = CollectionsKt.getOrNull(clip.segments, selectEnd2);
                int endTime = endSegment != null ? clip.getSegmentEndTime(endSegment) : 0;
                clip.setRange(startTime, endTime);
                // Setting the same clip back on the live data republishes it, so observers see the
                // new range.
                manager.getLiveData().setValue(clip);
            }
        }
    }
}
