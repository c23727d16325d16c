package com.daldatia.page.live.detail;

import java.util.Collections;
import java.util.List;

import kj.c_2;

import app.chorus.BaseResponse2;

/**
 * <p>
 * 房间资料
 */
public class RoomDetail extends BaseResponse2 {

    /**
     * Fields start at empty values so a response missing a key still yields non-null text and
     * list.
     */
    @c_2("a1")
    private String roomName = "";

    @c_2("a2")
    private int roomId = 0;

    @c_2("a3")
    private String roomIcon = "";

    @c_2("a4")
    private String roomNotes = "";

    /**
     * The default empty list is immutable, so the list must not be altered when the key is absent.
     */
    @c_2("a")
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
     * One member shown in the room's user list.
     */
    public class UserInfo {

        /**
         * 用户ID
         */
        @c_2("b1")
        public int userId;

        /**
         * 头像
         */
        @c_2("b2")
        public String userIcon;

        /**
         * 昵称
         */
        @c_2("b3")
        public String userNickname;

        /**
         * 用户类别
         */
        @c_2("b4")
        public int managerType;

        /**
         * 等级
         */
        @c_2("b5")
        public String userLv;

        /**
         * 魅力等级
         */
        @c_2("a6")
        public int charmLevel;

        /**
         * 头像挂饰
         */
        @c_2("b7")
        public String userDecorate;

        /**
         * 为 1 时列表项不显示魅力等级
         */
        @c_2("gfrz")
        public int gfrz;
    }
}
