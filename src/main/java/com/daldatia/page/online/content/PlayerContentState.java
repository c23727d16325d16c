/*
 * Holds the display fields for one row: each bindItem resets the fields and copies a comment or
 * chorus item into them. The adapter reads the result through these getters, and the MedalHolder
 * methods expose membership and medal data for the medal badge.
 */
package com.daldatia.page.online.content;

import app.medal.MedalHolder;

import app.chorus.LiveRoomMessage;

import player.PlayerChorusInfo;

import app.audio3.HeroCommonManager;
import app.audio3.Utils;

public final class PlayerContentState implements MedalHolder {
    /**
     * Strings start empty so the adapter's empty checks treat a missing value as absent; userTitle
     * starts as null.
     */
    public String nickName = "", level = "", avatarUrl = "", zbIconUrl = "",
            userTitle = null;
    public boolean isGfrz, isVip;
    public Integer badgeId = null;
    /**
     * -1 marks a count that the bound item did not provide.
     */
    public int shareCount = -1, zanCount = -1, commentCount = -1, giftCount = -1;

    @Override
    public boolean isSubscribeVip() {
        return isVip;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String getMedalUrl() { return userTitle; }

    @Override
    public Integer getPositionMedal() { return badgeId; }

    public String getNickName() { return nickName; }

    public int getZanCount() {
        return zanCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public boolean isGfrz() {
        return isGfrz;
    }

    public String getAvatarUrl() { return avatarUrl; }

    public String getZbIconUrl() { return zbIconUrl; }

    /**
     * Returns strings, counts, membership and medal fields to their defaults; isGfrz is left as it
     * was.
     */
    public final void reset() {
        nickName = level = avatarUrl = zbIconUrl = "";
        isVip = false;
        userTitle = null;
        badgeId = null;
        shareCount = zanCount = commentCount = giftCount = -1;
    }

    /**
     * Comment items carry no counts, so all four stay at -1 after reset.
     */
    void bindItem(final LiveRoomMessage.CommentItem item) {
        reset();
        nickName = item.mUserNickName;
        // Official certification is true only when the flag equals exactly 1.
        isGfrz = 1 == item.mIsGfrz;
        isVip = HeroCommonManager.isAutoRecordEnabledOrDefault(item.mSubscribeVipLevel, false, 2);
        level = item.mLevel;
        avatarUrl = item.mAvatarAddress;
        zbIconUrl = item.mUserIcon_zb;
        userTitle = item.getMedalUrl();
        badgeId = item.getPositionMedal();
    }

    /**
     * Chorus entries provide gift, comment and like counts; shareCount stays at -1.
     */
    void bindItem(final PlayerChorusInfo.ChorusInfo item) {
        reset();
        Utils.parseIntOrZero(item.getUserId());
        nickName = item.getUserNickName();
        level = item.getLevel();
        avatarUrl = item.getAvatarAddress();
        zbIconUrl = item.getZbIconAddress();
        isVip = HeroCommonManager.isAutoRecordEnabledOrDefault(item.getColor(), false, 2);
        userTitle = item.getMedalUrl();
        badgeId = item.getPositionMedal();
        giftCount = item.getGiftCount();
        commentCount = item.getCommentCount();
        zanCount = item.getLikeCount();
    }
}
