/*
 * Represents a member profile response that Gson fills from compact JSON keys, extending
 * BaseResponse2 with the member's texts, ids, personal details, label groups and album entries.
 * Alongside these raw fields it holds four grouped views, PersonalInfo, ProfileInfo,
 * PersonalLabelInfo and PhotoInfo. Those views are stored through setters and read through
 * getters, and this class never builds them itself. equals, hashCode and toString walk the
 * nineteen JSON-annotated fields in declaration order. They leave out the four grouped views and
 * any state inherited from BaseResponse2.
 */
package app.member;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import util.ObjectPrinter;

public final class MemberData extends BaseResponse2 {
    @SerializedName("h")
    private String profile;
    /**
     * userId comes from key p, while pId comes from key kgId, so the two are easy to swap when
     * editing these mappings.
     */
    @SerializedName("p")
    private Integer userId;
    @SerializedName("kgId")
    private Integer pId;
    /**
     * This is null when key j is absent. The getter returns this same list object, so a caller's
     * changes to it show up here.
     */
    @SerializedName("j")
    private List<CommunityLabel> communityLabelList;
    /**
     * Four section titles come from keys k, r, s and t. informationTitle, labelTitle and
     * photoTitle match title parameters of the PersonalInfo, PersonalLabelInfo and PhotoInfo
     * constructors.
     */
    @SerializedName("k")
    private String aboutTitle;
    @SerializedName("r")
    private String informationTitle;
    @SerializedName("s")
    private String labelTitle;
    @SerializedName("t")
    private String photoTitle;
    /**
     * The personal details are kept as raw strings with no parsing or checking, so a birthday
     * stays in whatever text form the JSON used. Together with pId and informationTitle, they
     * match the eight PersonalInfo constructor parameters.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("feeling")
    private String feeling;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("area")
    private String area;
    /**
     * overNum, the albumUrl entries and noMessage match the PhotoInfo constructor parameters of
     * the same roles.
     */
    @SerializedName("overNum")
    private Integer overNum;
    /**
     * Key arr supplies the label groups. Together with labelTitle and noLabel, they match the
     * three PersonalLabelInfo constructor arguments.
     */
    @SerializedName("arr")
    private List<LabelGroup> lableGroup;
    @SerializedName("albumUrl")
    private List<AlbumInfo> albumInfo;
    @SerializedName("noMessage")
    private String noMessage;
    @SerializedName("noLabel")
    private String noLabel;
    private PersonalInfo personalInfo;
    private ProfileInfo profileInfo;
    private PersonalLabelInfo labelInfo;
    private PhotoInfo photoInfo;

    public final ProfileInfo getProfileInfo() {
        return this.profileInfo;
    }

    /**
     * The ProfileInfo reference is stored and returned exactly as given. Its contents are never
     * read in this class.
     */
    public final void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public final String getAboutTitle() {
        return this.aboutTitle;
    }

    public final List<AlbumInfo> getAlbumInfo() {
        return this.albumInfo;
    }

