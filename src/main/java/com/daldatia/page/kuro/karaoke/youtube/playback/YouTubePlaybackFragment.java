/*
 * View for YouTube-backed playback. On content creation it checks the video id, shows a loading
 * indicator keyed by a random UUID, reads clip bounds from the record and hands the player view to
 * the presenter. Later, the ready marker or an error closes that indicator through dismissPlayback
 * or showErrorDialog. It also builds the effect settings dialog, keeps its sliders in step with
 * the presenter, routes seeks to queueSeek, and replaces itself with KaraokePlaybackFragment when
 * playback restarts.
 */
package com.daldatia.page.kuro.karaoke.youtube.playback;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragment;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.R;

import app.dialog2.AlertDialogBuilder;
import check.RecordData;
import check.RecordMagicValues;
import app.dialog.SettingsDialog;
import app.audio3.SongUtil;
import app.audio3.Utils;

import java.util.UUID;

public final class YouTubePlaybackFragment extends PlaybackInterface.PlaybackView {
    /**
     * Key of the buffering indicator used by setLoading. It is created once and reused, so every
     * show and showTitle call refers to the same key.
     */
    public String loadingTag;
    /**
     * Set when the error dialog offers saving; the next showSong then finishes the activity.
     */
    public boolean pendingSave;
    /**
     * Key of the indicator shown while the player initialises; null once that indicator is closed.
     */
    public String pendingUuid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_youtube_playback;
    }

    @Override
    public void showSong(RecordData data) {
        editAction = 0;
        songInfo = data;

        if (pendingSave) {
            finishActivity();
        }
    }

    @Override
    public void showTagDialog() {
        // Does nothing while a dialog with this tag is attached, so repeated calls never stack
        // dialogs.
        if (null == getChildFragmentManager().findFragmentByTag(SettingsDialog.class.getName())) {
            RecordMagicValues magics = songInfo.magicValues;
            if (Utils.isNull(magics)) {
                magics = new RecordMagicValues();
            }

            SettingsDialog dialogFragment = new SettingsDialog();
            // Simple mode shows only the tag_set_02 slider, labelled by a formatter that returns
            // the karaoke_set_02_01 text for that id and null for any other. Full mode adds
            // tag_set_01, tag_set_03 and tag_set_08.
            if (songInfo.isSimpleMode()) {
                final KaraokePlaybackFragment.TagFormatter formatter = new KaraokePlaybackFragment.TagFormatter() {
                    @Override
                    public String formatTag(Object id) {
                        if ("tag_set_02".equals(id)) {
                            return getString(R.string.karaoke_set_02_01);
                        }
                        return null;
                    }
                };

                dialogFragment.addWithCallback("tag_set_02"
                        , getPresenter2().applyEffect(1, magics.accValue)
                        , getPresenter2().getEffectMax(1)
                        , getPresenter2().getEffectMin(1)
                        , 1, 256, formatter);
            } else {
                final KaraokePlaybackFragment.TagFormatter formatter = new KaraokePlaybackFragment.TagFormatter();

                dialogFragment.addWithCallback("tag_set_01"
                        , getPresenter2().applyEffect(0, magics.recValue)
                        , getPresenter2().getEffectMax(0)
                        , getPresenter2().getEffectMin(0)
                        , 1, 256, formatter);
                dialogFragment.addWithCallback("tag_set_02"
                        , getPresenter2().applyEffect(1, magics.accValue)
                        , getPresenter2().getEffectMax(1)
                        , getPresenter2().getEffectMin(1)
                        , 1, 256, formatter);
                dialogFragment.addWithCallback("tag_set_03"
                        , getPresenter2().applyEffect(2, magics.magicValue)
                        , getPresenter2().getEffectMax(2)
                        , getPresenter2().getEffectMin(2)
                        , 1, 256, formatter);
                dialogFragment.addWithCallback("tag_set_08"
                        , getPresenter2().applyEffect(4, magics.adjust)
                        , getPresenter2().getEffectMax(4)
                        , getPresenter2().getEffectMin(4)
                        , 10, 258, formatter);
            }

            dialogFragment.listener = this;
            dialogFragment.setHeadSetOn(magics.isHeadSet);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.playback_fl1, dialogFragment, SettingsDialog.class.getName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void showProgress(int state) {
        // playState is read before super.showProgress updates it, so the switch can compare the
        // new state with the previous one.
        final int pendingState = playState;
        super.showProgress(state);

        // Reads the field after super has updated it, so the image is hidden exactly while
        // playState is 4.
        viewDelegate.setVisible(R.id.youtube_karaoke_iv4, 4 != playState);
        switch (state) {
            case 4:
                // Entering state 4 from 5 or 3 realigns the audio with the video through
                // syncWithPlayer.
                if (5 == pendingState || 3 == pendingState) {
                    getPresenter2().syncWithPlayer();
                }
                break;
        }
    }

    @Override
    public void seekTo(long timeMillis) {
        getPresenter2().queueSeek(timeMillis);
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void restartPlayback() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (Utils.isNotNull(fragmentManager)) {
            Fragment fragment = new KaraokePlaybackFragment<>();
            Bundle intent = getArguments();
            if (null != intent) {
                // The same argument bundle is passed on with edit_action replaced and the
                // intent_key_show_score_2 entry removed. A null bundle stays null.
                intent.putInt("edit_action", Utils.orFlags(0, 2));
                intent.remove("intent_key_show_score_2");
            }
            fragment.setArguments(intent);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_fl, fragment, KaraokePlaybackFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void refreshTagValues() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(SettingsDialog.class.getName());
        if (fragment instanceof SettingsDialog) {
            // tag_set_01 is updated only when songParams is null or isYouTubeWithoutFlag holds;
            // the other three sliders are set on every call.
            boolean showSet01 = null == songParams || songParams.isYouTubeWithoutFlag();
            if (showSet01) {
                ((SettingsDialog) fragment).setValue("tag_set_01", getPresenter2().getEffectCurrent(0));
            }
            ((SettingsDialog) fragment).setValue("tag_set_02", getPresenter2().getEffectCurrent(1));
            ((SettingsDialog) fragment).setValue("tag_set_03", getPresenter2().getEffectCurrent(2));
            ((SettingsDialog) fragment).setValue("tag_set_08", getPresenter2().getEffectCurrent(4));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            if (null == loadingTag) {
                loadingTag = UUID.randomUUID().toString();
            }
            showLoading(loadingTag);
        } else if (null != loadingTag) {
            showTitle(loadingTag);
        }
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // Closes the initialisation indicator first, because an error ends the wait for the
        // player.
        if (null != pendingUuid) {
            showTitle(pendingUuid);
        }
        pendingUuid = null;

        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder();

        // The dialog cannot be cancelled, so the user must choose a button: one finishes the
        // activity, the other opens the name dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.titleRes = R.string.dia_warm_prompt;
        dialogBuilder.messageText = errorMessage;

        // With no record, or one already saved, there is only an OK button. Otherwise Cancel and a
        // save button are offered and pendingSave is set, so a later showSong finishes the
        // activity.
        if (null == songInfo || songInfo.isSaved) {
            dialogBuilder.firstButtonRes = R.string.dia_ok_str;
        } else {
            dialogBuilder.secondButtonText = getString(R.string.save_playback) + getString(R.string.production_str);
            dialogBuilder.firstButtonRes = R.string.dia_cancel_str;
            pendingSave = true;
        }

        dialogBuilder.listener = new AlertDialogBuilder.DialogListenerAdapter() {
            @Override
            public void onSecondButtonClick() {
                showEditNameDialog(false);
            }

            @Override
            public void onFirstButtonClick() {
                finishActivity();
            }
        };
        dialogBuilder.showInManager(getChildFragmentManager());
    }

    @Override
    public void dismissPlayback() {
        if (null != pendingUuid) {
            showTitle(pendingUuid);
        }
        pendingUuid = null;

        super.pushStateToPresenter();
    }

    @Override
    public void showRecording() {
        Activity activity = getActivity();
        // The base showRecording is posted to the UI thread and skipped when the fragment has no
        // activity. The presenter pause below runs either way.
        if (activity != null) {
            activity.runOnUiThread(new PlaybackRunnable());
        }

        getPresenter2().pausePlayback();
    }

    private class PlaybackRunnable implements Runnable {

        @Override
        public void run() {
            // The qualified super reaches the base implementation from the inner class, passing
            // over this class's override.
            YouTubePlaybackFragment.super.showRecording();
        }
    }

    @Override
    public void showNextLine(LyricScoreState state) {
        super.showNextLine(state);
    }

    /**
     * Empty, so calls through this method do nothing. dismissPlayback calls the base version
     * directly once the player reports ready.
     */
    @Override
    public void pushStateToPresenter() {
    }

    @Override
    public void onContentViewCreated() {
        // An empty video id shows the error dialog and never creates a player;
        // super.onContentViewCreated still runs last in every case.
        if (Utils.isEmptyString(songParams.mYouTubeVideoId)) {
            showErrorDialog("invalid YouTubeVideoId");
        } else {
            YouTubePlayerView playerView = (YouTubePlayerView) findViewById2(R.id.youtube_player_view);
            if (Utils.isNotNull(playerView)) {
                pendingUuid = UUID.randomUUID().toString();
                showLoading(pendingUuid);


                // Both stay 0 unless the record has a clip with clip info; in that case the clip's
                // start and end bound the video.
                int startPos = 0;
                int endPos = 0;

                if (Utils.isNotNull(songInfo)) {
                    if (songInfo.hasClip() && Utils.isNotNull(songInfo.clipInfo)) {
                        startPos = songInfo.clipInfo.getClipStart();
                        endPos = songInfo.clipInfo.getClipEnd();
                    }
                }

                if (null != songParams && Utils.isNotNull(songInfo)) {
                    // A record for which SongUtil.hasRecordFlag holds has flag 4096 cleared on
                    // songParams before the player gets it.
                    if (SongUtil.hasRecordFlag(songInfo)) {
                        songParams.disableFlags(4096);
                    }
                }

                getPresenter2().attachPlayer(playerView, songParams, startPos, endPos);
            }
        }

        super.onContentViewCreated();
    }
}
