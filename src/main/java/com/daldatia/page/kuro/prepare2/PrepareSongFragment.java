/*
 * Prepares a song before recording: it shows the song name and singer, then picks which child
 * fragment fills content_fl (a tab list, a clip picker, a hint or a name input) from the song's
 * play count, flags, duration and the duet switch. On view creation it either asks the presenter
 * for the accompaniment version or goes straight to dispatchSongAction. The overrides
 * showAccompanimentVersion and showOriginalVersion re-enter refreshSwitch, dispatchSongAction and
 * refreshGroups. The fields song, mode, duetChecked and clipDrawable carry state across these
 * calls. A click on the clip indicator checks clip load state and name validity before requesting
 * permissions and handing off to KaraokeLaunchAction.
 */
package com.daldatia.page.kuro.prepare2;

import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.IndexCallback;

import com.daldatia.base.MvpInterface;
import com.daldatia.network.AppUtils;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipFragment;
import com.daldatia.widget.MSwitch;
import com.lorvevo.app.kge.R;

import app.audio3.FragmentFactory;
import app.audio3.HeroCommonManager;
import app.audio3.NotchHelper;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Toaster;
import app.audio3.Utils;

import app.util.GamePrefs;

import app.data.SongInfo;

import app.dialog3.IosAlertBuilder;

import app.guide.GuideTaskClickListener;

import java.util.Locale;

import app.chorus.SongVersion;

import app.dialog2.PermissionRequester3;

import app.prepare.song.PrepareSongTabFragment;
import app.prepare.song.SearchInputFragment;
import app.prepare.song.SongHintFragment;

import song.SongType;

import task.SongLoadOp;

import app.ui.IndicatorView;

