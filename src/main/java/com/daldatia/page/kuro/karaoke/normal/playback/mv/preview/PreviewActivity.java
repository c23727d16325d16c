/*
 * Screen that previews a chosen video against recorded music, lets the user slide a crop window
 * when the video is longer than the music, and exports the composite. onCreate reads the intent
 * extras, sets up the crop control and starts the model's preview task, while onPresenterReady
 * binds three observers to the view model's LiveData. Buttons play or pause, step the crop window,
 * or start an export whose progress reaches a cancelable dialog through muxResult. When an export
 * finishes, both file paths are returned to the caller.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.mv.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import io.reactivex.schedulers.Schedulers;

import check.RecordMagicValues;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.kuro.karaoke.normal.playback.mv.select.VideoListData;
import com.daldatia.widget.CropVideoView;
import com.daldatia.widget.MTopBar;
import com.daldatia.widget.VideoView;

import com.lorvevo.app.kge.R;

import app.audio3.ExtensionsKt;
import app.audio3.RecordUtils;
import app.audio3.Utils;

import app.dialog2.BaseDialogFragment2;
import app.dialog2.CancelableProgressDialog;

import app.style.TextViewStyles;

public class PreviewActivity extends MvpActivity
        implements PreviewInterface.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CancelableProgressDialog.ActionListener, CropVideoView.Listener, VideoView.VideoSizeListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; ProgressObserver checks it so
     * playback updates don't fight a drag.
     */
    public boolean isTracking;
    public CropVideoView cropView;

    /**
     * Called by the export dialog, which onClick registers this activity with. It cancels any
     * pending request and republishes the shared muxState object with both fields zeroed.
     */
    @Override
    public void onAction() {
        PreviewViewModelImpl presenter = (PreviewViewModelImpl) getPresenter4();
        // pendingPath is cleared after cancelling, so a second cancel does not repeat the request.
        if (Utils.isNotNull(presenter.pendingPath)) {
            presenter.cancelRequest(presenter.pendingPath);
            presenter.pendingPath = null;
        }
        PreviewPlayer.PlaybackProgress state = presenter.muxState;
        state.duration = 0;
        state.position = 0;
        presenter.muxResult.setValue(state);
    }

    /**
     * The observers use this activity as lifecycle owner, so they only receive values while it is
     * started and are removed when it is destroyed.
     */
    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        PreviewViewModelImpl presenter = (PreviewViewModelImpl) viewModel;
        ((PreviewViewModelImpl) getPresenter4()).playingState.observe(this, new PlayingObserver(this));
        ((PreviewViewModelImpl) getPresenter4()).positionState.observe(this, new ProgressObserver(this));
        ((PreviewViewModelImpl) getPresenter4()).durationState.observe(this, new DurationObserver(this));
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_mvp_base_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_preview);
        MTopBar bar = getTopBar();
        bar.setCenterTitle(R.string.mv_preview);
        bar.setLeftIconVisible(true);
        bar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        bar.setBackground(null);
        // Without an intent nothing past the top bar is set up, so no preview task starts and no
        // click listeners are attached.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras fall back to 0; prelude_position is read as a long and narrowed to int.
        long duration = intent.getLongExtra("duration", 0);
        RecordMagicValues magicValues = (RecordMagicValues) intent.getSerializableExtra("magic_value");
        int prelude = (int) intent.getLongExtra("prelude_position", 0);
        VideoListData.VideoItem video = (VideoListData.VideoItem) intent.getSerializableExtra("video");
        // cropping is only offered when the video is longer than the music
        setProgressVisible(R.id.mv_preview_group1, duration < video.duration);
        this.cropView = (CropVideoView) findTypedView(R.id.mv_preview_cvv1);
        VideoView videoView = (VideoView) findTypedView(R.id.mv_preview_vv1);
        // For example, music 30 and video 45 in the same units give the crop a duration of 30 and
        // a maximum of 45, leaving 15 for the window to slide. When the video is no longer than
        // the music, this block is skipped and the crop group's visibility is set with false.
        if (duration < video.duration) {
            setTextOfView(R.id.mv_preview_tv3, getString(R.string.music_time) + Utils.formatDuration(duration));
            CropVideoView crop = this.cropView;
            crop.setDuration((int) duration);
            crop.setMax((int) video.duration);
            crop.setImageHelper(getImageHelper());
            crop.setVideoInfo(video.path);
            crop.setListener(this);
            // The forward step button starts selected; updateControls later rewrites the selection
            // of both step buttons.
            viewDelegate.setSelected(R.id.mv_preview_iv3, true);
            viewDelegate.setText(R.id.mv_preview_tv6, Utils.formatDuration(video.duration));
            videoView.setOnVideoSizeChangedListener(this);
        }
        TextViewStyles.reset(findTypedView(R.id.mv_preview_tv4));
        TextViewStyles.setSolidColor(findTypedView(R.id.mv_preview_tv4), -2023350);
        TextViewStyles.setCornerRadius(findTypedView(R.id.mv_preview_tv4), Utils.dpToPx(this, 50.0F));
        PreviewViewModelImpl presenter = (PreviewViewModelImpl) getPresenter4();
        if (!Utils.isNull(videoView) && !Utils.isNull(video)) {
            // A missing magic_value extra is replaced by a default-constructed RecordMagicValues,
            // so createPreviewTask always receives one.
            if (magicValues == null) {
                magicValues = new RecordMagicValues();
            }
            presenter.subscribe(presenter.getModel().createPreviewTask(videoView, video, magicValues, prelude), new PreviewStartAction(presenter));
        }
        ((SeekBar) findTypedView(R.id.mv_preview_sb1)).setOnSeekBarChangeListener(this);
        viewDelegate.setOnClickListeners(this, R.id.mv_preview_iv1, R.id.mv_preview_tv4, R.id.mv_preview_iv2, R.id.mv_preview_iv3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mv_preview_iv1) {
            // Selection mirrors PlayingObserver's state: selected means playing, so the tap
            // pauses; otherwise it plays.
            if (viewDelegate.isSelected(R.id.mv_preview_iv1)) {
                ExtensionsKt.subscribeCompletableQuietly(((PreviewViewModelImpl) getPresenter4()).getModel().pause());
            } else {
                ExtensionsKt.subscribeCompletableQuietly(((PreviewViewModelImpl) getPresenter4()).getModel().play());
            }
        } else if (id == R.id.mv_preview_iv2) {
            // move the crop window back by one step
            CropVideoView crop = this.cropView;
            crop.offsetBy(-crop.step);
            // refresh follows each offset so the control redraws at the moved window.
            crop.refresh();
        } else if (id == R.id.mv_preview_iv3) {
            // move the crop window forward by one step
            CropVideoView crop = this.cropView;
            crop.offsetBy(crop.step);
            crop.refresh();
        } else if (id == R.id.mv_preview_tv4) {
            final CancelableProgressDialog dialog = new CancelableProgressDialog();
            dialog.listener = this;
            dialog.messageRes = R.string.cancel_mux;
            // Removing the muxResult observers on dismiss stops later states from acting on a
            // closed dialog.
            dialog.dismissListener = new BaseDialogFragment2.DismissListener() {
                @Override
                public void onFragmentDismissed(DialogFragment fragment) {
                    ((PreviewViewModelImpl) getPresenter4()).muxResult.removeObservers(fragment);
                }
            };
            dialog.showInManager(getSupportFragmentManager());
            ((PreviewViewModelImpl) getPresenter4()).muxResult.observe(dialog, new Observer<PreviewPlayer.PlaybackProgress>() {
                @Override
                public void onChanged(PreviewPlayer.PlaybackProgress state) {
                    if (Utils.isNotNull(state)) {
                        // a non-zero state ends the mux; 100 means it finished
                        if (state.duration != 0) {
                            dialog.dismissSafely();
                            // A non-zero duration other than 100 only closes the dialog and keeps
                            // the screen open. A duration of 100 returns both paths with RESULT_OK
                            // (-1) and finishes.
                            if (100 == state.duration) {
                                Intent intent = new Intent();
                                // Built the same way as the storagePath and coverPath given to
                                // exportComposite below, so the caller receives the paths handed
                                // to the export.
                                intent.putExtra("composite_video_path", RecordUtils.getRecordRootPath() + ".composite");
                                intent.putExtra("composite_cover_path", getCompositeCoverPath());
                                setResult(-1, intent);
                                finish();
                                return;
                            }
                            return;
                        }
                        // Zero duration means the export is still running, and position becomes
                        // the dialog's progress; for example, 40 shows 40.
                        dialog.setProgress(state.position);
                    }
                }
            });
            PreviewViewModelImpl presenter = (PreviewViewModelImpl) getPresenter4();
            String storagePath = RecordUtils.getRecordRootPath() + ".composite";
            String coverPath = getCompositeCoverPath();
            ProgressObserver2 progressObserver2 = new ProgressObserver2(presenter, storagePath, coverPath);
            // The export runs on the io scheduler, starts at the crop window's start, and reports
            // to ProgressObserver2 built with the same two paths.
            presenter.addSubscribe2(presenter.getModel().exportComposite(storagePath, coverPath, this.cropView.getStart()), Schedulers.io(), progressObserver2, null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the label and bar here; progress set in code from ProgressObserver is
        // not echoed back.
        if (fromUser) {
            viewDelegate.setText(R.id.mv_preview_tv1, Utils.formatDuration(progress));
            viewDelegate.setProgress2(R.id.mv_preview_sb1, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PreviewViewModelImpl presenter = (PreviewViewModelImpl) getPresenter4();
        // The released position is passed as both the position and the duration argument, with
        // play false, so this call does not start playback.
        presenter.seekAndResume(seekBar.getProgress(), seekBar.getProgress(), false);
        this.isTracking = false;
    }

    public final String getCompositeCoverPath() {
        // Joins the storage root, a fixed name and the .composite suffix; both the result extra
        // and the export use this value.
        return RecordUtils.getStoragePath() + "rFile07" + ".composite";
    }

    /**
     * Shows the crop length and sets each step button's selection from the flags. It then seeks to
     * 0 with the new duration and starts playback; the position argument is not used.
     */
    public void updateControls(int duration, int position, boolean enablePrevious, boolean enableNext) {
        viewDelegate.setText(R.id.mv_preview_tv5, Utils.formatDuration(duration));
        viewDelegate.setSelected(R.id.mv_preview_iv2, enablePrevious);
        viewDelegate.setSelected(R.id.mv_preview_iv3, enableNext);
        ((PreviewViewModelImpl) getPresenter4()).seekAndResume(0, duration, true);
    }
}
