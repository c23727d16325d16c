/*
 * Carries out one share request against the ShareManager that owns it, choosing the path first by
 * whether a message was given, then by the request's channel code and the manager's shareType.
 * With a message, it only shows a prompt dialog, and only when DialogState accepts that message.
 * Without one, each channel branch checks that the target app is installed, checks the data its
 * shareType needs (room info, share URL, record data or song info), builds a link and passes it to
 * the manager's text, link or clipboard methods. Any failure ends in a toast or prompt and an
 * early return. The WeChat branch may instead look up stored song info in local databases and hand
 * off to a SongInfoLoadTask when none is found.
 */
package com.lorvevo.app.kge.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import analytics.AnalyticsHelper;

import com.daldatia.page.kuro.karaoke.normal.playback.rank.SingSongRankFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.recorder.ErrorUtils;

import app.ads.ChorusDatabase;

import app.db2.DownloadDbHelper;

import app.download.ChorusDownloadStore;
import app.download.RecordManager;

import app.live.room.RoomInfo;

import app.picker.DialogState;

import check.RecordInfo;

import app.album.ShareInfoStore;

import app.util.AppLogger;
import app.util.AppUtils;

import app.audio3.Toaster;

/**
 * A Runnable holding one request and an optional message. Its results show up only as dialogs,
 * toasts, clipboard writes or calls into the owning manager. All the manager fields it reads are
 * taken at the moment run() executes.
 */
public class ShareTask implements Runnable {
    /**
     * Gives both the owning ShareManager (request.owner) and requestType, the channel code that
     * run() branches on.
     */
    public final ShareManager.ShareRequestTask request;
    /**
     * When non-null, run() skips every channel branch and may only show this text as a prompt.
     * Null means the share itself should be performed.
     */
    public final String message;

