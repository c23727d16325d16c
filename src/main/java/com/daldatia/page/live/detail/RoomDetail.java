/*
 * Response body for a room profile, mapped from short JSON keys through SerializedName. The
 * activity reads the room fields for its header and hands the member list to UserListAdapter.
 */
package com.daldatia.page.live.detail;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.chorus.BaseResponse2;

/**
 * <p>
 * 房间资料
 */
public class RoomDetail extends BaseResponse2 {

    /**
     * Gson keeps the values set by the no-arg constructor, so these initializers act as defaults
     * when a key is absent; an explicit JSON null still overwrites them.
     */
    @SerializedName("a1")
    private String roomName = "";

    @SerializedName("a2")
    private int roomId = 0;

    @SerializedName("a3")
    private String roomIcon = "";

    @SerializedName("a4")
    private String roomNotes = "";

    /**
     * The default is an immutable empty list, so an absent key yields an empty member list that
     * callers must not add to.
     */
    @SerializedName("a")
    private List<UserInfo> userInfos = Collections.emptyList();

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotes() {
        return roomNotes;
    }

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * Member fields have no initializers, so absent keys leave strings null and numbers 0.
     */
    public class UserInfo {

        /**
         * 用户ID
         */
        @SerializedName("b1")
        public int userId;

        /**
         * 头像
         */
        @SerializedName("b2")
        public String userIcon;

        /**
         * 昵称
         */
        @SerializedName("b3")
        public String userNickname;

        /**
         * 用户类别
         */
        @SerializedName("b4")
        public int managerType;

        /**
         * 等级
         */
        @SerializedName("b5")
        public String userLv;

        /**
         * 魅力等级
         */
        @SerializedName("a6")
        public int charmLevel;

        /**
         * 头像挂饰
         */
        @SerializedName("b7")
        public String userDecorate;

        /**
         * 为 1 时列表项不显示魅力等级
         */
        @SerializedName("gfrz")
        public int gfrz;
    }
}
