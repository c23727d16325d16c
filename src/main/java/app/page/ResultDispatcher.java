/*
 * Handles values from an androidx Observer, with kind choosing one of five screens and target cast
 * to that screen's type. Kinds 0 and 1 store the emitted model and fill the screen's list. Kind 2
 * launches the emitted song from a waiting fragment. Kind 3 turns a song's play info into the full
 * player screen, or on failure into a skip or a closing dialog. Any other kind updates a preview's
 * like state and broadcasts it. The emitted value's type must match the kind, or the cast throws.
 */
package app.page;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.chorus.KSongInfo;
import app.chorus.OverseasManager;
import app.chorus.ShareRecord;
import app.dialog2.AlertDialogBuilder;
import app.emoji.EmojiManager;
import app.liveroom.RecentBrowseRoom;
import app.live.room.RoomReward;
import app.live.waiting.WaitingFragment;
import app.online.OnlinePlayerManager;
import app.player.CommonPlayerFragment;
import app.roomlist.SimpleRoomInfo;
import app.room.reward.RoomRewardDialog;
import app.song.Song;
import app.song.SongUploadInfo;

import com.daldatia.custom.CustomTextView;
import com.daldatia.page.live.main.recent.RecentActivity;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import com.daldatia.page.online.player.PlayerController;
import com.daldatia.page.picture.PreviewActivity;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import player.FinishAction;
import player.FinishActivityAction;
import player.HidePlayerIconRunnable;
import player.PlayerMediaInfo;
import player.PlayerPagerAdapter;
import player.PlayerRecordInfo;
import player.ResetPlayerAction;

import app.audio3.BlockGuard;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.Utils;

import app.util.KuroAppUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import multitrack.MultiTrackPlayerFragment;
import broadcast.ShareBroadcastFilter;