    public final String getArea() {
        return this.area;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final List<CommunityLabel> getCommunityLabelList() {
        return this.communityLabelList;
    }

    public final String getConstellation() {
        return this.constellation;
    }

    public final String getFeeling() {
        return this.feeling;
    }

    public final String getInformationTitle() {
        return this.informationTitle;
    }

    public final PersonalLabelInfo getLabelInfo() {
        return this.labelInfo;
    }

    public final String getLabelTitle() {
        return this.labelTitle;
    }

    public final List<LabelGroup> getLableGroup() {
        return this.lableGroup;
    }

    public final String getNoLabel() {
        return this.noLabel;
    }

    public final String getNoMessage() {
        return this.noMessage;
    }

    public final String getOccupation() {
        return this.occupation;
    }

    public final Integer getOverNum() {
        return this.overNum;
    }

    public final PersonalInfo getPersonalInfo() {
        return this.personalInfo;
    }

    public final PhotoInfo getPhotoInfo() {
        return this.photoInfo;
    }

    public final String getPhotoTitle() {
        return this.photoTitle;
    }

    /**
     * Returns the kgId value, not the p value that getUserId returns.
     */
    public final Integer getPId() {
        return this.pId;
    }

    public final String getProfile() {
        return this.profile;
    }

    public final String getSex() {
        return this.sex;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final void setLabelInfo(PersonalLabelInfo personalLabelInfo) {
        this.labelInfo = personalLabelInfo;
    }

    public final void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public final void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check comes first, which skips comparing nineteen fields when an object is
        // compared with itself.
        if (this == other) {
            return true;
        }
        // MemberData is final, so passing this check means the other object is exactly a
        // MemberData.
        if (!(other instanceof MemberData)) {
            return false;
        }
        MemberData memberData = (MemberData) other;
        if (!Intrinsics.areEqual(this.profile, memberData.profile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, memberData.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pId, memberData.pId)) {
            return false;
        }
        // Lists are compared element by element, so this step relies on CommunityLabel.equals. The
        // label group and album comparisons below rely on LabelGroup.equals and AlbumInfo.equals
        // in the same way.
        if (!Intrinsics.areEqual(this.communityLabelList, memberData.communityLabelList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aboutTitle, memberData.aboutTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.informationTitle, memberData.informationTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelTitle, memberData.labelTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoTitle, memberData.photoTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sex, memberData.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feeling, memberData.feeling)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthday, memberData.birthday)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.constellation, memberData.constellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occupation, memberData.occupation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.area, memberData.area)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overNum, memberData.overNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lableGroup, memberData.lableGroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.albumInfo, memberData.albumInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noMessage, memberData.noMessage)) {
            return false;
        }
        // Reaching this line means the first eighteen fields matched. The grouped views set
        // through the setters never affect the result, so two responses can be equal while holding
        // different PersonalInfo or PhotoInfo objects.
        return Intrinsics.areEqual(this.noLabel, memberData.noLabel);
    }

    @Override
    public int hashCode() {
        String profile = this.profile;
        // Each step adds a field's hash, counting null as 0, and multiplies by 31, in the same
        // field order as equals, so objects that are equal get equal hashes. The running int can
        // overflow and wrap, which Java defines and which still yields a consistent hash.
        int result = (profile == null ? 0 : profile.hashCode()) * 31;
        Integer userId = this.userId;
        result = (result + (userId == null ? 0 : userId.hashCode())) * 31;
        Integer pId = this.pId;
        result = (result + (pId == null ? 0 : pId.hashCode())) * 31;
        List<CommunityLabel> communityLabelList = this.communityLabelList;
        result = (result + (communityLabelList == null ? 0 : communityLabelList.hashCode())) * 31;
        String aboutTitle = this.aboutTitle;
        result = (result + (aboutTitle == null ? 0 : aboutTitle.hashCode())) * 31;
        String informationTitle = this.informationTitle;
        result = (result + (informationTitle == null ? 0 : informationTitle.hashCode())) * 31;
        String labelTitle = this.labelTitle;
        result = (result + (labelTitle == null ? 0 : labelTitle.hashCode())) * 31;
        String photoTitle = this.photoTitle;
        result = (result + (photoTitle == null ? 0 : photoTitle.hashCode())) * 31;
        String sex = this.sex;
        result = (result + (sex == null ? 0 : sex.hashCode())) * 31;
        String feeling = this.feeling;
        result = (result + (feeling == null ? 0 : feeling.hashCode())) * 31;
        String birthday = this.birthday;
        result = (result + (birthday == null ? 0 : birthday.hashCode())) * 31;
        String constellation = this.constellation;
        result = (result + (constellation == null ? 0 : constellation.hashCode())) * 31;
        String occupation = this.occupation;
        result = (result + (occupation == null ? 0 : occupation.hashCode())) * 31;
        String area = this.area;
        result = (result + (area == null ? 0 : area.hashCode())) * 31;
        Integer overNum = this.overNum;
        result = (result + (overNum == null ? 0 : overNum.hashCode())) * 31;
        List<LabelGroup> lableGroup = this.lableGroup;
        result = (result + (lableGroup == null ? 0 : lableGroup.hashCode())) * 31;
        List<AlbumInfo> albumInfo = this.albumInfo;
        result = (result + (albumInfo == null ? 0 : albumInfo.hashCode())) * 31;
        String noMessage = this.noMessage;
        result = (result + (noMessage == null ? 0 : noMessage.hashCode())) * 31;
        String noLabel = this.noLabel;
        // The last field is added without a final multiply. Each field's hash therefore ends up
        // multiplied by 31 raised to its distance from the end.
        return result + (noLabel != null ? noLabel.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed labels use the Java field names, not the JSON keys, so the value read from
        // kgId prints as pId.
        sb.append("MemberData(profile=");
        sb.append(this.profile);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", pId=");
        sb.append(this.pId);
        sb.append(", communityLabelList=");
        sb.append(this.communityLabelList);
        sb.append(", aboutTitle=");
        sb.append(this.aboutTitle);
        sb.append(", informationTitle=");
        sb.append(this.informationTitle);
        sb.append(", labelTitle=");
        sb.append(this.labelTitle);
        sb.append(", photoTitle=");
        sb.append(this.photoTitle);
        sb.append(", sex=");
        sb.append(this.sex);
        sb.append(", feeling=");
        sb.append(this.feeling);
        sb.append(", birthday=");
        sb.append(this.birthday);
        sb.append(", constellation=");
        sb.append(this.constellation);
        sb.append(", occupation=");
        sb.append(this.occupation);
        sb.append(", area=");
        sb.append(this.area);
        sb.append(", overNum=");
        sb.append(this.overNum);
        sb.append(", lableGroup=");
        sb.append(this.lableGroup);
        sb.append(", albumInfo=");
        sb.append(this.albumInfo);
        sb.append(", noMessage=");
        sb.append(this.noMessage);
        sb.append(", noLabel=");
        return ObjectPrinter.finish(sb, this.noLabel, ')');
    }
}
