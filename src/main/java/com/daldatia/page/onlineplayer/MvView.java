/*
 * A ConstraintLayout that hosts a player's video surface, lyrics, seek and volume bars and control
 * buttons, and switches between normal, full screen, crop and immersive layouts. Through
 * PlayerViewListener the player attaches the texture view, reports the video size (posted as a
 * LayoutRunnable) and resets the view. updateVideoLayout writes the video's size into three
 * ConstraintSets, and getCurrentConstraintSet picks one from the full screen flag and the crop
 * button's selected state. Immersion and crop live in the selected state of the mv_iv2 and mv_iv3
 * views rather than in fields, so viewBinder has to be set before most methods run. release undoes
 * the volume receiver and the hide interval.
 */
package com.daldatia.page.onlineplayer;

import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.daldatia.ScoreEngine.LyricLine;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;
import app.widget.LogHelper;
import app.ixdetro.ClearRequestTask;
import app.ixdetro.MvViewSubscriber;
import app.ixdetro.PlayerBridge;
import app.ixdetro.PlayerController2;
import app.ixdetro.PlayerViewListener;
import ui.holder.ViewHolder;


import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Video, lyrics, controls, volume, full screen, play/pause, crop
 */

public class MvView extends ConstraintLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerViewListener {
    /**
     * Also serves as a shared lock: setFullscreen, exitImmersion, toggleCrop and ClickObserver
     * synchronize on this string's monitor so that mode changes don't interleave.
     */
    public static final String TAG = MvView.class.getName();
    /**
     * Ancestor whose height is switched between normalHeight and fullscreenHeight; it is searched
     * for only while null, on setFullscreen(true).
     */
    public ViewGroup fullscreenParent;
    public ViewHolder viewBinder;
    public PlayerController2 playerDelegate;
    public ConstraintSet baseConstraintSet;
    public ConstraintSet cropConstraintSet;
    public ConstraintSet fullscreenCropConstraintSet;
    public ConstraintSet transitionConstraintSet;
    /**
     * Last video size from LayoutRunnable, reused by setFullscreenImpl to refit without a new size
     * report.
     */
    public int videoWidth;
    public int videoHeight;
    public boolean isFullscreen;
    /**
     * True while the user drags mv_sb1; updateProgress skips its updates then, so the thumb and
     * time label follow the finger.
     */
    public boolean isSeeking;
    public int fullscreenHeight;
    /**
     * Height fullscreenParent had before the first entry to full screen; 0 until then.
     */
    public int normalHeight;
    public List<LyricLine> lyrics;
    public AudioManager audioManager;
    public SeekBar progressBar;
    public SeekBar volumeBar;
    public OnFullscreenListener fullscreenListener;
    public int backgroundColor;
    public VolumeReceiver volumeReceiver;
    /**
     * VolumeReceiver holds its listener only through a WeakReference, so this field keeps the
     * strong reference that stops the listener from being collected while the receiver is
     * registered.
     */
    private VolumeListener volumeChangeListener;
    /**
     * Set to 6 by exitImmersion and after a bar is released, and to 0 while a bar is held; the 500
     * ms interval from setFullscreen runs through MvViewSubscriber, which is given this view.
     */
    public long hideTimeout;
    /**
     * setFullscreen starts its interval only while this is null; leaving full screen and release
     * cancel it and clear it.
     */
    public Subscription hideDisposable;
    /**
     * Time of the last volume panel toggle, used by the 300 ms guard in onClick.
     */
    public long lastToggleTime = 0;
    /**
     * When true, toggleCrop switches layouts at once instead of animating them.
     */
    public boolean cropWithoutTransition;
    /**
     * Installed on the whole view only in full screen, where it tells one tap from several.
     */
    public View.OnClickListener clickListener = new ClickDebouncer(this);

