/*
 * Holds one page response for the admin list: the user rows, a title and a status, on top of
 * BaseResponse2's code and message. Gson fills the fields and accepts either a short key or a
 * longer alternate for the list and the first three user fields, so both response shapes parse.
 * AdminActivity uses the title as header text for post and mic bans and the inherited message for
 * kick-out and block lists. The adapter reads different user fields for each ban type.
 */
package com.daldatia.page.live.detail.admintor;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class AdminListInfo extends BaseResponse2 {
    /**
     * Filled from key "a" or "userList".
     */
    @SerializedName(value = "a", alternate = {"userList"})
    private List<AdminListInfo.AdminUserInfo> list;
    private String title;
    /**
     * Not read by any getter here, but it takes part in toString, equals and hashCode.
     */
    private Integer status;

    public final List<AdminListInfo.AdminUserInfo> getList() {
        return list;
    }

    public final String getTitle() {
        return title;
    }

    // A code of "2" is also accepted as success.
    public boolean isSuccess() {
        return super.isSuccess() || "2".equals(this.mCode);
    }

    public String toString() {
        return "DataListInfo(list=" + this.list + ", title=" + this.title + ", status=" + this.status + ')';
    }


    public int hashCode() {
        // The list is hashed without a null check, so it must be set before hashing. A null title
        // or status adds 0 before the next multiply by 31.
        int result = list.hashCode();
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (status == null ? 0 : status.hashCode());
        return result;
    }

    /**
     * Compares list, title and status with null-safe equality. The inherited code and message are
     * not compared, so two responses that differ only there are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdminListInfo)) {
            return false;
        } else {
            AdminListInfo it = (AdminListInfo) other;
            if (!Intrinsics.areEqual(this.list, it.list)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, it.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, it.status)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * One user row of the list. It is Serializable, so it can be put into an Intent or Bundle.
     */
    public static final class AdminUserInfo  implements Serializable {
        @SerializedName(value = "a1", alternate = {"userId"})
        private String userId;
        @SerializedName(value = "a2", alternate = {"head"})
        private String userIcon;
        @SerializedName(value = "a3", alternate = {"nickName"})
        private String userNickname;
        /**
         * This field, managerNickname and time have only short keys and no alternates, so they
         * stay null in long-key responses.
         */
        @SerializedName("a4")
        private String userLv;
        @SerializedName("a5")
        private String managerNickname;
        @SerializedName("a6")
        private String time;
        /**
         * Read only under "intro", which only the post and mic ban rows show.
         */
        @SerializedName("intro")
        private String intro;

        public final String getUserId() {
            return this.userId;
        }

        public final String getUserIcon() {
            return this.userIcon;
        }

        public final String getUserNickname() {
            return this.userNickname;
        }

        public final String getUserLv() {
            return this.userLv;
        }

        public final String getManagerNickname() {
            return this.managerNickname;
        }

        public final String getTime() {
            return this.time;
        }

        public final String getIntro() {
            return intro;
        }

        public String toString() {
            return "DataInfo(userId=" + this.userId + ", userIcon=" + this.userIcon + ", userNickname=" + this.userNickname + ", userLv=" + this.userLv + ", managerNickname=" + this.managerNickname + ", time=" + this.time + ", intro=" + this.intro + ')';
        }

        public int hashCode() {
            // userId and userNickname are hashed without null checks and must be non-null. Each
            // other null field adds 0.
            int result = userId.hashCode();
            result = result * 31 + (userIcon == null ? 0 : userIcon.hashCode());
            result = result * 31 + userNickname.hashCode();
            result = result * 31 + (userLv == null ? 0 : userLv.hashCode());
            result = result * 31 + (managerNickname == null ? 0 : managerNickname.hashCode());
            result = result * 31 + (time == null ? 0 : time.hashCode());
            result = result * 31 + (intro == null ? 0 : intro.hashCode());
            return result;
        }

        /**
         * Two rows are equal only when all seven fields match under null-safe comparison.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AdminListInfo.AdminUserInfo)) {
                return false;
            } else {
                AdminListInfo.AdminUserInfo it = (AdminListInfo.AdminUserInfo) other;
                if (!Intrinsics.areEqual(this.userId, it.userId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.userIcon, it.userIcon)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.userNickname, it.userNickname)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.userLv, it.userLv)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.managerNickname, it.managerNickname)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.time, it.time)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.intro, it.intro)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
