/*
 * Shows a loaded song clip's tips and lets the user retry a download or pick another line range.
 * Clip updates are published on SongClip.Manager's live data, which a SongClipObserver bound in
 * bindViewModel watches. Tapping modify opens SongClipSelectActivity with request code 2020, and
 * its result sets the clip range and republishes the clip on that same live data. The mode comes
 * from the "mode" argument, and the clip arguments and structure adapter are built lazily on first
 * use.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.network.AppUtils;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.lorvevo.app.kge.R;

import app.dialog3.IosAlertBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.chorus.SongVersion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SongClipFragment extends BaseMvpFragment implements View.OnClickListener {

    /**
     * The modify button, the activity result and updateTips all do nothing while this is null.
     */
    public SongClip clipModel;

    /**
     * Tip mode: 3 selects chorus or segment tips, and 6 and 7 show fixed messages.
     */
    public int mode;

    public final Lazy lyricView = LazyKt.lazy(new Function0<LyricView>() {
        @Override
        public LyricView invoke() {
            return (LyricView) SongClipFragment.this.viewDelegate.findViewById(R.id.song_clip_lyric);
        }
    });

    /**
     * The SongVersion stored in the arguments under SongVersion's class name, or null if it is
     * absent or of another type; retry downloads it.
     */
    public final Lazy clipArgs;

    /**
     * Built on first access, which also attaches it to the structure RecyclerView if that view is
     * found.
     */
    public final Lazy structureAdapter;

    public SongClipFragment() {
        final class ClipArgsProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Bundle bundle = SongClipFragment.this.getArguments();
                Serializable serializable;
                if (bundle != null) {
                    serializable = bundle.getSerializable(SongVersion.class.getName());
                } else {
                    serializable = null;
                }
                return serializable instanceof SongVersion ? (SongVersion) serializable : null;
            }

            public ClipArgsProvider() {
                super(0);
            }
        }
        clipArgs = LazyKt.lazy(new ClipArgsProvider());
        mode = 3;
        final class StructureAdapterProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SongStructureAdapter adapter = new SongStructureAdapter(SongClipFragment.this.requireContext());
                RecyclerView view = (RecyclerView) SongClipFragment.this.viewDelegate.findViewById(R.id.song_structure_rv1);
                if (view != null) {
                    view.setAdapter(adapter);
                }
                return adapter;
            }

            public StructureAdapterProvider() {
                super(0);
            }
        }
        structureAdapter = LazyKt.lazy(new StructureAdapterProvider());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2020 is the request code the modify button uses, and -1 is Activity.RESULT_OK.
        if (2020 == requestCode && -1 == resultCode) {
            int[] ints;
            if (data != null) {
                ints = data.getIntArrayExtra("select_line");
            } else {
                ints = null;
            }
            if (ints != null) {
                SongClip clip = clipModel;
                if (clip != null) {
                    // The result array is read as start then end, so it must hold at least two
                    // entries.
                    int start = ints[0];
                    int end = ints[1];
                    // The range is applied only once the clip is loaded; postValue hands the
                    // updated clip to live-data observers on the main thread.
                    if (clip.isLoaded()) {
                        clip.setRange(start, end);
                        SongClip.Manager.getLiveData().postValue(clip);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_clip;
    }

    @Override
    public void onContentViewCreated() {
        Bundle bundle = getArguments();
        // Without arguments the mode falls back to 3; arguments lacking a "mode" key give getInt's
        // default of 0.
        mode = bundle != null ? bundle.getInt("mode") : 3;
        viewDelegate.setOnClickListeners(this, R.id.song_clip_modify, R.id.song_clip_retry);
    }

    @Override
    public void onClick(View v2) {
        Integer num;
        if (v2 != null) {
            num = v2.getId();
        } else {
            num = null;
        }
        boolean isRetry;
        if (num == null || num.intValue() != R.id.song_clip_retry) {
            isRetry = false;
        } else {
            isRetry = true;
        }
        if (isRetry) {
            // Without a network, retry shows a non-cancelable alert with one button instead of
            // downloading.
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                IosAlertBuilder builder = new IosAlertBuilder(getActivity(), null);
                builder.setTitleStyle(null, 1);
                builder.setMessageStyle(null, 1);
                builder.setTitle(getString(R.string.prepare_song_36));
                builder.setCancelable2(false);
                builder.setButtons(getString(R.string.prepare_song_33), null);
                builder.show();
            } else {
                SongVersion value = (SongVersion) clipArgs.getValue();
                if (value != null) {
                    SongClip.Manager.download(value);
                }
            }
        } else {
            if (num != null && num.intValue() == R.id.song_clip_modify) {
                SongClip clip = clipModel;
                if (clip != null) {
                    Intent intent = new Intent(requireContext(), SongClipSelectActivity.class);
                    // The current range and a copy of the segment list go to the picker so it
                    // starts from them; segments must not be null, or the copy throws.
                    intent.putExtra("lrc_path", clip.lyricText);
                    intent.putExtra("lrc_type", clip.lrcType);
                    intent.putExtra("line_start", clip.rangeStart);
                    intent.putExtra("line_end", clip.rangeEnd);
                    List segments = clip.segments;
                    intent.putExtra("song_structure_list", new ArrayList(segments));
                    startActivityForResult(intent, 2020);
                }
            }
        }
    }

    /**
     * Shows or hides the tip for the given mode, but does nothing before the clip is loaded. For
     * example, mode 3 with segments and no chorus in range shows prepare_song_24, and mode 3
     * without segments shows prepare_song_29.
     */
    public final void updateTips(int mode) {
        SongClip clip = clipModel;
        if (clip != null) {
            if (!clip.isLoaded()) {
                return;
            }
            this.mode = mode;
            if (mode != 3) {
                if (mode == 6 || mode == 7) {
                    setViewVisible(R.id.song_clip_tips, true);
                    int id;
                    if (mode == 6) {
                        id = R.string.prepare_song_38;
                    } else {
                        id = R.string.prepare_preview_01;
                    }
                    viewDelegate.setTextResource(R.id.song_clip_tips, id);
                }
            } else {
                if (clip.hasSegments()) {
                    setViewVisible(R.id.song_clip_tips, !clip.hasChorusInRange());
                    if (!clip.hasChorusInRange()) {
                        viewDelegate.setTextResource(R.id.song_clip_tips, R.string.prepare_song_24);
                    }
                } else {
                    setViewVisible(R.id.song_clip_tips, true);
                    viewDelegate.setTextResource(R.id.song_clip_tips, R.string.prepare_song_29);
                }
            }
        }
    }

    @Override
    public void bindViewModel(MvpInterface.MvpAttacher viewModel) {
        SongClip.Manager manager = SongClip.Manager;
        // The observer is tied to this fragment's lifecycle, so LiveData removes it when the
        // fragment is destroyed.
        SongClipObserver songClipObserver = new SongClipObserver(this, 0);
        manager.getLiveData().observe(this, songClipObserver);
    }
}