public class PrepareSongFragment
        extends PrepareInterface.PrepareView
        implements View.OnClickListener, SearchInputFragment.SearchCallback, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Read in onClick: at 3 or more, a failed clip download shows the give-up dialog instead of
     * offering a retry.
     */
    public int retryCount;
    /**
     * Mirrors the duet switch; when true, showContentFragment picks the clip fragment unless the
     * song flag is set, and starting requires a loaded clip.
     */
    public boolean duetChecked;
    public TextView clipIndicator;
    /**
     * Set from the fragment arguments in onPreCreate and read by nearly every method here.
     */
    public SongVersion song;
    /**
     * Chosen once in refreshGroups and reused on later calls.
     */
    public ClipDrawable clipDrawable;
    public MSwitch chorusSwitch;
    /**
     * Last mode passed to showContentFragment; the values used here are 3, 6 and 7.
     */
    public int mode;
    /**
     * When null, onClick treats the clip as still loading.
     */
    public SongClip songClipModel;


    /**
     * Builds a dialog that can't be dismissed by tapping outside, with bold title and message;
     * callers pass null for an unused message, button or callback and must call show() themselves.
     */
    public final IosAlertBuilder createDialog(String title, String message, String cancel, String done, IndexCallback callback) {
        IosAlertBuilder dialog = new IosAlertBuilder(getContext(), callback);
        dialog.setTitleStyle(null, Typeface.BOLD);
        dialog.setMessageStyle(null, Typeface.BOLD);
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.setCancelable2(false);
        dialog.setButtons(cancel, done);
        return dialog;
    }

    /**
     * Returns an empty string with no song; otherwise the result depends on the play count and the
     * chorus flag.
     */
    public final String buildSingerText() {
        if (Utils.isNull(song)) {
            return "";
        }
        // Play count 60001 formats the nickname into the prepare_song_13 template; otherwise
        // chorus songs show the nickname and other songs the singer.
        if (60001 == song.getPlayCount()) {
            return String.format(Locale.getDefault(), getString(R.string.prepare_song_13), song.getNickName());
        } else {
            return song.isChorus() ? song.getNickName() : song.getSinger();
        }
    }

    /**
     * Shows group1 and the content fragment for the song's kind, then resets the indicator text
     * and fills its clip layer. Play count 1 goes straight to mode 3; a chorus song or play count
     * 60001 relabels group1 and uses mode 7; anything else uses mode 3 and may also show group2.
     */
    public final void refreshGroups() {
        if (song.getPlayCount() == 1) {
            viewDelegate.setVisibility(R.id.prepare_song_group1, View.VISIBLE);
            showContentFragment(3);
        } else {
            viewDelegate.setVisibility(R.id.prepare_song_group1, View.VISIBLE);
            if (song.isChorus() || (song.getPlayCount() == 60001)) {
                viewDelegate.setImageResource(R.id.prepare_song_iv1, R.drawable.karaoke_mode_02);
                viewDelegate.setTextResource(R.id.prepare_song_tv1, R.string.part_chorus_2);
                // The clip download starts only when the song is editable in mode 7.
                if (RecordUtils.canEditSong(song, 7)) {
                    SongClip.Manager.download(song);
                }
                showContentFragment(7);
            } else {
                if (!SongUtil.hasSongFlag(song)) {
                    boolean enableHintGroup2 = true;
                    // Local SD or PC songs show group2 only if the order-limit check passes for
                    // the configured level, which defaults to 4; other songs without the song flag
                    // always show it.
                    if (song.getPlayerInfo() == SongType.LOCAL_SD || song.getPlayerInfo() == SongType.LOCAL_PC) {
                        enableHintGroup2 = HeroCommonManager.INSTANCE.isSongOrderLimited(
                                GamePrefs.getInt2("KURO_CONFIG_LOCAL_SONG_CHORUS_LEVEL_RESTRAINT", 4));
                    }

                    if (enableHintGroup2) {
                        viewDelegate.setVisibility(R.id.prepare_song_group2, View.VISIBLE);
                    }
                }
                showContentFragment(3);
            }
        }

        // Null text makes setHintText fall back to its default string.
        setHintText(null);
        if (clipDrawable == null) {
            // Both layers are reset to level 0, which draws nothing, so only the layer picked
            // below appears filled.
            ClipDrawable clip = (ClipDrawable) ((LayerDrawable) clipIndicator.getBackground()).findDrawableByLayerId(R.id.clip);
            ClipDrawable qc = (ClipDrawable) ((LayerDrawable) clipIndicator.getBackground()).findDrawableByLayerId(R.id.clip_qc);
            clip.setLevel(0);
            qc.setLevel(0);
            // YouTube songs use the second layer unless the duet clip applies to them
            boolean useSecondLayer = SongType.YOUTUBE == song.getPlayerInfo();
            // Same rule as in setHintText: when song order is restrained, a backup song or flag
            // bit 1 cancels the second layer, so the fill matches the text.
            if (useSecondLayer && HeroCommonManager.INSTANCE.isSongOrderRestrained()) {
                SongInfo info = song instanceof SongInfo ? (SongInfo) song : null;
                if ((info != null && info.isBackupSong()) || Utils.hasFlags(song.getFlag(), 1)) {
                    useSecondLayer = false;
                }
            }
            clipDrawable = useSecondLayer ? qc : clip;
        }
        // Level 10000 is the ClipDrawable maximum, so the chosen layer is drawn uncut.
        clipDrawable.setLevel(10000);

        clipIndicator.setOnClickListener(this);

        // The YouTube indicator appears once: flag 8 is set only after show reports success, and
        // the short-circuit order skips show once the flag is set.
        if (!IndicatorView.isIndicatorFlagSet(8) &&
                Utils.isNotNull(song) &&
                SongType.YOUTUBE == song.getPlayerInfo() &&
                IndicatorView.show(getActivity(),
                        R.string.indicator_02,
                        3,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0, 0, Utils.dpToPx(getContext(), 80), 1)) {
            IndicatorView.setIndicator(8);
        }
    }

    public final void showContentFragment(int mode) {
        // The chain below checks in order. The song flag gives type 1. A checked duet switch or an
        // editable song gives 3. A special song gives 2. With duration 0, type 0 comes from mode 6
        // or 7 when hasDuration is true and play count isn't 1, otherwise from mode 3. Everything
        // else gives 1. For example, duration 0, hasDuration false and mode 3 give type 0.
        this.mode = mode;
        // 0: chorus list, 1: hint, 2: name input, 3: song clip
        int type = SongUtil.hasSongFlag(song) ? 1 :
                (duetChecked || RecordUtils.canEditSong(song, mode)) ? 3 :
                        (SongFileUtils.isSpecialSong(song)) ? 2 :
                                song.getDuration() == 0 ? (SongFileUtils.hasDuration(song) && song.getPlayCount() != 1 ?
                                        mode == 6 || mode == 7 : 3 == mode) ? 0 : 1 : 1;
        if (type == 0) {
            // The tab fragment is created only if none exists; its duet argument repeats the
            // hasDuration and play-count test from the chain.
            if (findFragmentByClass(PrepareSongTabFragment.class) == null) {
                Bundle args = new Bundle();
                args.putString("songId", song.getSongId());
                args.putBoolean("duet", SongFileUtils.hasDuration(song) && song.getPlayCount() != 1);
                args.putString("original_record_id", song.getTitle());
                Fragment fragment = null;
                try {
                    fragment = PrepareSongTabFragment.class.newInstance();
                    fragment.setArguments(args);
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                replaceFragment(R.id.content_fl, fragment, false);
            }
        } else if (3 == type) {
            // An existing clip fragment is kept and only told the new mode, so switching between
            // modes doesn't rebuild it.
            if (findFragmentByClass(SongClipFragment.class) == null) {
                Bundle args = new Bundle();
                args.putInt("mode", mode);
                // The song goes under its class name as key, the same key onPreCreate reads.
                args.putSerializable(SongVersion.class.getName(), song);
                Fragment fragment = null;
                try {
                    fragment = SongClipFragment.class.newInstance();
                    fragment.setArguments(args);
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                replaceFragment(R.id.content_fl, fragment, false);
            } else {
                SongClipFragment fragment = findFragmentByClass(SongClipFragment.class);
                if (fragment != null) {
                    fragment.updateTips(mode);
                }
            }
        } else {
            // Types 1 and 2 share this branch: type 2 builds a SearchInputFragment wired to this
            // fragment as its search callback, and type 1 builds a SongHintFragment. An existing
            // one of either kind only gets the new mode.
            SongHintFragment hintFragment = findFragmentByClass(SongHintFragment.class);
            if (hintFragment == null) {
                FragmentFactory.FragmentBuilder builder
                        = new FragmentFactory.FragmentBuilder(2 == type ? SearchInputFragment.class : SongHintFragment.class);
                builder.arguments.putInt("mode", this.mode);
                builder.arguments.putString("songName", song.getSongName());
                builder.arguments.putString("singer", buildSingerText());
                builder.arguments.putInt("songType", song.getPlayCount());
                hintFragment = (SongHintFragment) builder.build();
                if (hintFragment instanceof SearchInputFragment) {
                    ((SearchInputFragment) hintFragment).callback = this;
                }
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The tag is the SongHintFragment name for both kinds.
                transaction.replace(R.id.content_fl, hintFragment, SongHintFragment.class.getName());
                transaction.commit();
            } else {
                hintFragment.updateTip(mode);
            }
        }
        // Mode 3 shows group1 and hides group2, and mode 6 does the reverse; mode 7 only shows
        // group1 and leaves group2 as it was.
        if (mode == 3 || mode == 6) {
            viewDelegate.setVisible(R.id.prepare_song_group1, 3 == mode);
            viewDelegate.setVisible(R.id.prepare_song_group2, 3 != mode);
        } else if (mode == 7) {
            viewDelegate.setVisible(R.id.prepare_song_group1, true);
        }

        // A SongInfo in state 3 resets the indicator to its default text.
        if (song != null && song instanceof SongInfo && ((SongInfo) song).getState() == 3) {
            setHintText(null);
        }

        // For editable songs with flag bit 2, which the model sets for piece songs, the chorus
        // switch is disabled while iv4 and tv6 stay enabled.
        if (song != null && RecordUtils.canEditSong(song, mode)) {
            if (Utils.hasFlags(song.getFlag(), 2)) {
                viewDelegate.setEnabled(R.id.prepare_song_iv4, true);
                viewDelegate.setEnabled(R.id.prepare_song_sw1, false);
                viewDelegate.setEnabled(R.id.prepare_song_tv6, true);
            }
        }
    }

    /**
     * Empty or null text is replaced by prepare_song_01_1 for a YouTube song, or by
     * prepare_song_01 when song order is restrained and the song is a backup or carries flag bit
     * 1, and for any other song. It needs clipIndicator, which onContentViewCreated sets.
     */
    public final void setHintText(String text) {
        if (TextUtils.isEmpty(text)) {
            boolean useYouTubeBackup = SongType.YOUTUBE == song.getPlayerInfo();
            if (useYouTubeBackup && HeroCommonManager.INSTANCE.isSongOrderRestrained()) {
                SongInfo info = song instanceof SongInfo ? (SongInfo) song : null;
                if ((info != null && info.isBackupSong()) || Utils.hasFlags(song.getFlag(), 1)) {
                    useYouTubeBackup = false;
                }
            }
            int id = useYouTubeBackup ? R.string.prepare_song_01_1 : R.string.prepare_song_01;
            text = getString(id);
        }
        clipIndicator.setVisibility(View.VISIBLE);
        clipIndicator.setText(text);
    }

    /**
     * The duet switch and its icon appear only for platform songs; the switch is then checked when
     * the song mode is 1, and the clip download starts.
     */
    public final void refreshSwitch() {
        boolean visible = RecordUtils.isPlatformSong(song);
        setViewVisible(R.id.prepare_song_sw1, visible);
        setViewVisible(R.id.prepare_song_iv4, visible);
        if (visible) {
            chorusSwitch.setChecked(1 == song.getSongMode());
            SongClip.Manager.download(song);
        }
    }

    /**
     * A chorus song without duration data, play count 60002, or a SongInfo whose mTmpType is 1
     * loads the original version through the presenter; any other song refreshes the groups at
     * once.
     */
    public final void dispatchSongAction() {
        if (song.isChorus() &&
                !SongFileUtils.hasDuration(song)) {
            getPresenter2().loadOriginalVersion(song);
        } else if (song.getPlayCount() == 60002 ||
                song instanceof SongInfo &&
                        ((SongInfo) song).mTmpType == 1) {
            getPresenter2().loadOriginalVersion(song);
        } else {
            refreshGroups();
        }
    }

    @Override
    public void onPreCreate(Bundle args) {
        if (args != null) {
            // The song is stored in the arguments under the SongVersion class name.
            song = (SongVersion) args.getSerializable(SongVersion.class.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_song;
    }

    @Override
    public void onContentViewCreated() {
        // Moves the title down by the notch inset, with 10dp passed as the extra offset.
        NotchHelper.INSTANCE.offsetTopByInset(findViewById2(R.id.tv1), Utils.dpToPx(getContext(), 10));
        setViewText(R.id.tv1, song.getSongName());
        viewDelegate.setVisible(R.id.tv1, true);
        setViewText(R.id.tv2, buildSingerText());

        // The type tag shows only when the play count isn't 3, the song is a chorus or has
        // duration 0, and it has no song flag; chorus songs get the chorus label, color and
        // background, others the song-book ones.
        if (song.getPlayCount() != 3) {
            if (song.isChorus() || song.getDuration() == 0) {
                if (!SongUtil.hasSongFlag(song)) {
                    TextView typeIndicator = (TextView) requireView(R.id.prepare_song_tv5);
                    if (typeIndicator != null && getContext() != null) {
                        typeIndicator.setVisibility(View.VISIBLE);
                        typeIndicator.setText(song.isChorus() ? R.string.chorus_str_1 : R.string.song_book_02);
                        typeIndicator.setTextColor(getContext().getColor(
                                song.isChorus() ? R.color.color_1_0_text_09 : R.color.color_1_0_text_06));
                        typeIndicator.setBackgroundResource(
                                song.isChorus() ? R.drawable.song_tag_02 : R.drawable.song_tag_01);
                    }
                }
            }
        }

        // Must be found before dispatchSongAction runs below, since refreshGroups and setHintText
        // write to it.
        clipIndicator = (TextView) findViewById2(R.id.tv4);

        chorusSwitch = (MSwitch) findViewById2(R.id.prepare_song_sw1);
        if (Utils.isNotNull(chorusSwitch)) {
            chorusSwitch.setOnCheckedChangeListener(this);
        }

        viewDelegate.setOnClickListeners(this,
                R.id.prepare_song_iv1,
                R.id.prepare_song_iv2,
                R.id.prepare_song_tv1,
                R.id.prepare_song_tv2);

        // Platform songs load the accompaniment version first; other songs are dispatched right
        // away.
        attachTask(new SongLoadOp(), SongClip.Manager);
        if (RecordUtils.isPlatformSong(song)) {
            getPresenter2().loadAccompanimentVersion(song);
        } else {
            dispatchSongAction();
        }
    }

    @Override
    public void onPresenterReady(PrepareInterface.PreparePresenter presenter) {
        // Passes this fragment as the owner, so clip state updates reach SongClipObserver.
        SongClip.Manager.getLiveData()
                .observe(this, new SongClipObserver(this));

        // Only free songs register the clip indicator with the guide task listener.
        if (SongUtil.INSTANCE.isFreeSong(song)) {
            GuideTaskClickListener.Companion.observeView(
                    this, 3, 2, clipIndicator);
        }
    }


    @Override
    public void onClick(View v) {
        // iv1 or tv1 shows mode 7 for chorus songs and 3 otherwise; iv2 or tv2 shows mode 6.
        if (v.getId() == R.id.prepare_song_iv1 ||
                v.getId() == R.id.prepare_song_tv1) {
            if (song.isChorus()) {
                showContentFragment(7);
            } else {
                showContentFragment(3);
            }
            return;
        }

        if (v.getId() == R.id.prepare_song_iv2 ||
                v.getId() == R.id.prepare_song_tv2) {
            showContentFragment(6);
            return;
        }

        // tv4 is clipIndicator, the start button.
        if (v.getId() == R.id.tv4) {
            // With the duet switch on, starting needs a loaded clip. A null model counts as
            // Loading and shows a toast. A download or network error shows a no-network dialog, a
            // give-up dialog after three retries, or a retry dialog. Any other state returns
            // without a message.
            if (duetChecked) {
                boolean loadSuccessful = true;
                SongClip.LoadState state =
                        songClipModel == null ? SongClip.LoadState.Loading : songClipModel.state;
                if (state != SongClip.LoadState.Loaded) {
                    loadSuccessful = false;
                    switch (state) {
                        case ErrorNoNetwork:
                        case ErrorDownloading:
                            if (!AppUtils.isNetworkAvailable(getContext())) {
                                createDialog(getString(R.string.prepare_song_36), null, getString(R.string.prepare_song_33), null, null).show();
                            } else if (retryCount >= 3) {
                                createDialog(getString(R.string.prepare_song_32), null, getString(R.string.prepare_song_33), null, null).show();
                            } else {
                                createDialog(getString(R.string.prepare_song_25),
                                        getString(R.string.prepare_song_26),
                                        getString(R.string.prepare_song_28),
                                        getString(R.string.prepare_song_27),
                                        new SongClipSelectListener(PrepareSongFragment.this)).show();
                            }
                            break;
                        case Loading:
                            Toaster.showToast(getContext(), R.string.prepare_song_31);
                            break;
                        default:
                            break;
                    }
                }
                if (!loadSuccessful) {
                    return;
                }
            }

            // Special songs need a valid name: checkNameValidity returns more than 0 on failure,
            // and 2 maps to check_name_03, 3 to check_name_01 and anything else to check_name_02.
            // The search input is then cleared and an alert shown.
            if (SongFileUtils.isSpecialSong(song)) {
                boolean qualified = true;
                int id = SongFileUtils.checkNameValidity(song.getSongName());
                if (id > 0) {
                    qualified = false;
                    if (id == 2) {
                        id = R.string.check_name_03;
                    } else if (id == 3) {
                        id = R.string.check_name_01;
                    } else {
                        id = R.string.check_name_02;
                    }

                    SongHintFragment hintFragment = findFragmentByClass(SongHintFragment.class);
                    if (hintFragment instanceof SearchInputFragment) {
                        ((SearchInputFragment) hintFragment).clearInput();
                    }

                    IosAlertBuilder dialog = new IosAlertBuilder(getActivity(), null);
                    dialog.setMessage(getString(id));
                    dialog.setMessageSize(16);
                    dialog.setMessageStyle(null, Typeface.BOLD);
                    dialog.setButtons(null, getString(R.string.dia_ok_str));
                    dialog.show();
                }
                if (!qualified) {
                    return;
                }
            }

            // Song and mode are copied into locals so the launch callback gets the values as they
            // were at click time.
            SongVersion song = this.song;
            int mode = this.mode;
            // Local SD songs also need audio read access: READ_EXTERNAL_STORAGE before Android 13,
            // READ_MEDIA_AUDIO from 13 on. The rationale text switches at Android 11.
            boolean local = song.getPlayerInfo() == SongType.LOCAL_SD;
            String[] perms = local ? new String[]{
                    "android.permission.RECORD_AUDIO",
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_EXTERNAL_STORAGE" :
                            "android.permission.READ_MEDIA_AUDIO",
            } : new String[]{"android.permission.RECORD_AUDIO"};

            PermissionRequester3 requester = new PermissionRequester3();
            requester.setThemeRes(local ?
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? R.string.permission_03_1 :
                            R.string.permission_03_2) :
                    R.string.permission_03);
            requester.setSettingsActionResId(R.string.prepare_song_01);
            // The callback gets the captured song and mode.
            requester.setCallback(new KaraokeLaunchAction(this, song, mode));
            requester.requestPermissions(getContext(), getChildFragmentManager(), perms);
        }
    }

    /**
     * Stores the switch state and reruns showContentFragment with the current mode, so turning it
     * on moves to the clip fragment unless the song flag is set.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        duetChecked = isChecked;
        showContentFragment(mode);
    }

    /**
     * Works from the song field; the passed version is not read.
     */
    @Override
    public void showOriginalVersion(SongVersion songVersion) {
        refreshSwitch();
        refreshGroups();
    }

    /**
     * Unlike showOriginalVersion, this goes through dispatchSongAction, which may still need the
     * original version.
     */
    @Override
    public void showAccompanimentVersion(SongVersion songVersion) {
        refreshSwitch();
        dispatchSongAction();
    }

    /**
     * Shows the song download failure string in place of the given text, then finishes the
     * activity.
     */
    @Override
    public void showToast(String toast) {
        toast = getString(R.string.song_down_fail);
        viewDelegate.showToast(toast);
        finishActivity();
    }
}
