package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.lorvevo.app.kge.R;

import app.dialog2.BaseDialogFragment2;
import app.melnevel.StarPlaybackFragment;
import check.RecordData;

/**
 * The score dialog shown when a song has been sung: it holds the star page (with the analysis and
 * the song rank pages) for the record of the playback page that opened it.
 */
public class RankDialogFragment extends BaseDialogFragment2 {
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(R.id.rank_dialog_content);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = new Bundle();
        // The playback page shows this dialog in its own manager (the karaoke screen's), where it
        // is the content.
        Fragment parent = getParentFragmentManager().findFragmentById(R.id.content_fl);
        if (parent instanceof KaraokePlaybackFragment) {
            RecordData record = ((KaraokePlaybackFragment) parent).songInfo;
            arguments.putSerializable(RecordData.class.getName(), record);
            // The song rank page reads the sung song beside the record.
            arguments.putSerializable(app.data.PlayerSongInfo.class.getName(), ((KaraokePlaybackFragment) parent).songParams);
        }
        StarPlaybackFragment star = new StarPlaybackFragment();
        star.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.rank_dialog_content, star).commit();
    }
}