    public ShareTask(ShareManager.ShareRequestTask request, String message) {
        this.request = request;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message == null) {
            ShareManager.ShareRequestTask request = this.request;
            int requestType = request.requestType;
            // requestType 4 and 5 both fall to the WeChat branch at the bottom. Codes 6 to 9 are
            // handled here, and any other code does nothing at all.
            if (requestType != 4 && requestType != 5) {
                if (requestType == 6) {
                    // LINE
                    ShareManager manager = request.owner;
                    int shareType = manager.shareType;
                    // LINE is checked up front only for shareType 4, 5, 7 and 9. For the remaining
                    // types, the check happens later in the final else, after the URL is resolved.
                    if (shareType != 4 && shareType != 5 && shareType != 7 && shareType != 9
                            || manager.getThirdApi().isLineInstalled()) {
                        int type = manager.shareType;
                        if (type == 4) {
                            if (manager.roomInfo == null) {
                                String error = AppUtils.getStringById(R.string.error_message_10);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                // The room's formatted content and its room URL are joined with no
                                // separator into a single text for shareTextToChannel.
                                manager.shareTextToChannel(manager.roomInfo.getFormattedShareContent()
                                        + manager.roomInfo.getShareRoomUrl(), 2000);
                            }
                        } else if (type == 5) {
                            String error = AppUtils.getStringById(R.string.album_info_load_failed);
                            Toaster.showError(HeroApplication.instance, error);
                        } else if (type == 9) {
                            // Type 9 requires manager.sharePage to be a SingSongRankFragment, or
                            // the cast throws ClassCastException.
                            manager.getThirdApi()
                                    .shareLink(2000,
                                    ((SingSongRankFragment) manager.sharePage).createShareImage());
                        } else if (type == 7) {
                            // Only shareUrl is checked here. The text built below is '#', the app
                            // name, '#', then shareTitle and shareUrl with no separators. For
                            // example, app name A, title T and URL U give '#A#TU'.
                            if (manager.shareUrl == null) {
                                String error = AppUtils.getStringById(R.string.share_link_failed);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                AppLogger.getInstance().writeLog("LineAPI shareText: conten="
                                        + AppUtils.getStringById(R.string.app_name) + "#" + manager.shareTitle);
                                AppLogger.getInstance().writeLog("LineAPI shareText: url=" + manager.shareUrl);
                                manager.shareTextToChannel("#" + AppUtils.getStringById(R.string.app_name) + "#"
                                        + manager.shareTitle + manager.shareUrl, 2000);
                            }
                        } else {
                            String url;
                            // Type 1 takes its URL from RecordManager by the record's onlineId.
                            // Every other type reaching this point takes it from the manager's
                            // songInfo.
                            if (type == 1) {
                                // Type 1 reads manager.recordData without a null check, so a type-1
                                // share requires a record. An empty or missing play URL sends the
                                // user to the feed share instead.
                                url = RecordManager.getInstance().getPlayUrl(manager.recordData.onlineId);
                                if (url == null || url.length() <= 0) {
                                    manager.shareRecordToFeed(true);
                                    return;
                                }
                                // For type 1 the install check comes only after the play URL is
                                // known. So the feed fallback above runs even when LINE is
                                // missing.
                                if (!manager.getThirdApi().isLineInstalled()) {
                                    manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_line));
                                    return;
                                }
                            } else {
                                // For the other types, LINE is checked before songInfo is read, so
                                // a missing app is reported ahead of a missing record.
                                if (!manager.getThirdApi().isLineInstalled()) {
                                    manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_line));
                                    return;
                                }
                                RecordInfo songInfo = manager.songInfo;
                                if (songInfo == null) {
                                    manager.showRecordNotExist();
                                    return;
                                }
                                url = songInfo.getShareUrl();
                            }
                            // The URL goes through ErrorUtils.concat with '&type=1' only when all
                            // three hold: shareType is 1, a record exists, and RecordManager
                            // reports share type 2 for its onlineId. The Facebook, Messenger and
                            // clipboard branches repeat this same rule.
                            if (manager.shareType == 1 && manager.recordData != null
                                    && RecordManager.getInstance().getShareType(manager.recordData.onlineId) == 2) {
                                url = ErrorUtils.concat(url, "&type=1");
                            }
                            AppLogger.getInstance().writeLog("LineAPI shareText: conten=" + manager.getShareContent());
                            AppLogger.getInstance().writeLog("LineAPI shareText: url=" + url);
                            // The song file download runs only when shareTextToChannel returns
                            // true and songInfo is set. For a type-1 share with no songInfo, only
                            // the text is sent.
                            if (manager.shareTextToChannel(manager.getShareContent() + url, 2000)) {
                                RecordInfo songInfo = manager.songInfo;
                                if (songInfo != null) {
                                    manager.downloadSongFile(songInfo.getFileId());
                                    AnalyticsHelper.getInstance();
                                }
                            }
                        }
                    } else {
                        // Reached only for shareType 4, 5, 7 or 9 when LINE is not installed.
                        manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_line));
                    }
                } else if (requestType == 7) {
                    // Facebook
                    ShareManager manager = request.owner;
                    AppLogger.getInstance().writeLog("onShareToFacebook start ...");
                    // Facebook is checked before shareType is looked at, so every type needs the
                    // app, type 1 included. The type-1 feed fallback therefore never runs when
                    // Facebook is missing.
                    if (!manager.getThirdApi().isFacebookInstalled()) {
                        manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_facebook));
                    } else {
                        int type = manager.shareType;
                        if (type == 4) {
                            RoomInfo roomInfo = manager.roomInfo;
                            if (roomInfo == null) {
                                String error = AppUtils.getStringById(R.string.error_message_10);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                roomInfo.getFormattedShareContent();
                                // Room shares pass only the room URL to shareLinkAlways.
                                manager.shareLinkAlways(manager.roomInfo.getShareRoomUrl());
                            }
                        } else if (type == 5) {
                            String error = AppUtils.getStringById(R.string.album_info_load_failed);
                            Toaster.showError(HeroApplication.instance, error);
                        } else if (type == 7) {
                            if (manager.shareUrl == null) {
                                String error = AppUtils.getStringById(R.string.share_link_failed);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                AppUtils.getStringById(R.string.app_name);
                                manager.shareLinkAlways(manager.shareUrl);
                            }
                        } else if (type == 9) {
                            // Type 9 goes through shareRankImage with false here, rather than the
                            // fragment cast used for LINE. Messenger passes true to the same
                            // method.
                            manager.shareRankImage(false);
                        } else {
                            String url;
                            if (type == 1) {
                                url = RecordManager.getInstance().getPlayUrl(manager.recordData.onlineId);
                                if (url == null || url.length() <= 0) {
                                    manager.shareRecordToFeed(true);
                                    return;
                                }
                            } else {
                                RecordInfo songInfo = manager.songInfo;
                                if (songInfo == null) {
                                    manager.showRecordNotExist();
                                    return;
                                }
                                url = songInfo.getShareUrl();
                            }
                            // Same URL choice and suffix rule as LINE.
                            String shareUrl = manager.shareType == 1 && manager.recordData != null
                                    && RecordManager.getInstance().getShareType(manager.recordData.onlineId) == 2
                                    ? ErrorUtils.concat(url, "&type=1") : url;
                            manager.getShareContent();
                            // Unlike LINE, no result of shareLinkAlways is checked. The song file
                            // download runs whenever songInfo is set.
                            manager.shareLinkAlways(shareUrl);
                            RecordInfo songInfo = manager.songInfo;
                            if (songInfo != null) {
                                manager.downloadSongFile(songInfo.getFileId());
                                AnalyticsHelper.getInstance();
                            }
                        }
                    }
                } else if (requestType == 8) {
                    // Messenger
                    ShareManager manager = request.owner;
                    AppLogger.getInstance().writeLog("onShareToFacebook start ...");
                    // Messenger follows the Facebook branch step by step. It differs only in
                    // sharing through shareLinkOnce and passing true to shareRankImage.
                    if (!manager.getThirdApi().isMessengerInstalled()) {
                        manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_messenger));
                    } else {
                        int type = manager.shareType;
                        if (type == 4) {
                            RoomInfo roomInfo = manager.roomInfo;
                            if (roomInfo == null) {
                                String error = AppUtils.getStringById(R.string.error_message_10);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                roomInfo.getFormattedShareContent();
                                // Room shares pass only the room URL, here to shareLinkOnce.
                                manager.shareLinkOnce(manager.roomInfo.getShareRoomUrl());
                            }
                        } else if (type == 5) {
                            String error = AppUtils.getStringById(R.string.album_info_load_failed);
                            Toaster.showError(HeroApplication.instance, error);
                        } else if (type == 7) {
                            if (manager.shareUrl == null) {
                                String error = AppUtils.getStringById(R.string.share_link_failed);
                                Toaster.showError(HeroApplication.instance, error);
                            } else {
                                AppUtils.getStringById(R.string.app_name);
                                manager.shareLinkOnce(manager.shareUrl);
                            }
                        } else if (type == 9) {
                            manager.shareRankImage(true);
                        } else {
                            String url;
                            if (type == 1) {
                                url = RecordManager.getInstance().getPlayUrl(manager.recordData.onlineId);
                                if (url == null || url.length() <= 0) {
                                    manager.shareRecordToFeed(true);
                                    return;
                                }
                            } else {
                                RecordInfo songInfo = manager.songInfo;
                                if (songInfo == null) {
                                    manager.showRecordNotExist();
                                    return;
                                }
                                url = songInfo.getShareUrl();
                            }
                            // The URL is chosen as in the LINE branch: the play URL for type 1,
                            // songInfo's share URL otherwise. The '&type=1' suffix is added under
                            // the same three conditions.
                            String shareUrl = manager.shareType == 1 && manager.recordData != null
                                    && RecordManager.getInstance().getShareType(manager.recordData.onlineId) == 2
                                    ? ErrorUtils.concat(url, "&type=1") : url;
                            manager.getShareContent();
                            manager.shareLinkOnce(shareUrl);
                            RecordInfo songInfo = manager.songInfo;
                            if (songInfo != null) {
                                manager.downloadSongFile(songInfo.getFileId());
                                AnalyticsHelper.getInstance();
                            }
                        }
                    }
                } else if (requestType == 9) {
                    // Copy link to clipboard
                    ShareManager manager = request.owner;
                    // Copying a link needs no installed app. Each shareType ends with a URL, an
                    // error toast with early return, or the feed fallback. shareType 9 has no case
                    // of its own here and takes the songInfo path like the song types.
                    int type = manager.shareType;
                    String url;
                    if (type == 4) {
                        RoomInfo roomInfo = manager.roomInfo;
                        if (roomInfo == null) {
                            String error = AppUtils.getStringById(R.string.error_message_10);
                            Toaster.showError(HeroApplication.instance, error);
                            return;
                        }
                        url = roomInfo.getShareRoomUrl();
                    } else {
                        if (type == 5) {
                            String error = AppUtils.getStringById(R.string.album_info_load_failed);
                            Toaster.showError(HeroApplication.instance, error);
                            return;
                        }
                        if (type == 7) {
                            // A null type-7 shareUrl is not reported here. It reaches the null
                            // check at the end and produces the copy-failure toast.
                            url = manager.shareUrl;
                        } else {
                            if (type == 1) {
                                url = RecordManager.getInstance().getPlayUrl(manager.recordData.onlineId);
                                if (url == null || url.length() <= 0) {
                                    // Unlike the other channels, the feed fallback here passes
                                    // false.
                                    manager.shareRecordToFeed(false);
                                    return;
                                }
                            } else {
                                RecordInfo songInfo = manager.songInfo;
                                if (songInfo == null) {
                                    manager.showRecordNotExist();
                                    return;
                                }
                                url = songInfo.getShareUrl();
                            }
                            if (manager.shareType == 1 && manager.recordData != null
                                    && RecordManager.getInstance().getShareType(manager.recordData.onlineId) == 2) {
                                url = ErrorUtils.concat(url, "&type=1");
                            }
                        }
                    }
                    // Any null URL, such as an unset type-7 shareUrl or a songInfo without a share
                    // URL, gives the failure toast and leaves the clipboard untouched.
                    if (url != null) {
                        AppUtils.copyToClipboard(url);
                        Toaster.showSuccess(manager.getHostContext(), R.string.copy_link_succ);
                    } else {
                        Toaster.showFailure(manager.getHostContext(), R.string.copy_link_fail);
                    }
                }
            } else {
                // WeChat
                ShareManager manager = request.owner;
                if (!manager.getThirdApi().isWXAppInstalled()) {
                    manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.unstall_weixin));
                } else if (manager.shareChannel == 8 && !manager.getThirdApi().isTimelineSupported()) {
                    manager.showPromptDialog(HeroApplication.instance.getResources().getString(R.string.weixin_version_small));
                } else {
                    // Only types 1, 2, 3, 4, 5 and 7 are checked below. Any other shareType, such
                    // as 9, goes straight to the final send.
                    int type = manager.shareType;
                    if (type == 1) {
                        // For WeChat, type 1 tests the record's onlineId instead of a play URL. A
                        // null or empty id sends the user to the feed share.
                        String recId = manager.recordData.onlineId;
                        if (recId == null || recId.length() <= 0) {
                            manager.shareRecordToFeed(true);
                            return;
                        }
                        // ShareInfoStore.instance is created here on first use, when nothing has
                        // set it yet.
                        if (ShareInfoStore.instance == null) {
                            ShareInfoStore.instance = new ShareInfoStore();
                        }
                        ShareInfoStore store = ShareInfoStore.instance;
                        String storedRecId = manager.recordData.onlineId;
                        // Only rows with typeId 3 for this recId match, and only the first
                        // matching row is read.
                        String sql = "select * from DB_ORG_REC_SHARE_INFO_TABLE where recId=? and typeId=3";
                        SQLiteDatabase readableDatabase = store.dbHelper.getReadableDatabase();
                        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{storedRecId});
                        RecordInfo songInfo = null;
                        try {
                            if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                                // Columns are read by position 1 to 7, so the table's column order
                                // must match these setters. Column 0 is never read.
                                songInfo = new RecordInfo();
                                songInfo.setRecId(cursor.getString(1));
                                songInfo.setTypeId(cursor.getInt(2));
                                songInfo.setSongId(cursor.getString(3));
                                songInfo.setShareUrl(cursor.getString(4));
                                songInfo.setFileId(cursor.getString(5));
                                songInfo.setTitle(cursor.getString(6));
                                songInfo.setDescription(cursor.getString(7));
                            }
                            // The helper is closed only after a read that did not throw. If
                            // reading fails, only the cursor is closed, in the finally block.
                            store.dbHelper.close();
                        } catch (Exception e) {
                            // keep whatever was read before the failure
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // songInfo replaces whatever the manager held before, even when the lookup
                        // found nothing and it is null.
                        manager.songInfo = songInfo;
                        if (songInfo == null) {
                            String chorusPath = null;
                            // Only recordMode 3 triggers a chorus lookup, which sets chorusPath
                            // from column f5 of the row whose f2 equals the record's chorusId.
                            // Other modes leave chorusPath null.
                            if (manager.recordData.recordMode == 3) {
                                ChorusDownloadStore downloadStore = ChorusDownloadStore.getInstance();
                                String chorusId = manager.recordData.chorusId;
                                ChorusDatabase database = downloadStore.dbHolder;
                                // The chorus query runs while holding the lock on the store's
                                // ChorusDatabase holder. Other code that locks the same object
                                // cannot use it at the same moment.
                                synchronized (database) {
                                    String chorusSql = "select f5 from TABLE_CHORUS_DOWNLOAD where f2=?";
                                    Cursor chorusCursor = null;
                                    try {
                                        chorusCursor = ((DownloadDbHelper) database.helper).getReadableDatabase()
                                                .rawQuery(chorusSql, new String[]{String.valueOf(chorusId)});
                                        if (chorusCursor != null && chorusCursor.getCount() >= 1
                                                && chorusCursor.moveToFirst()) {
                                            chorusPath = chorusCursor.getString(0);
                                        }
                                        ((DownloadDbHelper) database.helper).close();
                                    } catch (Exception e) {
                                        // keep whatever was read before the failure
                                    } finally {
                                        if (chorusCursor != null) {
                                            chorusCursor.close();
                                        }
                                    }
                                }
                            }
                            String loadRecId = manager.recordData.onlineId;
                            // With no stored song info, the share passes to a SongInfoLoadTask, an
                            // inner task of the manager, given the record id and chorus path. This
                            // run then ends without reaching shareSilently or shareWithUi.
                            manager.new SongInfoLoadTask(loadRecId, chorusPath).execute();
                            return;
                        }
                    } else if (type == 3) {
                        // Types 3 and 2 only need songInfo to be set already. No database lookup
                        // is tried for them.
                        if (manager.songInfo == null) {
                            manager.showRecordNotExist();
                            return;
                        }
                    } else if (type == 2) {
                        if (manager.songInfo == null) {
                            manager.showRecordNotExist();
                            return;
                        }
                    } else if (type == 4) {
                        if (manager.roomInfo == null) {
                            String error = AppUtils.getStringById(R.string.error_message_10);
                            Toaster.showError(HeroApplication.instance, error);
                            return;
                        }
                        // A false result from checkUserAgreement aborts the share (it opens the sign-in
                        // or the updated agreement itself).
                        if (!manager.checkUserAgreement()) {
                            return;
                        }
                    } else {
                        if (type == 5) {
                            String error = AppUtils.getStringById(R.string.album_info_load_failed);
                            Toaster.showError(HeroApplication.instance, error);
                            return;
                        }
                        // A missing type-7 URL shows the error and ends the share.
                        if (type == 7 && manager.shareUrl == null) {
                            String error = AppUtils.getStringById(R.string.share_link_failed);
                            Toaster.showError(HeroApplication.instance, error);
                            return;
                        }
                    }
                    // shareChannel 7 sends through shareSilently, and every other WeChat channel
                    // through shareWithUi.
                    if (manager.shareChannel == 7) {
                        manager.shareSilently();
                    } else {
                        manager.shareWithUi();
                    }
                }
            }
        } else if (DialogState.getInstance().showIfMatches(this.message, false)) {
            this.request.owner.showPromptDialog(this.message);
        }
    }
}
