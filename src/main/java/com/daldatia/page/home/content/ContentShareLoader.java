/*
 * Builds the home-feed request for the content page and remembers the newest share id it sees; it
 * also sends the like or dynamic request for a single share. createRequest reads four positional
 * arguments and asks the repository for that page. On a successful first page it saves the largest
 * share id under a preference keyed by the user, with type 1 and type 3 writing to different
 * stores. fetchShareDetail picks one of two repository calls based on whether the share is
 * dynamic.
 */
package com.daldatia.page.home.content;

import app.account.AccountBindingManager;

import app.chorus.BaseResponse2;
import app.chorus.HomeInfo;
import app.chorus.Response;
import app.chorus.ShareItem;
import app.chorus.ShareRecord;

import app.audio3.HomepageShareRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.util.KuroAppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ContentShareLoader extends ContentInterface.ContentModel {

    @Override
    public Observable<? extends Response> createRequest(Object... paramsArray) {
        int type = (int) paramsArray[0];
        final int page = (int) paramsArray[1];
        int pageSize = (int) paramsArray[2];
        boolean realLoad = (boolean) paramsArray[3];
        final String encUserId = getLoginId();
        // The last flag is false only for type 1 on page 1 without realLoad; any other type, a
        // later page, or realLoad set makes it true.
        return getRepository()
                .getHomeInfo(encUserId, type, page, pageSize, 1 != type || page > 1 || realLoad)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        HomeInfo homeInfo = (HomeInfo) o;
                        // Only page 1 updates the stored id, so loading later pages never moves
                        // it.
                        if (1 == page && homeInfo.isSuccess()) {
                            Iterable shareItems = homeInfo.mShareInfoList;
                            int largestShareId = -1;
                            if (shareItems != null) {
                                // collect the non-null share ids and keep the largest one
                                ArrayList<Comparable> shareIds = new ArrayList<>();
                                for (Object item : shareItems) {
                                    ShareItem shareItem = (ShareItem) item;
                                    Comparable shareId = null;
                                    if (shareItem != null) {
                                        ShareRecord shareRecord = shareItem.getDetail();
                                        if (shareRecord != null) {
                                            shareId = shareRecord.mShareId;
                                        }
                                    }
                                    if (shareId != null) {
                                        shareIds.add(shareId);
                                    }
                                }
                                // Finds the maximum with compareTo; for ids 5, 12 and 9 it keeps
                                // 12, and with no ids it stays null, which gives -1 below.
                                Comparable largest = null;
                                Iterator<Comparable> iterator = shareIds.iterator();
                                if (iterator.hasNext()) {
                                    largest = iterator.next();
                                    while (iterator.hasNext()) {
                                        Comparable next = iterator.next();
                                        if (largest.compareTo(next) < 0) {
                                            largest = next;
                                        }
                                    }
                                }
                                // The ids are expected to be Integer values, since the maximum is
                                // cast to Integer.
                                Integer max = (Integer) largest;
                                largestShareId = max != null ? max : -1;
                            }
                            // An id of 0 is still saved; only the -1 from an empty or id-less list
                            // skips the save. Types other than 1 and 3 save nothing.
                            if (largestShareId >= 0) {
                                String shareId = largestShareId + "";
                                switch (type) {
                                    case 1: {
                                        KuroAppUtils.savePairPref(
                                                androidx.activity.StringBuilderTail.appendAndBuild(new StringBuilder(), encUserId,
                                                        "TALENT_SPACE_MY_HOMEPAGE_STATUS_LASTID"),
                                                encUserId,
                                                shareId);
                                        break;
                                    }
                                    case 3: {
                                        Intrinsics.checkNotNullParameter(shareId, "value");
                                        // Type 3 also keeps the id in memory on
                                        // HomepageShareRepository before writing it to preferences
                                        // under the current login id.
                                        HomepageShareRepository.lastShareId = shareId;
                                        KuroAppUtils.savePairPref(
                                                AccountBindingManager.getInstance().getLoginId() + "TALENT_SPACE_MY_HOMEPAGE_LAST_ATTENTION_SHARE_ID",
                                                AccountBindingManager.getInstance().getLoginId(),
                                                shareId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public Observable<BaseResponse2> fetchShareDetail(ShareRecord shareInfo, int page) {
        // Dynamic shares go to addOrDelDynamic by share id; the rest go to addZan3 by recording id
        // with a target user.
        if (shareInfo.isDynamic()) {
            return getRepository().addOrDelDynamic(String.valueOf(shareInfo.mShareId), getLoginId(), page);
        } else {
            int mOriginalUserId = shareInfo.mOriginalUserId;
            // A zero original user id falls back to the share's own user, so mOriginalUserId 0 and
            // mUserID 42 give "42".
            String targetUserId = mOriginalUserId == 0 ? shareInfo.mUserID + "" : mOriginalUserId + "";
            return getRepository().addZan3(shareInfo.mRecordingId, getLoginId(), page, targetUserId);
        }
    }



}
