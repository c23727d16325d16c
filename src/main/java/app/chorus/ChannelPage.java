/*
 * Gson data models for channel and ranking pages. The top-level response reads its "totalData"
 * array into a list of CellGroup sections. Each section holds an icon, a cell type, a title and a
 * data list of one item kind. Item kinds form two chains: BaseUser is extended by FollowableUser,
 * then DecoratedUser, then LevelUser and PopularItem, and SongItem is extended by FollowItem and
 * PlayingItem. Paged endpoints use PagedData subclasses that fix the element type and add a
 * next-page flag. Each item type used by the cells and pages implements LimitedItem, so callers
 * can read a limit song type from any of them.
 */
package app.chorus;

import app.audio3.HeroCommonManager;
import app.medal.MedalHolder;
import app.song.SongUploadInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ChannelPage extends BaseResponse2 {

    /**
     * LimitedItem adds nothing to SongTypeLimited. It is the common type that UserInfo, BaseUser
     * and SongItem implement, so every item kind here shares getLimitSongType.
     */
    public static interface LimitedItem extends SongTypeLimited {
    }

    /**
     * Abstract base for one page section. The concrete subclasses below only bind T, which gives
     * each section class a fixed element type that reflection can read from its superclass.
     */
    public static abstract class CellGroup<T> {
        @SerializedName("icon")
        private String mIcon;
        @SerializedName("cellType")
        private int mCellType;
        @SerializedName("title")
        private String mTitle;
        /**
         * Stays null when the JSON has no "data" key, so read it through getDataList.
         */
        @SerializedName("data")
        private List<T> mDataList;

        public String getIcon() {
            return mIcon;
        }

        public int getCellType() {
            return mCellType;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Returns Collections.emptyList() instead of null, so callers can iterate without a check.
         * That list is immutable and adding to it throws UnsupportedOperationException, so assign
         * a fresh list with setDataList before changing the contents.
         */
        public List<T> getDataList() {
            return mDataList == null ? Collections.emptyList() : mDataList;
        }

        /**
         * Stores the given list reference as is. Passing null makes getDataList fall back to the
         * empty list again.
         */
        public void setDataList(List<T> mDataList) {
            this.mDataList = mDataList;
        }
    }

    public static class FollowCell extends CellGroup<FollowItem> {
    }

    public static class FollowableCell extends CellGroup<FollowableUser> {
    }

    public static class PopularUserCell extends CellGroup<PopularItem> {

    }

    public static class PopularCell extends CellGroup<PopularUser> {

    }

    public static class LevelCell extends CellGroup<LevelUser> {

    }

    public static class PlayingCell extends CellGroup<PlayingItem> {
    }

    public static class CharmCell extends CellGroup<CharmUser> {

    }

    public static class UserCell extends CellGroup<UserInfo> {

    }

    public static class UserInfo implements Serializable, LimitedItem {
        private String headUrl;
        private String nickName;
        @SerializedName("uIcon_zb")
        private String uIconZb;
        private int roomId;
        private String roomImg;
        private String roomName;
        private String userId;
        @SerializedName("limitSongType")
        private int limitSongType;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getUIconZb() {
            return uIconZb;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public int getLimitSongType() {
            return limitSongType;
        }
    }

    /**
     * Paged contribution list. titleArr is read from the key of the same name and is null when
     * that key is absent.
     */
    public static class ContributionPage extends PagedData<ContributionUser> {
        private ArrayList<String> titleArr;

        public ArrayList<String> getTitleArr() {
            return titleArr;
        }
    }

    /**
     * Adds charm, contribution and harvest data to the room entry, plus the medal fields that
     * MedalHolder requires.
     */
    public static class ContributionUser extends UserInfo implements MedalHolder {
        private String roomCharm;
        private String roomCharmUnit;
        private String roomNotice;
        private String[] contributionHeadUrlArr;
        private String contributionTitle;

        private String[] harvestHeadUrlArr;
        private String harvestTitle;
        private int rank;
        private String medalUrl;
        private int positionMedal;
        private int subscribeVipLevel;

        /**
         * The int field is autoboxed to Integer, so this never returns null; a missing key gives
         * 0.
         */
        @Override
        public Integer getPositionMedal() {
            return positionMedal;
        }

        public String[] getHarvestHeadUrlArr() {
            return harvestHeadUrlArr;
        }

        public String getHarvestTitle() {
            return harvestTitle;
        }

        public int getRank() {
            return rank;
        }

        public String getRoomCharm() {
            return roomCharm;
        }

        @Override
        public String getMedalUrl() {
            return medalUrl;
        }

        public String getRoomCharmUnit() {
            return roomCharmUnit;
        }

        public String getRoomNotice() {
            return roomNotice;
        }

        /**
         * Returns whatever HeroCommonManager.shouldSkipRecord reports for subscribeVipLevel.
         * BaseUser.isSubscribeVip makes the same call.
         */
        @Override
        public boolean isSubscribeVip() {
            return HeroCommonManager.shouldSkipRecord(subscribeVipLevel);
        }

        public String[] getContributionHeadUrlArr() {
            return contributionHeadUrlArr;
        }

        public String getContributionTitle() {
            return contributionTitle;
        }
    }

    /**
     * A song entry that can be flagged as playing and turned into an upload descriptor.
     */
    public static class PlayingItem extends SongItem implements ValueSupplier {
        private boolean mPlaying;

        public boolean isPlaying() {
            return mPlaying;
        }

        public void setPlaying(boolean playing) {
            this.mPlaying = playing;
        }

        /**
         * Builds a new SongUploadInfo on each call, copying values out of this item. Example:
         * recordId 1234, singerId 56 and isMV true give recordId "1234", usrId "56" and isMv 1.
         * mp3Url is left null and recordType is fixed at 1.
         */
        @Override
        public Object getValue() {
            SongUploadInfo item = new SongUploadInfo();
            item.setRecordId(String.valueOf(getRecordId()));
            item.mp3Url = null;
            item.recordType = 1;
            item.songName = this.getSongName();
            item.usrNickName = this.getSinger();
            item.usrId = String.valueOf(this.getSingerId());
            item.usrHeadUrl = this.getCover();
            item.isMv = this.isMV() ? 1 : 0;
            item.limitType = this.getLimitSongType();
            return item;
        }
    }

    public static class LevelUser extends DecoratedUser {
        @SerializedName("level")
        private int mLevel;

        public int getLevel() {
            return mLevel;
        }
    }

    public static class PopularItem extends DecoratedUser {
        @SerializedName("popular")
        private String mPopular;

        public String getPopular() {
            return mPopular;
        }
    }

    /**
     * Adds a description and a head-frame image to a followable user. LevelUser and PopularItem
     * build on it.
     */
    public static class DecoratedUser extends FollowableUser {

        @SerializedName("userDesc")
        private String mUserDesc;
        @SerializedName("userHeadFrame")
        private String mUserHeadFrame;


        public String getUserDesc() {
            return mUserDesc;
        }


        public String getUserHeadFrame() {
            return mUserHeadFrame;
        }
    }

    /**
     * Uses the same "popular" key as PopularItem but lacks DecoratedUser's description and head
     * frame.
     */
    public static class PopularUser extends FollowableUser {

        @SerializedName("popular")
        private String mPopular;


        public String getPopular() {
            return mPopular;
        }
    }

    public static class FollowableUser extends BaseUser {
        @SerializedName("isFollow")
        private int mIsFollow;

        public int getIsFollow() {
            return mIsFollow;
        }

        /**
         * Any nonzero value counts as followed, while FollowItem.isFollow accepts only 1. With
         * isFollow 2 this returns true, but FollowItem would return false.
         */
        public boolean isFollow() {
            return mIsFollow != 0;
        }

        /**
         * Changes only this object's copy of the flag, which getIsFollow and isFollow then read
         * back.
         */
        public void setIsFollow(int isFollow) {
            this.mIsFollow = isFollow;
        }
    }

    public static class CharmUser extends BaseUser {
        @SerializedName("charmIcon")
        private String mCharmIcon;
        @SerializedName("charmTitle")
        private String mCharmTitle;
        @SerializedName("userDesc")
        private String mUserDesc;

        public String getCharmIcon() {
            return mCharmIcon;
        }

        public String getCharmTitle() {
            return mCharmTitle;
        }

        public String getUserDesc() {
            return mUserDesc;
        }
    }

    /**
     * Root of the user chain, carrying rank, icons, id, name, sex, medal and VIP data and the song
     * limit type.
     */
    public static class BaseUser implements LimitedItem,MedalHolder {
        @SerializedName("rank")
        private int mRank;
        @SerializedName("userIcon")
        private String mUserIcon;
        @SerializedName("uIcon_zb")
        private String uIconZb;
        @SerializedName("userId")
        private int mUserId;
        /**
         * Gson fills this from "userName" or, when that key is missing, from "nickName". If both
         * keys appear, the one read last wins.
         */
        @SerializedName(value = "userName", alternate = "nickName")
        private String mUserName;
        @SerializedName("userSex")
        private int mUserSex;
        /**
         * These two fields have no annotation, so their JSON keys are positionMedal and medalUrl
         * as written.
         */
        private int positionMedal;
        private String medalUrl;
        @SerializedName("subscribeVipLevel")
        private int mSubscribeVipLevel;
        @SerializedName("limitSongType")
        private int limitSongType;

        @Override
        public Integer getPositionMedal() {
            return positionMedal;
        }

        @Override
        public String getMedalUrl() {
            return medalUrl;
        }

        public int getRank() {
            return mRank;
        }

        public String getUserIcon() {
            return mUserIcon;
        }

        public String getUIconZb() {
            return uIconZb;
        }

        public int getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }


        /**
         * Only the value 1 means female; 0, 2 or a missing key all return false.
         */
        public boolean isFemale() {
            return 1 == mUserSex;
        }

        /**
         * Same delegation as ContributionUser.isSubscribeVip, here fed from the
         * "subscribeVipLevel" key.
         */
        @Override
        public boolean isSubscribeVip() {
            return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
        }

        @Override
        public int getLimitSongType() {
            return limitSongType;
        }
    }

    /**
     * A song entry with a follow flag; its isFollow is true only when the value is exactly 1.
     */
    public static class FollowItem extends SongItem {
        @SerializedName("isFollow")
        private int mIsFollow;

        public int getIsFollow() {
            return mIsFollow;
        }

        public boolean isFollow() {
            return 1 == mIsFollow;
        }

        public void setIsFollow(int isFollow) {
            this.mIsFollow = isFollow;
        }
    }

    /**
     * Base song entry whose values PlayingItem.getValue copies into an upload descriptor.
     */
    public static class SongItem implements LimitedItem {
        @SerializedName("cover")
        private String mCover;
        @SerializedName("popular")
        private String mPopular;
        @SerializedName("rank")
        private int mRank;
        @SerializedName("recordId")
        private int mRecordId;
        @SerializedName("singer")
        private String mSinger;
        @SerializedName("songName")
        private String mSongName;
        @SerializedName("index")
        private int mIndex;
        @SerializedName("singerId")
        private int mSingerId;
        /**
         * Read as a JSON boolean; a missing key leaves it false.
         */
        @SerializedName("isMV")
        private boolean mIsMV;

        @SerializedName("limitSongType")
        private int limitSongType;

        public String getCover() {
            return mCover;
        }

        public String getPopular() {
            return mPopular;
        }

        public int getRank() {
            return mRank;
        }

        public int getRecordId() {
            return mRecordId;
        }

        public String getSinger() {
            return mSinger;
        }

        public String getSongName() {
            return mSongName;
        }

        public int getSingerId() {
            return mSingerId;
        }

        public boolean isMV() {
            return mIsMV;
        }

        @Override
        public int getLimitSongType() {
            return limitSongType;
        }
    }

    /**
     * Generic paged list response; the subclasses below bind T to a concrete item type.
     */
    public static class PagedData<T> extends BaseResponse2 {
        /**
         * Takes the array from either the "totalData" key or the "list" key.
         */
        @SerializedName(value = "totalData", alternate = "list")
        private List<T> totalData;
        private int isNextPage;
        private String titleImageUrl;

        public String getTitleImageUrl() {
            return titleImageUrl;
        }

        /**
         * Only isNextPage == 1 signals another page; 0, 2 or an absent key end paging.
         */
        @Override
        public boolean hasNextPage() {
            return 1 == isNextPage;
        }


        /**
         * Unlike CellGroup.getDataList, this can return null when neither key was present.
         */
        public List<T> getTotalData() {
            return totalData;
        }
    }

    /**
     * Each Titled*Page binds PagedData to one item type. TitledMonthlyPage and TitledBubblePage
     * both use BaseUser.
     */
    public static class TitledFollowItemPage extends PagedData<FollowItem> {
    }

    public static class TitledFollowPage extends PagedData<FollowableUser> {
    }

    public static class TitledPopularUserPage extends PagedData<PopularItem> {
    }

    public static class TitledPopularPage extends PagedData<PopularUser> {
    }

    public static class TitledLevelPage extends PagedData<LevelUser> {

    }

    public static class TitledPlayingPage extends PagedData<PlayingItem> {
    }

    public static class TitledCharmPage extends PagedData<CharmUser> {
    }

    public static class TitledMonthlyPage extends PagedData<BaseUser> {
    }

    public static class TitledBubblePage extends PagedData<BaseUser> {
    }



    /**
     * Raw CellGroup list, read from the same "totalData" key that PagedData uses.
     */
    @SerializedName("totalData")
    private List<CellGroup> mCellInfoList;

    /**
     * Never returns null; when the key is absent it returns an immutable empty list.
     */
    public List<CellGroup> getCellInfoList() {
        return mCellInfoList == null ? Collections.emptyList() : mCellInfoList;
    }
}
