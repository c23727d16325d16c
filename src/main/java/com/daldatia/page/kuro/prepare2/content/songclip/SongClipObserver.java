/*
 * One LiveData observer type serves four screens, and the class id given at construction picks the
 * branch: 0 drives the song clip fragment from a SongClip, 1 fills a room's name and icon, 2 syncs
 * the player's collected flag, and any other id rebuilds the diamond store header and list. f$0
 * holds the owning screen and is cast to the type that its branch expects. The song clip branch
 * toggles the loading, error and retry views, builds the song structure list once for
 * YouTube-sourced clips, and posts the lyrics to the lyric view once the clip is loaded.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;

import adapter.HeaderFooterAdapter;

import app.lyric.LyricSegment;

import app.song.Song;

import app.chorus.SongVersion;

import app.live.room.RoomInfo;

import kotlin.jvm.internal.Intrinsics;
import song.SongOrigin;

import app.store.AdInfo;
import app.store.DiamondStoreInfo;
import app.store.RewardExplainClickListener;
import app.store.StoreFragment;

import app.audio3.ExtensionsKt;
import app.audio3.ImageLoader;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class SongClipObserver implements Observer {
    /**
     * 0, 1 and 2 pick their own branches, and every other value falls through to the store branch.
     */
    public final int $r8$classId;
    /**
     * Owner of the observed data. If it is paired with the wrong class id, the cast in that branch
     * throws on the first change.
     */
    public final Object f$0;

    public SongClipObserver(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int indexOfFirst;
        // $r8$classId selects which screen's observer this instance stands for
        switch (this.$r8$classId) {
            case 0:
                SongClipFragment songClipFragment = (SongClipFragment) this.f$0;
                SongClip songClip = (SongClip) obj;
                Intrinsics.checkNotNullParameter(songClipFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(songClip, "it");
                // Keeps the latest clip on the fragment so that its other code reads the same
                // state that drove these views.
                songClipFragment.clipModel = songClip;
                songClipFragment.setViewVisible(R.id.song_clip_loading, SongClip.LoadState.Loading == songClip.state);
                // The error view covers both kinds of failure; only ErrorDownloading also shows
                // the retry view further down.
                songClipFragment.setViewVisible(R.id.song_clip_error, SongClip.LoadState.ErrorNoNetwork == songClip.state || SongClip.LoadState.ErrorDownloading == songClip.state);
                if (songClip.isLoaded()) {
                    // YouTube-sourced clips get the song structure list; other loaded clips get
                    // the lyric modify view instead, with the modify control hidden in mode 7.
                    if (SongOrigin.YOUTUBE.getType() == SongFileUtils.getSongSourceType((SongVersion) songClipFragment.clipArgs.getValue())) {
                        songClipFragment.setViewVisible(R.id.song_clip_song_structure, true);
                        SongStructureAdapter songStructureAdapter = (SongStructureAdapter) songClipFragment.structureAdapter.getValue();
                        Objects.requireNonNull(songStructureAdapter);
                        // The selectable flag makes the list get built only once per adapter, so
                        // later emissions of a loaded clip don't append duplicate items.
                        if (songClip.isLoaded() && !songStructureAdapter.selectable) {
                            songStructureAdapter.selectable = true;
                            ArrayList arrayList = new ArrayList();
                            int i2 = 0;
                            for (Object obj2 : songClip.segments) {
                                int i3 = i2 + 1;
                                // The running index only feeds this overflow check.
                                if (i2 < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                LyricSegment lyricSegment = (LyricSegment) obj2;
                                // The segment's line indexes straight into the lyrics, so an
                                // out-of-range line throws here, unlike the getOrNull lookups
                                // further down.
                                LyricLine lyricLine = songClip.lyrics.get(lyricSegment.line);
                                int i4 = lyricSegment.line;
                                String str = lyricLine.mContent;
                                BasePresenter2 songClip2 = SongClip.Manager;
                                Objects.requireNonNull(songClip2);
                                LyricSegment.SegmentType type = lyricSegment.getSectionType();
                                // Maps the section type to a label resource. Any type not listed
                                // yields 0, which leaves the label as the empty string.
                                switch (type) {
                                    case Verse:
                                        indexOfFirst = R.string.song_structure_type_verse;
                                        break;
                                    case Chorus:
                                        indexOfFirst = R.string.song_structure_type_chorus;
                                        break;
                                    case Bridge:
                                        indexOfFirst = R.string.song_structure_type_bridge;
                                        break;
                                    case Intro:
                                        indexOfFirst = R.string.song_structure_type_intro;
                                        break;
                                    case PreChorus:
                                        indexOfFirst = R.string.song_structure_type_pre_chorus;
                                        break;
                                    case Outro:
                                        indexOfFirst = R.string.song_structure_type_outro;
                                        break;
                                    default:
                                        indexOfFirst = 0;
                                        break;
                                }
                                String str2 = "";
                                if (indexOfFirst != 0) {
                                    String stringRes = songClip2.getStringRes(Integer.valueOf(indexOfFirst));
                                    Intrinsics.checkNotNullExpressionValue(stringRes, "getString(resourceId)");
                                    str2 = stringRes;
                                }
                                int parseIntOrZero;
                                // The number is read from the name after its first character: "C2"
                                // gives 2, while "V" or "Cx" give 0.
                                if (lyricSegment.name.length() < 2) {
                                    parseIntOrZero = 0;
                                } else {
                                    String substring = lyricSegment.name.substring(1);
                                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                    parseIntOrZero = substring.length() > 0 && TextUtils.isDigitsOnly(substring) ? Utils.parseIntOrZero(substring) : 0;
                                }
                                int i5 = songClip.rangeStart;
                                int i6 = songClip.rangeEnd;
                                int i7 = lyricSegment.line;
                                boolean z = i5 <= i7 && i7 < i6;
                                // The value is used as an exclusive line index, and the line just
                                // before it supplies the segment's end time.
                                int segmentEndTime = songClip.getSegmentEndTime(lyricSegment);
                                LyricLine lyricLine2 = (LyricLine) CollectionsKt.getOrNull(songClip.lyrics, i7);
                                int i8 = lyricLine2 == null ? 0 : lyricLine2.mStartTime;
                                LyricLine lyricLine3 = (LyricLine) CollectionsKt.getOrNull(songClip.lyrics, segmentEndTime - 1);
                                Intrinsics.checkNotNullExpressionValue(str, "mContent");
                                // Duration is the end time of that last line, or the song end time
                                // when there is no such line, minus the first line's start time,
                                // or 0 if that line is missing. For example, 30500 minus 12000
                                // gives 18500.
                                arrayList.add(new SongStructureData(i4, str, str2, parseIntOrZero, (lyricLine3 == null ? songClip.getSongEndTime() : lyricLine3.mEndTime) - i8, z));
                                i2 = i3;
                            }
                            // The new items are appended, not swapped in, which is why the
                            // selectable guard above matters.
                            songStructureAdapter.items.addAll(arrayList);
                            List<SongStructureData> items = songStructureAdapter.items;
                            Intrinsics.checkNotNullExpressionValue(items, "data");
                            // Position of the first selected segment, or -1 when none is selected
                            int selectedPosition = 0;
                            // Linear scan that stops at the first item whose selected flag is set.
                            Iterator<SongStructureData> iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    selectedPosition = -1;
                                    break;
                                }
                                if (iterator.next().selected) {
                                    break;
                                }
                                selectedPosition++;
                            }
                            if (-1 != selectedPosition) {
                                // Scrolls so that the first selected segment shows with up to two
                                // entries above it: position 5 scrolls to 3, and position 1 clamps
                                // to 0.
                                int i9 = selectedPosition - 2;
                                if (i9 < 0) {
                                    i9 = 0;
                                }
                                RecyclerView recyclerView = songStructureAdapter.getRecyclerView();
                                // If the adapter has no RecyclerView, the scroll is skipped.
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(i9);
                                }
                            }
                        }
                    } else {
                        songClipFragment.setViewVisible(R.id.song_clip_lyric_modify, true);
                        songClipFragment.setViewVisible(R.id.song_clip_modify, songClipFragment.mode != 7);
                    }
                } else {
                    // Until the clip is loaded, neither the modify view nor the structure list is
                    // shown.
                    songClipFragment.setViewVisible(R.id.song_clip_lyric_modify, false);
                    songClipFragment.setViewVisible(R.id.song_clip_song_structure, false);
                }
                songClipFragment.setViewVisible(R.id.song_clip_retry, SongClip.LoadState.ErrorDownloading == songClip.state);
                switch (songClip.state) {
                    case ErrorNoNetwork:
                    case ErrorDownloading:
                        // Picks the message for the kind of error. Returning here means tips are
                        // only refreshed for a loaded clip.
                        songClipFragment.viewDelegate.setTextResource(R.id.song_clip_tv2, songClip.state == SongClip.LoadState.ErrorNoNetwork ? R.string.prepare_song_18 : R.string.prepare_song_17);
                        return;
                    case Loaded:
                        LyricView lyricView = (LyricView) songClipFragment.lyricView.getValue();
                        if (lyricView != null) {
                            // The lyrics are handed over through post, so the runnable runs later
                            // on the view's queue rather than inside this callback.
                            lyricView.post(new LyricUpdateRunnable(songClipFragment, songClip, lyricView));
                        }
                        // Tips are refreshed for the fragment's current mode.
                        songClipFragment.updateTips(songClipFragment.mode);
                        return;
                    default:
                        return;
                }
            case 1:
                BaseMvpFragment roomFragment = (RoomFragment) this.f$0;
                RoomInfo roomInfo = (RoomInfo) obj;
                RoomFragment.Companion companion = RoomFragment.Companion;
                Intrinsics.checkNotNullParameter(roomFragment, "this$0");
                // A null room is ignored and the views keep their previous content.
                if (roomInfo != null) {
                    roomFragment.setViewText(R.id.room_name, roomInfo.getRoomName());
                    ImageLoader.Builder imageHelper = roomFragment.getImageHelper();
                    imageHelper.urlPath = roomInfo.getTitleImg();
                    // The same drawable serves as both the placeholder and the error image.
                    imageHelper.placeholderId = R.drawable.kr_room_default_3;
                    imageHelper.errorId = R.drawable.kr_room_default_3;
                    imageHelper.setSkipMemoryCache(true);
                    imageHelper.into((ImageView) roomFragment.requireView(R.id.room_icon));
                    return;
                }
                return;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) this.f$0;
                kotlin.Pair pair = (kotlin.Pair) obj;
                int i10 = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The flag is only applied when the pair's first value equals the current song's
                // recId. With no current song it is compared to null, and the null check below
                // then returns.
                if (Intrinsics.areEqual(pair.getFirst(), playerActivity.playInfo != null ? playerActivity.playInfo.getRecId() : null)) {
                    Song song = playerActivity.playInfo;
                    if (song == null) {
                        return;
                    }
                    // The pair's second value becomes the song's collected flag.
                    song.setCollected((Boolean) pair.getSecond());
                    return;
                }
                return;
            default:
                StoreFragment storeFragment = (StoreFragment) this.f$0;
                DiamondStoreInfo diamondStoreInfo = (DiamondStoreInfo) obj;
                int i11 = StoreFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(storeFragment, "this$0");
                AdInfo adInfo = diamondStoreInfo.getAdInfo();
                RecyclerView recyclerView2 = (RecyclerView) storeFragment.findViewChecked(R.id.storeRecyclerView);
                if (recyclerView2 != null) {
                    // Without ad info the plain store adapter is set directly and no header is
                    // attached.
                    if (adInfo == null) {
                        recyclerView2.setAdapter(storeFragment.getStoreAdapter());
                    } else {
                        // The header view is inflated once and kept on the fragment; later
                        // emissions only rebind its children.
                        if (storeFragment.rootView4 == null) {
                            storeFragment.rootView4 = LayoutInflater.from(storeFragment.requireContext()).inflate(R.layout.layout_store_diamond_header, (ViewGroup) recyclerView2.findViewById(R.id.storeRecyclerView), false);
                        }
                        ImageLoader.Builder imageHelper2 = storeFragment.getImageHelper();
                        imageHelper2.urlPath = adInfo.getAdImg();
                        imageHelper2.setSkipMemoryCache(true);
                        View view = storeFragment.rootView4;
                        imageHelper2.into(view == null ? null : (ImageView) view.findViewById(R.id.store_diamond_background));
                        View view2 = storeFragment.rootView4;
                        TextView textView = view2 == null ? null : (TextView) view2.findViewById(R.id.store_diamond_title);
                        if (textView != null) {
                            textView.setText(adInfo.getTopTitle());
                        }
                        View view3 = storeFragment.rootView4;
                        TextView textView2 = view3 == null ? null : (TextView) view3.findViewById(R.id.store_diamond_sub_title);
                        if (textView2 != null) {
                            textView2.setText(adInfo.getMiddleTitle());
                        }
                        View view4 = storeFragment.rootView4;
                        View findViewById = view4 == null ? null : view4.findViewById(R.id.assistance);
                        if (findViewById != null) {
                            findViewById.setOnClickListener(new RewardExplainClickListener(storeFragment, adInfo));
                            findViewById.setVisibility(adInfo.hasRewardExplain() ? 0 : 8);
                        }
                        View view5 = storeFragment.rootView4;
                        TextView textView3 = view5 == null ? null : (TextView) view5.findViewById(R.id.store_diamond_open);
                        if (textView3 != null) {
                            // The button text has two lines: the watch string, a newline, then the
                            // last-watch display, and only that second line is styled.
                            SpannableString valueOf = SpannableString.valueOf(adInfo.getWatchMoveStr() + '\n' + adInfo.getLastWatchDisplay());
                            String lastWatchDisplay = adInfo.getLastWatchDisplay();
                            // The span covers the last-watch part. For "Watch ad\n3 left", with a
                            // length of 15 and a display length of 6, it runs from 9 to 15.
                            int length = valueOf.length() - (lastWatchDisplay == null ? 0 : lastWatchDisplay.length());
                            int length2 = valueOf.length();
                            // Sets 12dip text on that range; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                            valueOf.setSpan(new AbsoluteSizeSpan(12, true), length, length2, 33);
                            // When no count is left, the second line also gets a fixed colour and
                            // the button below takes no clicks.
                            if (adInfo.getLastCount() <= 0) {
                                valueOf.setSpan(new ForegroundColorSpan(-9868951), length, length2, 33);
                            }
                            textView3.setText(valueOf);
                            // The fragment itself handles the click, but only while the count is
                            // above 0.
                            textView3.setOnClickListener(adInfo.getLastCount() <= 0 ? null : storeFragment);
                        }
                        View view6 = storeFragment.rootView4;
                        View findViewById2 = view6 == null ? null : view6.findViewById(R.id.store_diamond_open_dot);
                        if (findViewById2 != null) {
                            // The dot is visible only when hasWatchStore is 0.
                            ExtensionsKt.setVisibleOrGone(findViewById2, !(adInfo.getHasWatchStore() != 0));
                        }
                        // The store adapter is wrapped only once and the header is added at that
                        // time, so later emissions only update the header in place.
                        if (!(recyclerView2.getAdapter() instanceof HeaderFooterAdapter)) {
                            HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(storeFragment.requireContext(), storeFragment.getStoreAdapter());
                            headerFooterAdapter.addHeader(storeFragment.rootView4);
                            recyclerView2.setAdapter(headerFooterAdapter);
                        }
                    }
                }
                // Store items are submitted on every emission, even when the list view is missing.
                storeFragment.submitStoreItems(diamondStoreInfo.getDiamondStore());
                return;
        }
    }
}