    public MvView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Starts with the shared PlayerBridge instance; setPlayerDelegate can replace it.
        playerDelegate = PlayerBridge.INSTANCE;
    }

    /**
     * Forwards volume change broadcasts for the music stream to its listener, and drops them once
     * the listener has been collected.
     */
    public static class VolumeReceiver extends BroadcastReceiver {
        public WeakReference<VolumeListener> listener;

        public VolumeReceiver(VolumeListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Defaults to -1 when the extra is absent; -1 never equals STREAM_MUSIC, so the
                // broadcast is then ignored.
                final int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    VolumeListener volumeListener = listener.get();
                    if (Utils.isNotNull(volumeListener)) {
                        volumeListener.onVolumeChanged();
                    }
                }
            }
        }
    }

    public interface VolumeListener {
        void onVolumeChanged();
    }

    /**
     * Sets the seek bar maximum and the total time label from the player's duration;
     * updateProgress and seekTo use the same units directly.
     */
    public static void updateDuration(MvView owner) {
        int duration = owner.playerDelegate.getDuration();
        if (owner.progressBar != null) {
            owner.progressBar.setMax(duration);
        }
        owner.viewBinder.setText(R.id.mv_tv2, Utils.formatDuration(duration));
    }

    /**
     * Moves the seek bar and time label to the player's position and shows the lyric line that
     * contains it, unless the user is dragging the seek bar.
     */
    public static void updateProgress(MvView owner) {
        if (!owner.isSeeking) {
            int position = owner.playerDelegate.getCurrentPosition();
            if (owner.progressBar != null) {
                owner.progressBar.setProgress(position);
            }
            owner.viewBinder.setText(R.id.mv_tv1, Utils.formatDuration(position));
            String lyric = null;
            // Binary search over lines that must be in time order. A line matches when start <=
            // position <= end, and the first line's start counts as 0, so time before it still
            // shows that line. Example: lines [1000,4000], [4000,8000], [8000,12000] and position
            // 9000. Mid 1 ends at 8000, so lo becomes 2, and mid 2 matches. In a gap between lines
            // nothing matches, and mv_tv3 keeps its previous text.
            if (!Utils.isEmptyList(owner.lyrics)) {
                int hi = owner.lyrics.size() - 1;
                for (int lo = 0; lo <= hi; ) {
                    final int mid = (lo + hi) >>> 1;
                    final LyricLine line = owner.lyrics.get(mid);
                    if (position < (0 == mid ? 0 : line.mStartTime)) {
                        hi = mid - 1;
                    } else if (position > line.mEndTime) {
                        lo = mid + 1;
                    } else {
                        lyric = line.mContent;
                        break;
                    }
                }
            }
            if (lyric != null) {
                owner.viewBinder.setText(R.id.mv_tv3, lyric);
            }
        }
    }

    /**
     * Crop state is kept only in mv_iv3's selected flag, which getCurrentConstraintSet and
     * toggleCrop read back.
     */
    private void setCrop(boolean crop) {
        viewBinder.setSelected(R.id.mv_iv3, crop);
    }

    /**
     * Resizes fullscreenParent and refits the video; it does nothing while fullscreenParent is
     * null.
     */
    private void setFullscreenImpl(boolean fullscreen) {
        if (null != fullscreenParent) {
            isFullscreen = fullscreen;
            final int height = fullscreen ? fullscreenHeight : normalHeight;
            ViewGroup.LayoutParams params = fullscreenParent.getLayoutParams();
            // normalHeight is captured once, before params.height is overwritten. Example: with a
            // parent 600 px high, entering sets normalHeight to 600 and the height to
            // fullscreenHeight, and leaving restores 600.
            if (0 == normalHeight && isFullscreen) {
                normalHeight = params.height;
            }
            params.height = height;
            requestLayout();
            // Passes the new height directly, because getHeight() still reports the old size until
            // the requested layout has run.
            updateVideoLayout(videoWidth, videoHeight, getWidth(), height);
            // The tap debouncer is attached only in full screen; outside it the view takes no
            // clicks.
            setOnClickListener(isFullscreen ? clickListener : null);
            setClickable(isFullscreen);
            if (null != fullscreenListener) {
                fullscreenListener.onFullscreenChanged(isFullscreen);
            }
        }
    }

    /**
     * Immersion state lives in mv_iv2's selected flag, which isImmersion reads.
     */
    private void setImmersion(boolean immersion) {
        viewBinder.setSelected(R.id.mv_iv2, immersion);
    }

    /**
     * Animates to the current layout with mv_group1 hidden and the lyric view narrowed to 80 dp,
     * then marks immersion. Cloning the current set each time keeps earlier changes out of
     * transitionConstraintSet.
     */
    public final void enterImmersion() {
        transitionConstraintSet.clone(getCurrentConstraintSet());
        transitionConstraintSet.setVisibility(R.id.mv_group1, ConstraintSet.GONE);
        transitionConstraintSet.constrainWidth(R.id.mv_tv3, Utils.dpToPx(getContext(), 80F));
        applyConstraints(transitionConstraintSet, null);
        setImmersion(true);
    }

    /**
     * Pinning all four sides to the parent centres the surface; a size of 0 is ConstraintSet's
     * match-constraint, so that side stretches to the parent.
     */
    public final void applyVideoConstraints(ConstraintSet constraints, int width, int height) {
        constraints.constrainWidth(R.id.mv_texture_view, width);
        constraints.constrainHeight(R.id.mv_texture_view, height);
        constraints.connect(R.id.mv_texture_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraints.connect(R.id.mv_texture_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraints.connect(R.id.mv_texture_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraints.connect(R.id.mv_texture_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    @Override
    public void onTimeChanged(int width, int height) {
        // post runs the LayoutRunnable later on the UI thread, where the layout work is done.
        post(new LayoutRunnable(this, width, height));
    }

    @Override
    public void onViewAttached(View view) {
        if (null != view) {
            setVisibility(VISIBLE);
            // The id lets applyVideoConstraints and onViewReset find the surface, and index 0
            // draws it beneath the controls.
            view.setId(R.id.mv_texture_view);
            addView(view, 0, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onViewReset() {
        // Hides the view, removes the surface and drops the black background; release() then
        // unregisters the receiver, cancels the interval and clears the lyrics.
        setVisibility(INVISIBLE);
        removeView(findViewById(R.id.mv_texture_view));
        setBackgroundColor(Color.TRANSPARENT);
        release();
    }

    /**
     * Restores the current layout with an animation only when immersed, but always resets
     * hideTimeout to 6, so every control press sets it back.
     */
    public final void exitImmersion() {
        synchronized (TAG) {
            if (isImmersion()) {
                applyConstraints(getCurrentConstraintSet(), null);
                setImmersion(false);
            }
            hideTimeout = 6L;
        }
    }

    public final boolean isImmersion() {
        return viewBinder.isSelected(R.id.mv_iv2);
    }

    /**
     * Fits the video by aspect ratio and writes two results: the base and crop sets get the
     * letterboxed fit, and the full screen crop set gets a fill that overflows one side. Example:
     * a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.56) gives a fit of width 0 (the
     * parent width) and height 1080/1.78 = 607. The fill is width 1920*1.78 = 3413 and height 0
     * (the parent height). A video narrower than the view swaps these roles.
     */
    public final void updateVideoLayout(
            final float videoWidth, final float videoHeight,
            final float viewWidth, final float viewHeight
    ) {
        final float va = videoWidth / videoHeight;
        final float vb = viewWidth / viewHeight;
        final int texW;
        final int texH;
        final int texW2;
        final int texH2;
        if (vb < va) {
            texW = 0;
            texH = (int) (viewWidth / va);
            texW2 = (int) (viewHeight * va);
            texH2 = 0;
        } else {
            texW = (int) (viewHeight * va);
            texH = 0;
            texW2 = 0;
            texH2 = (int) (viewWidth / va);
        }
        applyVideoConstraints(baseConstraintSet, texW, texH);
        applyVideoConstraints(cropConstraintSet, texW, texH);
        applyVideoConstraints(fullscreenCropConstraintSet, texW2, texH2);
        // Applied at once without animation; clearing the stored set keeps the layout from
        // reapplying it over these params.
        getCurrentConstraintSet().applyTo(this);
        setConstraintSet(null);
        requestLayout();
        // Applying the set brought the controls back, so immersion is laid on again when it was
        // on.
        if (isFullscreen && isImmersion()) {
            enterImmersion();
        }
    }

    /**
     * Outside full screen the base set is used whatever the crop flag says.
     */
    private ConstraintSet getCurrentConstraintSet() {
        return isFullscreen ?
                (viewBinder.isSelected(R.id.mv_iv3) ? fullscreenCropConstraintSet : cropConstraintSet) :
                baseConstraintSet;
    }

    /**
     * Each step checks for null and clears its field, so a second call unregisters nothing and
     * cancels nothing.
     */
    public final void release() {
        synchronized (this) {
            if (null != volumeReceiver) {
                getContext().unregisterReceiver(volumeReceiver);
                volumeReceiver = null;
            }
            if (null != hideDisposable) {
                hideDisposable.cancel();
                hideDisposable = null;
            }
            lyrics = null;
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // mv_iv2 acts here as the exit button, while its selected flag also stores immersion.
        if (id == R.id.mv_iv2) { // exit full screen
            setFullscreen(false);
        } else if (id == R.id.mv_iv3) { // crop
            toggleCrop();
        } else if (id == R.id.mv_iv4) { // play/pause
            // Each control button first calls exitImmersion, which shows the controls and resets
            // hideTimeout.
            exitImmersion();
            playerDelegate.pause();
        } else if (id == R.id.mv_iv5) { // rewind
            exitImmersion();
            // Steps back 15 s and clamps at 0: at 10000 the target is -5000, so it seeks to 0.
            final int duration = playerDelegate.getCurrentPosition()
                    - 15000;
            playerDelegate.seekTo(duration >= 0 ? duration : 0);
        } else if (id == R.id.mv_iv6) { // fast forward
            exitImmersion();
            // Steps forward 15 s, clamped to the duration: with duration 200000 and position
            // 190000, 205000 becomes 200000.
            int progress = playerDelegate.getCurrentPosition() + 15000;
            playerDelegate.seekTo(progress > playerDelegate.getDuration() ?
                    playerDelegate.getDuration() : progress);
        } else if (id == R.id.mv_iv7) { // volume
            exitImmersion();
            // Ignores a second press within 300 ms, the length of the transition in
            // applyConstraints, so a toggle cannot start while the last one is running.
            if (System.currentTimeMillis() - lastToggleTime < 300) {
                return;
            }
            lastToggleTime = System.currentTimeMillis();
            ConstraintSet currentConstraintSet = getCurrentConstraintSet();
            // Hiding reapplies the current set and hides mv_sb2 only when the animation ends.
            // Showing widens mv_sb2 to 140 dp and mv_v2 to 200 dp and makes mv_sb2 visible as it
            // starts.
            if (viewBinder.isVisible(R.id.mv_sb2)) {
                applyConstraints(currentConstraintSet, new androidx.transition.TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(androidx.transition.Transition transition) {
                        viewBinder.setVisibleDeprecated(R.id.mv_sb2, false);
                    }
                });
            } else {
                transitionConstraintSet.clone(currentConstraintSet);
                transitionConstraintSet.constrainWidth(R.id.mv_sb2, Utils.dpToPx(getContext(), 140F));
                transitionConstraintSet.constrainWidth(R.id.mv_v2, Utils.dpToPx(getContext(), 200F));
                applyConstraints(transitionConstraintSet, new androidx.transition.TransitionListenerAdapter() {
                    @Override
                    public void onTransitionStart(androidx.transition.Transition transition) {
                        viewBinder.setVisibleDeprecated(R.id.mv_sb2, true);
                    }
                });
            }
            // The AudioManager and the receiver are set up on the first volume press after
            // creation or release. release unregisters the receiver.
            if (null == volumeReceiver) {
                audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (null != audioManager) {
                    // The bar uses the music stream's own 0..max range, so its progress can be
                    // passed straight to setStreamVolume; mv_iv7 is selected when the volume is 0.
                    volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeBar.setProgress(volume);
                    viewBinder.setSelected(R.id.mv_iv7, 0 == volume);
                    volumeReceiver = new VolumeReceiver(volumeChangeListener = new VolumeListener() {
                        @Override
                        public void onVolumeChanged() {
                            if (Utils.isNotNull(audioManager)) {
                                final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                LogHelper.log("onVolumeChanged: ", volume, TAG);
                                volumeBar.setProgress(volume);
                                viewBinder.setSelected(R.id.mv_iv7, 0 == volume);
                            }
                        }
                    });
                    // The broadcast keeps the bar and mv_iv7 in step with volume changes made
                    // outside this bar.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    getContext().registerReceiver(volumeReceiver, intentFilter);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act here; setProgress calls from updateProgress or the volume listener
        // arrive with fromUser false.
        if (fromUser) {
            int id = seekBar.getId();
            if (id == R.id.mv_sb1) {
                // Dragging only updates the time label; the seek itself happens in
                // onStopTrackingTouch.
                viewBinder.setText(R.id.mv_tv1, Utils.formatDuration(progress));
            } else if (id == R.id.mv_sb2) {
                if (null != audioManager) {
                    // FLAG_REMOVE_SOUND_AND_VIBRATE removes queued volume-change sounds or
                    // vibration, so dragging stays quiet.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (R.id.mv_sb1 == seekBar.getId()) {
            isSeeking = true;
        }
        exitImmersion();
        // While a bar is held hideTimeout stays 0; onStopTrackingTouch sets it back to 6 unless
        // the view is immersed.
        hideTimeout = 0;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (R.id.mv_sb1 == seekBar.getId()) {
            isSeeking = false;
            // The seek is issued once, on release, with the bar's final position.
            playerDelegate.seekTo(seekBar.getProgress());
        }
        if (!isImmersion()) {
            hideTimeout = 6L;
        }
    }

    /**
     * Returns false when already in the requested mode and true otherwise. Entering sets a black
     * background, looks up fullscreenParent and fullscreenHeight while the parent is unknown,
     * applies the height and starts a 500 ms interval on an IO thread that is observed on the main
     * thread. Leaving cancels that interval before restoring the height.
     */
    public boolean setFullscreen(final boolean fullscreen) {
        if (fullscreen) {
            setBackgroundColor(Color.BLACK);
            synchronized (TAG) {
                if (isFullscreen) {
                    return false;
                } else {
                    if (null == fullscreenParent) {
                        // the ancestor directly inside the player container is the view that gets resized
                        ViewGroup viewGroup = this;
                        do {
                            ViewParent parent = viewGroup.getParent();
                            if (null != parent && ((ViewGroup) parent).getId() == R.id.player_f1) {
                                fullscreenParent = viewGroup;
                                break;
                            } else {
                                viewGroup = (ViewGroup) parent;
                            }
                        } while (null != viewGroup);
                        Context context = getContext();
                        if (context instanceof Activity) {
                            Window window = ((Activity) context).getWindow();
                            if (null != window) {
                                View contentView = window.getDecorView().findViewById(android.R.id.content);
                                if (null != contentView) {
                                    fullscreenHeight = contentView.getHeight();
                                }
                            }
                        }
                    }
                    setFullscreenImpl(true);
                    if (null == hideDisposable) {
                        // doFinally runs ClearRequestTask when the interval ends by cancel, error
                        // or completion.
                        Flowable.interval(500, TimeUnit.MILLISECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(new ClearRequestTask(this))
                                .subscribe(new MvViewSubscriber(this));
                    }
                    return true;
                }
            }
        } else {
            synchronized (TAG) {
                if (!isFullscreen) {
                    return false;
                } else {
                    if (null != hideDisposable) {
                        hideDisposable.cancel();
                        hideDisposable = null;
                    }
                    setFullscreenImpl(false);
                }
                return true;
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Skips redundant calls; the field starts at 0, which is Color.TRANSPARENT, so a first
        // call with TRANSPARENT does nothing.
        if (color != backgroundColor) {
            backgroundColor = color;
            super.setBackgroundColor(color);
        }
    }

    public void setCropWithNoTransition(boolean cropWithoutTransition) {
        this.cropWithoutTransition = cropWithoutTransition;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setPlayerDelegate(PlayerController2 playerController) {
        playerDelegate = playerController;
    }

    /**
     * Does nothing outside full screen. Flips mv_iv3's flag: true moves to the full screen crop
     * set, where the video fills and overflows the view, and false moves back to the fitted crop
     * set.
     */
    public final void toggleCrop() {
        synchronized (TAG) {
            if (!isFullscreen) {
                return;
            }
            // Leaving immersion first clears mv_iv2, so the target set is applied without the
            // immersive changes.
            exitImmersion();
            boolean crop = !viewBinder.isSelected(R.id.mv_iv3);
            if (cropWithoutTransition) {
                (crop ? fullscreenCropConstraintSet : cropConstraintSet).applyTo(this);
                setConstraintSet(null);
                requestLayout();
            } else {
                applyConstraints(
                        crop ? fullscreenCropConstraintSet : cropConstraintSet,
                        null
                );
            }
            // The flag is updated last, so exitImmersion above still restored the layout of the
            // old crop state.
            setCrop(crop);
        }
    }

    /**
     * Order: the transition is begun before targetConstraints changes the layout. Then the
     * stored set is cleared and layout is requested.
     */
    public final void applyConstraints(final ConstraintSet targetConstraints, final androidx.transition.Transition.TransitionListener listener) {
        // All changes animate together (ordering 0 is TransitionSet.ORDERING_TOGETHER) over 300 ms
        // with a fast-out-slow-in curve; the optional listener lets callers act at start or end.
        androidx.transition.TransitionSet autoTransition = new androidx.transition.AutoTransition();
        autoTransition.setOrdering(0);
        autoTransition.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        autoTransition.setDuration(300);
        if (null != listener) {
            autoTransition.addListener(listener);
        }
        androidx.transition.TransitionManager.beginDelayedTransition(this, autoTransition);
        targetConstraints.applyTo(this);
        setConstraintSet(null);
        requestLayout();
    }

    /**
     * setFullscreenImpl calls this after each change, passing the new state.
     */
    public interface OnFullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
