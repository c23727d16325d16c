/*
 * A Gson response model for a room member, holding an icon, nickname, attention, charm level,
 * decoration, subscription level and medal data. Equality and hashing cover all eight fields.
 * Through ColorProvider, getColor exposes subscribeVipLevel, and isSubscribeVip passes that value
 * to HeroCommonManager.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import app.chorus.BaseResponse2;
import app.widget.ColorProvider;
import app.audio3.HeroCommonManager;

public final class RoomMemberInfo extends BaseResponse2 implements ColorProvider {

    /**
     * JSON keys a, b and g map to icon, nickName and attention, and acl maps to charmLevel.
     * medalUrl and positionMedal have no annotation, so Gson reads them under their field names.
     */
    @SerializedName("a")
    private String icon;
    @SerializedName("b")
    private String nickName;
    @SerializedName("g")
    private Integer attention;
    @SerializedName("acl")
    private Integer charmLevel;
    @SerializedName("userDecorate")
    private String userDecorate;
    @SerializedName("subscribeVipLevel")
    private Integer subscribeVipLevel;
    private String medalUrl;
    private Integer positionMedal;
    @Override
    public Integer getPositionMedal() {
        return positionMedal;
    }
    @Override
    public String getMedalUrl() {
        return medalUrl;
    }

    public final Integer getAttention() {
        return this.attention;
    }

    public final Integer getCharmLevel() {
        return this.charmLevel;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getUserDecorate() {
        return this.userDecorate;
    }


    @Override
    public boolean isSubscribeVip() {
        // The result comes entirely from HeroCommonManager.isAutoRecordEnabledOrDefault, which is
        // called with the possibly null subscribeVipLevel, false and 2.
        return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
    }

    @Override
    public Integer getColor() {
        // Returns the raw subscribeVipLevel field, which may be null.
        return subscribeVipLevel;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RoomMemberInfo)) {
            return false;
        } else {
            // Fields are compared in declaration order. This equals does not call super, so state
            // inherited from BaseResponse2 plays no part.
            RoomMemberInfo other = (RoomMemberInfo)o;
            if (!Intrinsics.areEqual(this.icon, other.icon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.nickName, other.nickName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.attention, other.attention)) {
                return false;
            } else if (!Intrinsics.areEqual(this.charmLevel, other.charmLevel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userDecorate, other.userDecorate)) {
                return false;
            }else if (!Intrinsics.areEqual(this.subscribeVipLevel, other.subscribeVipLevel)) {
                return false;
            }else if (!Intrinsics.areEqual(this.medalUrl, other.medalUrl)) {
                return false;
            }else if (!Intrinsics.areEqual(this.positionMedal, other.positionMedal)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String text = this.icon;
        int zero = 0;
        // Combines the eight fields in declaration order, multiplying by 31 before each next field
        // and counting null as 0. Int overflow wraps, as it does in Java arithmetic.
        int result = (text == null ? 0 : text.hashCode()) * 31;
        text = this.nickName;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        Integer number = this.attention;
        result = (result + (number == null ? 0 : number.hashCode())) * 31;
        number = this.charmLevel;
        result = (result + (number == null ? 0 : number.hashCode())) * 31;
        text = this.userDecorate;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        number = this.subscribeVipLevel;
        result = (result + (number == null ? 0 : number.hashCode())) * 31;
        text = this.medalUrl;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        number = this.positionMedal;
        result += number == null ? zero : number.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RoomMemberInfo(icon=" + this.icon + ", nickName=" + this.nickName + ", attention=" + this.attention + ", charmLevel=" + this.charmLevel + ", userDecorate=" + this.userDecorate + ", subscribeVipLevel=" + this.subscribeVipLevel + ", medalUrl=" + this.medalUrl + ", positionMedal="+this.positionMedal+")";
    }
}
