/*
 * Shows a singer's ranking for a song: it loads rank pages through the presenter, fills header
 * views from the RankInfo it receives, and lets the user share the result or change whether their
 * rank is public. onPreCreate restores the song and record from saved state, and
 * onContentViewCreated wires the views and reloads the list. onLoadPage asks for page 1 or for
 * more, and the overridden callbacks setRankInfo, onRankLoaded, onLoadMoreFailed and onLastPage
 * update the screen. createShareImage draws an off-screen layout to a PNG and blocks until the
 * avatar images have loaded. While getRankType returns 2, every check against 2 takes its first
 * branch.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.page.kuro.prepare2.content.rank.RankAdapter;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import app.account.AccountBindingManager;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.Toaster;
import app.audio3.Utils;
import decoration.SpaceItemDecoration;
import app.dialog3.IosAlertBuilder;
import ui.holder.ViewHolderImpl;
import app.chorus.ChorusRankInfo;
import app.chorus.RankInfo;
import check.RecordData;
import app.data.PlayerSongInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class SingSongRankFragment extends RankInterface.RankView implements View.OnClickListener, RankAdapter.ItemListener<Object>, ShareManager.SharePageSource {
    public static final int ZERO_VALUE = 0;
    /**
     * Both fields are set only from the saved-state bundle in onPreCreate; setRankInfo, onLoadPage
     * and createShareImage use them without a null check.
     */
    public PlayerSongInfo song;
    public RecordData userProfile;

    /**
     * Null until setRankInfo stores a result; while null, load-more stays off and later pages are
     * not requested.
     */
    public RankInfo rankData;
    public ObjectAnimator alphaAnimator;
    public Animation slideInAnimation;
    /**
     * True when the record's share setting is not open; it decides whether fl1 is shown, whether
     * vs4 with its switch row is inflated, and whether the settings button saves.
     */
    public boolean showSelfRank;
    public ShareManager shareManager;
    /**
     * Kept across calls so createShareImage can return a PNG it has already written instead of
     * drawing it again.
     */
    public String imagePath;

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Places 5dp, converted to pixels for this screen, between items of the vertical list.
        return new SpaceItemDecoration(RecyclerView.VERTICAL, Utils.dpToPx(getContext(), 5f));
    }

    public int getRankType() {
        return 2;
    }

    @Override
    public final int getLayoutId() {
        // getRecyclerViewId must pick the list id from the same layout chosen here.
        return 2 == getRankType() ? R.layout.fragment_sing_song_rank_2 : R.layout.layout_recycler_view;
    }

    @Override
    public final int getRecyclerViewId() {
        return 2 == getRankType() ? R.id.sing_song_rank_rv1 : R.id.rv;
    }

    @Override
    public RankAdapter createAdapter() {
        RankAdapter adapter = new RankAdapter(getContext());
        adapter.viewType = 101;
        adapter.colorMode = getRankType();
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onVisibilityChanged(boolean first, boolean visible) {
    }

    @Override
    public void onRankLoaded() {
        listController.finishRefresh();
    }

    @Override
    public void onActionDone() {
        navigateBack();
    }

    @Override
    public void showError2(String error) {
        Toaster.showError(getContext(), error);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // More pages are allowed once rank data exists and either no page info has arrived yet or
        // the page reports a next one.
        return null != rankData && (null == rankPage || rankPage.hasNextPage());
    }

    @Override
    public void setRankInfo(RankInfo info) {
        rankData = info;
        if (2 != getRankType()) {
            return;
        }
        if (Utils.isNotNull(rankData)) {
            int level = rankData.getLevelType();
            // Level -1 and any unknown level inflate vs3, level 0 inflates vs2 and level 1
            // inflates vs1.
            switch (level) {
                default:
                case -1:
                    viewDelegate.inflateViewStub(R.id.sing_song_rank_vs3);
                    break;
                case 0:
                    viewDelegate.inflateViewStub(R.id.sing_song_rank_vs2);
                    break;
                case 1:
                    viewDelegate.inflateViewStub(R.id.sing_song_rank_vs1);
                    break;
            }
            setViewText(R.id.sing_song_rank_tv1, song.title);
            viewDelegate.setSelected(R.id.sing_song_rank_tv1, true);
            // The city, or nothing when null, is put in front of the localized pattern, and the
            // result is then formatted with the rank number.
            setViewText(R.id.sing_song_rank_tv2, String.format(Locale.getDefault(), (null == rankData.mCity ? "" : rankData.mCity) + getString(R.string.app_sing_rank_num_title), rankData.mRankNumInt));
            // A chorus result shows its calculated score, any other result the record's own score,
            // to two decimals: 87.456 becomes "87.46".
            setViewText(R.id.sing_song_rank_tv10, String.format(Locale.getDefault(), "%.2f", info instanceof ChorusRankInfo ? ((ChorusRankInfo) info).getChorusCalculatedScore() : userProfile.score));
            setViewText(R.id.sing_song_rank_tv6, rankData.mTitle1);
            setViewText(R.id.sing_song_rank_tv7, rankData.mAllRankScore);

            // Only levels 1 and -1 fill these views; an unknown level such as 5 inflates vs3 but
            // leaves tv8 and tv9 unset.
            if (1 == level || -1 == level) {
                setViewText(R.id.sing_song_rank_tv8, rankData.mTitle2);
                String text = String.format(Locale.getDefault(), getString(R.string.app_sing_rank_01), Utils.extractDigits(rankData.mAllRankNum));
                SpannableString span = new SpannableString(text);
                int color = Color.parseColor("#FEF584");
                // Colours from index 2 up to two characters before the end, leaving two characters
                // plain at each end; the text needs at least four characters, or setSpan throws.
                span.setSpan(new ForegroundColorSpan(color), 2, text.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setViewText(R.id.sing_song_rank_tv9, span);
            }
            if (1 == level || 0 == level) {
                setViewText(R.id.sing_song_rank_tv5, rankData.getTip());
                // Level 1 takes the small icon and level 0 the big one.
                int rankIcon = getRankIconRes(level, rankData.getLevel());
                viewDelegate.setImageResource(R.id.sing_song_rank_iv3, rankIcon);
            }

            setViewText(R.id.sing_song_rank_tv14, rankData.mTitle3);
            // With showSelfRank the switch row is inflated and made clickable; otherwise vs5
            // appears only when the rank-public flag is not 0.
            if (showSelfRank) {
                viewDelegate.inflateViewStub(R.id.sing_song_rank_vs4);
                viewDelegate.setOnClickListener(R.id.sing_song_rank_v5, this);
            } else if (rankData.getRankPublic() != 0) {
                viewDelegate.inflateViewStub(R.id.sing_song_rank_vs5);
            }
        } else {
            // No rank data: the done button tv13 is shown so the user can close the page.
            viewDelegate.setVisibility(R.id.sing_song_rank_tv13, View.VISIBLE);
            viewDelegate.setOnClickListener(R.id.sing_song_rank_tv13, this);
        }
    }

    /**
     * Maps a grade string to its icon; level 1 selects the small drawable and any other level the
     * big one. A null or unknown grade falls back to the C icons, so getRankIconRes(0, "AA") gives
     * aa_big and getRankIconRes(1, null) gives c.
     */
    public final int getRankIconRes(int level, String rankLevel) {
        if ("AAA+".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_aaa_plus : R.drawable.sing_song_rank_aaa_plus_big;
        } else if ("AAA".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_aaa : R.drawable.sing_song_rank_aaa_big;
        } else if ("AA".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_aa : R.drawable.sing_song_rank_aa_big;
        } else if ("A".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_a : R.drawable.sing_song_rank_a_big;
        } else if ("B".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_b : R.drawable.sing_song_rank_b_big;
        } else if ("C".equals(rankLevel)) {
            return 1 == level ? R.drawable.sing_song_rank_c : R.drawable.sing_song_rank_c_big;
        } else {
            return 1 == level ? R.drawable.sing_song_rank_c : R.drawable.sing_song_rank_c_big;
        }
    }

    @Override
    public void onLoadMoreFailed() {
        if (2 != getRankType()) {
            return;
        }
        // Nothing fades in over an empty list.
        if (listController.isEmpty()) {
            return;
        }
        // The fade runs only while fl1 is still showing, and is stored so onLastPage and
        // onDestroyView can cancel it.
        if (View.GONE != viewDelegate.getVisibility(R.id.sing_song_rank_fl1)) {
            alphaAnimator = ObjectAnimator.ofFloat(findViewById2(R.id.sing_song_rank_ll2), "alpha", 0f, 1f);
            alphaAnimator.setDuration(1000);
            alphaAnimator.start();
        }
    }

    @Override
    public void onLastPage() {
        if (2 != getRankType()) {
            return;
        }
        // On the last page fl2 slides in; when the slide starts, any pending fade is stopped and
        // fl1 is swapped out for fl2.
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_left_in);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != alphaAnimator) {
                    alphaAnimator.cancel();
                    alphaAnimator = null;
                }
                viewDelegate.setVisibility(R.id.sing_song_rank_fl1, View.GONE);
                viewDelegate.setVisibility(R.id.sing_song_rank_fl2, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById2(R.id.sing_song_rank_fl2).startAnimation(slideInAnimation);
    }

    public final void navigateBack() {
        // Closes only when hosted inside a RankDialogFragment; under any other parent it does
        // nothing.
        if (getParentFragment() instanceof RankDialogFragment) {
            ((RankDialogFragment) getParentFragment()).dismissSafely();
        }
    }


    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        if (2 == getRankType()) {
            // Set before reload() starts loading, because setRankInfo and the settings button read
            // it.
            showSelfRank = !RecordUtils.isRecordShareOpen(userProfile);
            if (showSelfRank) {
                viewDelegate.setVisibility(R.id.sing_song_rank_fl1, View.VISIBLE);
            }
            viewDelegate.setOnClickListener(R.id.sing_song_rank_tv11, this);
            viewDelegate.setOnClickListener(R.id.sing_song_rank_tv12, this);
        } else {
            // -1 is the ARGB int for opaque white.
            listController.footer.setLoadingTextColor(-1);
        }
        listController.reload();
    }

    @Override
    public void onLoadPage(int page) {
        // The first page sends the current rankData along with the record path, song, score and
        // room code; later pages are requested only once rankData exists, and start after the last
        // rank of the stored page, or from 0 when there is none.
        if (1 == page) {
            getPresenter2().loadRank(userProfile.getPathForType(261, true),
                    song.songId,
                    userProfile.score,
                    getRoomCode(),
                    rankData
            );
        } else {
            if (null != rankData) {
                int lastRankNum = Utils.isNotNull(rankPage) ? rankPage.getLastRank() : 0;
                getPresenter2().loadMoreRank(song.songId, lastRankNum, rankData.mRankType, getRoomCode(), userProfile.getSource());
            }
        }
    }


    public final String getRoomCode() {
        // A room code is sent only for a record that has a duration and type 3; every other case
        // sends an empty string.
        if (Utils.isNotNull(userProfile) && SongFileUtils.hasDuration(userProfile) && 3 == userProfile.type) {
            return userProfile.roomCode;
        }
        return "";
    }

    /**
     * Returns the PNG path, or null on any failure. It blocks its caller until the avatar
     * callbacks count down, so the caller's thread must not be one those callbacks need.
     */
    public String createShareImage() {
        File file;
        // reuse an earlier image if it exists and is not empty
        if (Utils.hasText(imagePath) && (file = new File(imagePath)).exists() && 0L < file.length()) {
            Logger2.logDebug(TAG, "provideSingSongRankImage: already provided.");
            return imagePath;
        }
        // A new timestamped name is made only when no path exists yet; a path kept from before,
        // whose file was missing or empty, is reused after the delete clears it.
        if (Utils.isEmptyString(imagePath)) {
            imagePath = RecordUtils.getStoragePath() + System.nanoTime() + "_ssr.png";
        }
        FileUtils.deleteFile(imagePath);

        Bitmap bitmap = null;
        FileOutputStream stream = null;
        ViewHolderImpl holder = null;
        try {
            View layout = getLayoutInflater().inflate(R.layout.layout_share_sing_song_rank, null);
            holder = new ViewHolderImpl(layout);
            // Mirrors the on-screen header: rank text, big grade icon, "title-artist", two-decimal
            // score and the logged-in account name.
            holder.setText(R.id.share_sing_song_rank_tv8, String.format(Locale.getDefault(), (null == rankData.mCity ? "" : rankData.mCity) + getString(R.string.app_sing_rank_num_title), rankData.mRankNumInt));
            holder.setImageResource(R.id.share_sing_song_rank_iv1, getRankIconRes(0, rankData.getLevel()));
            holder.setText(R.id.share_sing_song_rank_tv7, song.title + "-" + song.mArtist);
            holder.setText(R.id.share_sing_song_rank_tv9, String.format(Locale.getDefault(), "%.2f", rankData instanceof ChorusRankInfo ? ((ChorusRankInfo) rankData).getChorusCalculatedScore() : userProfile.score));
            holder.setText(R.id.share_sing_song_rank_tv1, AccountBindingManager.getInstance().getAccountName(AccountBindingManager.getInstance().getLoginId()));
            if (rankData instanceof ChorusRankInfo) {
                holder.setVisibility(R.id.share_sing_song_rank_group1, View.VISIBLE);
                holder.setText(R.id.share_sing_song_rank_tv2, ((ChorusRankInfo) rankData).getNickName2());
            }
            if (Utils.hasItems(rankData.mRanks)) {
                Object temp = rankData.mRanks.get(0);
                // Only the first rank entry is used; a chorus entry gives two head URLs and a
                // plain entry one, and the counter starts at that count.
                String[] headLinks = temp instanceof ChorusRankInfo.ChorusRankUser ? new String[]{((ChorusRankInfo.ChorusRankUser) temp).mHeadUrl, ((ChorusRankInfo.ChorusRankUser) temp).getHeadUrl2()} : new String[]{((RankInfo.RankUser) temp).mHeadUrl};
                Object lock = new Object();
                int[] counter = new int[]{headLinks.length};
                runOnMainThread(new ImageLoadTask(this, headLinks, lock, counter, holder));
                synchronized (lock) {
                    // Each wait ends after at most 20 seconds, but the loop runs again while the
                    // counter is above zero, so it leaves only after every callback has counted
                    // down. An interrupt is caught below, which deletes the file and returns null.
                    while (counter[0] > 0) {
                        Logger2.logInfo(TAG, "provideSingSongRankImage: " + counter[0]);
                        lock.wait(20000);
                    }
                    Logger2.logInfo(TAG, "provideSingSongRankImage: load image finished.");
                }
            }

            // Measure the layout
            final int desiredWidth = 750, desiredHeight = 750;
            // EXACTLY makes the measured size 750x750 whatever the screen size.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY);
            layout.measure(widthMeasureSpec, heightMeasureSpec);

            // Layout the view
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

            // Create a bitmap to draw the view
            bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);

            // Create a canvas to draw the view onto the bitmap
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE); // Set background color
            layout.draw(canvas);

            stream = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return imagePath;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TAG, "createSingSongRankImage: ", e);
            // Removes any partly written file; the method then falls through to return null.
            FileUtils.deleteFile(imagePath);
        } finally {
            // Runs on both success and failure, so the stream, bitmap and off-screen holder are
            // released whichever way the method ends.
            Utils.closeQuietly(stream);
            Utils.recycleBitmap(bitmap);
            if (null != holder) {
                holder.destroy();
            }
        }
        return null;
    }

    /**
     * Switch on stores rankPublic 0 and switch off stores 1; that mapping is the reverse of the
     * switch state.
     */
    public final void updateSwitchState(boolean on) {
        View sw = requireView(R.id.sing_song_rank_sw1);
        if (sw instanceof Switch) {
            ((Switch) sw).setChecked(on);
        }
        CharSequence text;
        if (on) {
            text = getString(R.string.app_sing_rank_04);
        } else {
            SpannableString span = new SpannableString(getString(R.string.app_sing_rank_05));
            // Colours characters 5 to 7 of the off text, which must be at least eight characters
            // long.
            span.setSpan(new ForegroundColorSpan(0xFFFF7F44), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = span;
        }
        setViewText(R.id.sing_song_rank_tv16, text);
        if (Utils.isNotNull(rankData)) {
            rankData.setRankPublic(on ? 0 : 1);
        }
    }

    @Override
    public void onPreCreate(Bundle state) {
        if (null != state) {
            // The bundle keys are the class names; with a null state both fields keep their
            // current values.
            song = (PlayerSongInfo) state.getSerializable(PlayerSongInfo.class.getName());
            userProfile = (RecordData) state.getSerializable(RecordData.class.getName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.sing_song_rank_tv11 == id) {
            //share
            if (Utils.isNull(shareManager)) {
                shareManager = new ShareManager(this);
            }
            // Registers this fragment as the page source before showing the share channels.
            shareManager.shareType = 9;
            shareManager.shareTitle = "";
            shareManager.shareDesc = "";
            shareManager.shareUrl = "";
            shareManager.copyLinkEnabled = false;
            shareManager.sharePage = this;
            shareManager.showShareChannels(R.string.app_sing_rank_02);
        } else if (R.id.sing_song_rank_tv13 == id) {
            //完成
            navigateBack();
        } else if (R.id.sing_song_rank_tv12 == id) {
            //setting
            if (showSelfRank) {
                if (Utils.isNotNull(rankData)) {
                    getPresenter2().saveRankSetting(rankData);
                } else {
                    String error = getString(R.string.server_exception);
                    Toaster.showError(getContext(), error);
                    navigateBack();
                }
            } else {
                navigateBack();
            }
        } else if (R.id.sing_song_rank_v5 == id) {
            // A rank that is already hidden (1) is made public straight away; otherwise a dialog
            // asks, and button index 1 turns the switch off while any other index turns it on.
            if (Utils.isNotNull(rankData) && 1 == rankData.getRankPublic()) {
                updateSwitchState(true);
            } else {
                IosAlertBuilder builder = new IosAlertBuilder(getContext(), index -> {
                    updateSwitchState((1 != index));
                });
                builder.setCancelable2(false);
                builder.setTitle(getString(R.string.app_sing_rank_08));
                builder.setMessage(getString(R.string.app_sing_rank_07));
                builder.setButtons(getString(R.string.dia_ok_str), getString(R.string.give_gift_dialog_03));
                builder.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both animations are cancelled and cleared so none keeps running against views that have
        // been destroyed.
        if (null != slideInAnimation) {
            slideInAnimation.cancel();
            slideInAnimation = null;
        }
        if (null != alphaAnimator) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    @Override
    public void showToast2(String error) {
        Toaster.showToast(getActivity(), error);
    }
}