public final class ResultDispatcher implements Observer<Object> {
    // Selects which screen's observer logic handles the emitted value
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object objectValue) {
        // Every case returns, so none falls through. Any kind outside 0 to 3 lands in the preview
        // branch.
        switch (this.kind) {
            case 0:
                RecentActivity recentActivity = (RecentActivity) this.target;
                RecentBrowseRoom browseRoom = (RecentBrowseRoom) objectValue;
                Intrinsics.checkNotNullParameter(recentActivity, "this$0");
                recentActivity.model = browseRoom;
                List<SimpleRoomInfo> items = browseRoom.getRoomList();
                recentActivity.listController.setData(items);
                return;
            case 1:
                RoomRewardDialog dialog = (RoomRewardDialog) this.target;
                RoomReward reward = (RoomReward) objectValue;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.model = reward;
                String title = reward.getRewardTitle();
                dialog.viewHelper.setText(R.id.dialog_room_reward_tv2, title);
                dialog.listController.setData(reward.getUserList());
                return;
            case 2:
                SongListProxy.SongActionHelper.launchSong(SongListProxy.companion, (KSongInfo) objectValue, null, (WaitingFragment) this.target, 2);
                return;
            case 3:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                Song song = (Song) objectValue;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(song, "it");
                // When the overseas check returns true, nothing else is done with this value. Only
                // a false result goes on to show the title and handle the reply.
                if (!OverseasManager.checkOverseasAlertDefault(song, playerActivity, 0, ResetPlayerAction.INSTANCE, 4)) {
                    // The title is shown for every reply that passes the overseas check, whether
                    // it succeeded or failed.
                    playerActivity.showTitle("get_play_info");
                    // A song that cannot be played (its play info reply failed, and its message
                    // says why) either skips to the next recommendation or shows a blocking dialog
                    // that finishes the activity. Skipping needs a next recommendation and must
                    // not be the first launch.
                    if (song.isSuccess()) {
                        // The song is stored as the current play info before the blacklist check,
                        // so it is kept even when that check stops the refresh below.
                        playerActivity.playInfo = song;
                        // Only a true result from the blacklist check continues. A false result
                        // skips playback and the whole screen refresh.
                        if (BlockGuard.INSTANCE.checkBlackList(BlockGuard.BlockType.PLAY, song, playerActivity, playerActivity, playerActivity, new FinishActivityAction(playerActivity))) {
                            // A pending recordId means this reply should also start playback. The
                            // upload info is copied into a PlayerRecordInfo and sent to the shared
                            // controller.
                            if (Utils.isNotNull(playerActivity.recordId)) {
                                PlayerController controller = PlayerController.instance;
                                SongUploadInfo songUploadInfo = song.toUploadInfo();
                                String songName = songUploadInfo.songName;
                                String usrId = songUploadInfo.usrId;
                                String head = songUploadInfo.usrHeadUrl;
                                String nickname = songUploadInfo.usrNickName;
                                String mp3Url = songUploadInfo.getMp3Url();
                                String recId = songUploadInfo.encodedRecId;
                                int shareId = songUploadInfo.shareId;
                                boolean canComment = songUploadInfo.isOfficial;
                                int extend = songUploadInfo.extraCount;
                                int originalType = songUploadInfo.chorusCount;
                                int authorityDynamic = songUploadInfo.limitType;
                                Intrinsics.checkNotNullExpressionValue(recId, "recId");
                                // Fields are passed by position: isOfficial fills the canComment
                                // slot, chorusCount fills originalType, extraCount fills extend,
                                // and limitType fills authorityDynamic.
                                PlayerRecordInfo recordInfo = new PlayerRecordInfo(songName, head, usrId, nickname, shareId, recId, mp3Url, false, null, canComment, originalType, extend, null, Integer.valueOf(authorityDynamic), 4480);
                                // The pending feature moves onto this record and is then reset to
                                // 0, so it applies to this one playback only.
                                recordInfo.feature = playerActivity.feature;
                                playerActivity.feature = 0;
                                controller.play(recordInfo);
                                // Clearing recordId stops a later emission to this observer from
                                // starting playback again.
                                playerActivity.recordId = null;
                            }
                            if (song.isTypeOfficial()) {
                                int parseIntOrZero = Utils.parseIntOrZero(song.getShareIdOrMessage());
                                ((PlayerInterface.PlayerPresenter) playerActivity.getPresenter4()).loadShareDetail(parseIntOrZero, "0", "0", 0);
                            }
                            // Official songs hide the top bar's right icon. Below, they also hide
                            // the forward count and the player_bottom_v1 view.
                            playerActivity.getTopBar().setRightIconVisible(!song.isTypeOfficial());
                            playerActivity.setTopBarTitle(song.getSongName());

                            // The status view may be absent, so web-URL auto-linking is applied
                            // only when the view is found. Its text is then set from the share
                            // content with emoji spans.
                            CustomTextView customTextView = (CustomTextView) playerActivity.findChildView(R.id.online_player_status);
                            if (customTextView != null) {
                                customTextView.setAutoLinkWebUrl(song.isGfrz());
                            }
                            EmojiManager emojiManager = EmojiManager.INSTANCE;
                            String orgShareContent = song.getOrgShareContent();
                            Intrinsics.checkNotNullExpressionValue(orgShareContent, "playInfo.orgShareContent");
                            playerActivity.setTextOfView(R.id.online_player_status, EmojiManager.buildSpannable$default(emojiManager, orgShareContent, 0, 0, 6));
                            playerActivity.setTextOfView(R.id.online_player_play_count, String.valueOf(song.getListenCount()));
                            playerActivity.setTextOfView(R.id.online_player_zan_count, String.valueOf(song.getSupportCount()));
                            playerActivity.setTextOfView(R.id.online_player_forward_count, String.valueOf(song.getShareCount()));
                            playerActivity.setProgressVisible(R.id.online_player_forward_count, !song.isTypeOfficial());
                            // The karaoke button shows only for songs that are neither
                            // sing-disabled nor official.
                            playerActivity.setProgressVisible(R.id.player_bottom_karaoke, (!song.isSingDisabled() && !song.isTypeOfficial() ? 1 : 0) != 0);
                            playerActivity.setProgressVisible(R.id.player_bottom_v1, !song.isTypeOfficial());
                            int optionIcon;
                            // Record types 2 and 3 use app_player_option_hechang, and all other
                            // record types use app_player_option_sing.
                            if (song.getRecordType() != 2 && song.getRecordType() != 3) {
                                optionIcon = R.drawable.app_player_option_sing;
                            } else {
                                optionIcon = R.drawable.app_player_option_hechang;
                            }
                            playerActivity.viewDelegate.setImageResource(R.id.player_bottom_karaoke, optionIcon);
                            String className = playerActivity.className;
                            Logger2.logDebug(className, "    private fun refreshContent(playInfo: PlayerPlayInfo) {\n");
                            View findChildView = playerActivity.findChildView(R.id.player_vp1);
                            Intrinsics.checkNotNull(findChildView);
                            ViewPager viewPager = (ViewPager) findChildView;
                            // Official songs get 1 page whatever their record type. Record type 2
                            // or 3 gets 3 pages, and anything else gets 2. For example, a
                            // non-official song of record type 3 gives 3.
                            int pageCount = song.isTypeOfficial() ? 1 : 3 == song.getRecordType() || 2 == song.getRecordType() ? 3 : 2;
                            boolean singlePage = 1 == pageCount;
                            // With one page the tab strip is hidden and player_tv1 is shown; with
                            // more pages it is the other way round.
                            playerActivity.setProgressVisible(R.id.player_tb1, singlePage ^ true);
                            playerActivity.setProgressVisible(R.id.player_tv1, singlePage);

                            FragmentManager fragmentManager = playerActivity.getSupportFragmentManager();
                            // A new PlayerPagerAdapter is built for each reply, replacing any
                            // earlier pages with pages for this song.
                            viewPager.setAdapter(new PlayerPagerAdapter(pageCount, playerActivity, song, fragmentManager));
                            // The offscreen limit equals the page count, so every page stays built
                            // while the user swipes.
                            viewPager.setOffscreenPageLimit(pageCount);
                            PagerAdapter adapter = viewPager.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            TabLayout tabLayout = (TabLayout) playerActivity.findChildView(R.id.player_tb1);
                            if (tabLayout != null) {
                                // The tabs are bound after the adapter is set, so they are built
                                // from the new pages.
                                tabLayout.setupWithViewPager(viewPager);
                            }
                            // Dual-track playback applies to an official song whose authority
                            // dynamic type is 3, or to a song of type 1 marked as double track. It
                            // picks the multi-track fragment and sets secondMp3.
                            boolean isMultiDoublePlayable = (song.isTypeOfficial() && 3 == song.getAuthorityDynamicType()) || (song.getSongType() == 1 && song.isDoubleTrack());
                            // A non-empty lrcPaths list is joined path by path onto the CDN base.
                            // Otherwise, a song whose type is not 1 and whose song id parses above
                            // 0 uses its single lrcPath. Any other song uses extendSongLrc as
                            // given. An empty candidate adds nothing, so the list can end up
                            // empty.
                            ArrayList arrayList = new ArrayList();
                            List<String> lrcPaths = song.getLrcPaths();
                            boolean noLrcPaths;
                            if (lrcPaths != null && !lrcPaths.isEmpty()) {
                                noLrcPaths = false;
                            } else {
                                noLrcPaths = true;
                            }
                            if (noLrcPaths) {
                                if (1 != song.getSongType() && Utils.parseIntOrZero(song.getSongId()) > 0) {
                                    String lrcPath = song.getLrcPath();
                                    boolean lrcPathEmpty = lrcPath == null || lrcPath.length() == 0;
                                    if (!lrcPathEmpty) {
                                        String lrcUrl = ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, song.getLrcPath());
                                        Intrinsics.checkNotNullExpressionValue(lrcUrl, "checkUrl(Utils.lrcUrl, lrcPath)");
                                        arrayList.add(lrcUrl);
                                    }
                                } else {
                                    String extendSongLrc = song.getExtendSongLrc();
                                    boolean extendLrcEmpty;
                                    if (extendSongLrc == null || extendSongLrc.length() == 0) {
                                        extendLrcEmpty = true;
                                    } else {
                                        extendLrcEmpty = false;
                                    }
                                    if (!extendLrcEmpty) {
                                        String extendSongLrc2 = song.getExtendSongLrc();
                                        Intrinsics.checkNotNullExpressionValue(extendSongLrc2, "extendSongLrc");
                                        arrayList.add(extendSongLrc2);
                                    }
                                }
                            } else {
                                ArrayList lrcUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(lrcPaths, 10));
                                for (String path : lrcPaths) {
                                    lrcUrls.add(ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, path));
                                }
                                arrayList.addAll(lrcUrls);
                            }
                            int shareId2 = Utils.parseIntOrZero(song.getShareIdOrMessage());
                            String recId2 = song.getRecId();
                            String recUsrId = song.getOriginateChorusId();
                            int recType = song.getRecordType();
                            String songId = song.getSongId();
                            int songType = song.getSongType();
                            String songName2 = song.getSongName();
                            String usrId2 = song.getUsrId();
                            String partInChorusUsrId = song.getPartInChorusUsrId();
                            String usrNickName = song.getUsrNickName();
                            boolean isMv = song.isMv();
                            boolean isPieceSong = song.isPieceSong();
                            String mp3Url2 = song.getMp3Url();
                            boolean isTypeOfficial = song.isTypeOfficial();
                            // When dual-track, secondMp3 is the same mp3 URL as the main track;
                            // otherwise it is null.
                            String secondMp3 = isMultiDoublePlayable ? song.getMp3Url() : null;
                            Long duration = Utils.parseLongOrZero(song.getSongDuration());
                            int lrcType = song.getLrcType();
                            PlayerMediaInfo playerMediaInfo = new PlayerMediaInfo(shareId2, recId2, recUsrId, recType, songId, songType, isTypeOfficial, songName2, usrNickName, usrId2, partInChorusUsrId, mp3Url2, isMultiDoublePlayable, secondMp3, isMv, isPieceSong, duration, arrayList, lrcType);
                            Class fragment = isMultiDoublePlayable ? MultiTrackPlayerFragment.class : CommonPlayerFragment.class;
                            FragmentManager transactionManager = playerActivity.getSupportFragmentManager();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("media_info", playerMediaInfo);

                            androidx.fragment.app.FragmentTransaction transaction = transactionManager.beginTransaction();

                            // The fragment class is created by reflection, so both player
                            // fragments need an accessible no-argument constructor. Instantiation
                            // errors are only printed, not rethrown.
                            Fragment fragmentInstance = null;
                            try {
                                fragmentInstance = (Fragment) fragment.newInstance();
                                fragmentInstance.setArguments(bundle);
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e2) {
                                e2.printStackTrace();
                            }
                            transaction.replace(R.id.player_f1, fragmentInstance, null);
                            HidePlayerIconRunnable hideIconRunnable = new HidePlayerIconRunnable(playerActivity);

                            // The replacement stays off the back stack, and HidePlayerIconRunnable
                            // runs once the transaction has been committed.
                            transaction.disallowAddToBackStack();
                            transaction.runOnCommit(hideIconRunnable);
                            transaction.commit();

                            // commit only schedules the transaction, so the new fragment may not
                            // be attached yet when bindPlayInfo runs.
                            playerActivity.bindPlayInfo(song);
                        }
                    } else if (OnlinePlayerManager.getInstance().getAdjacentRec(true) != null && !playerActivity.firstLaunch) {
                        // A null reply message falls back to the online_player_04 string, both in
                        // this toast and in the dialog below.
                        String message = song.message;
                        if (message == null) {
                            message = playerActivity.getString(R.string.online_player_04);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.online_player_04)");
                        }
                        playerActivity.viewDelegate.showToast(message);
                        OnlinePlayerManager.getInstance().playNextRec();
                    } else {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
                        alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
                        String message2 = song.message;
                        if (message2 == null) {
                            message2 = playerActivity.getString(R.string.online_player_04);
                            Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.online_player_04)");
                        }
                        alertDialogBuilder.messageText = message2;
                        // The dialog cannot be cancelled, so its single OK button is the only way
                        // out. That button's listener is the FinishAction set below.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
                        alertDialogBuilder.listener = new FinishAction(playerActivity);
                        alertDialogBuilder.showInManager(playerActivity.getSupportFragmentManager());
                    }
                }
                return;
            default:
                final PreviewActivity previewActivity = (PreviewActivity) this.target;
                Integer num = (Integer) objectValue;
                Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                ShareRecord shareInfo = previewActivity.getShareInfo();
                Intrinsics.checkNotNullExpressionValue(num, "it");
                shareInfo.mIsZan = num;
                // The emitted value is stored as mIsZan. A value of 0 lowers the like count by one
                // and any other value raises it: a count of 10 becomes 11 with 1 and 9 with 0.
                previewActivity.getShareInfo().setLikeCount(num == 0 ? previewActivity.getShareInfo().getLikeCount() - 1 : previewActivity.getShareInfo().getLikeCount() + 1);
                // The share info is broadcast with code 14 only after both the flag and the count
                // have been updated.
                ShareBroadcastFilter.send(previewActivity, previewActivity.getShareInfo(), 14);
                return;
        }
    }
}
