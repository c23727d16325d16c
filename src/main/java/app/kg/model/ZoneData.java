/*
 * Holds one user-profile payload that Gson fills from JSON through the short keys in each
 * @SerializedName, then exposes it through getters and a few setters. Each optional profile item
 * (Facebook, Instagram, YouTube, feeling, occupation, birthday, area) is paired with an Integer
 * visibility flag. The isShow* methods turn a flag into a Boolean that is true only for the value
 * 1, and the setShow* methods write 1 or 0 back. equals, hashCode and toString all read the same
 * set of fields declared here, so a new field should be added to all three together.
 */
package app.kg.model;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

import app.member.LabelGroup;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

/**
 * Declared final, so the instanceof test in equals only ever matches ZoneData itself and equality
 * stays symmetric. Any state held by BaseResponse2 is not read by equals, hashCode or toString
 * here.
 */
public final class ZoneData extends BaseResponse2 {
    /**
     * The JSON key is the string in the annotation, not the field name, so a field can be renamed
     * freely but changing the key string stops Gson from filling it.
     */
    @SerializedName("a")
    private String userName;

    @SerializedName("b")
    private String userIcon;

    /**
     * Filled from key "h" and read through getProfile or getProfileRaw; setProfile overwrites it
     * directly.
     */
    @SerializedName("h")
    private String profile;

    /**
     * Unlike most fields, this one is bound to a readable key, "kgId", while the field name
     * differs from it. It stays null when the key is absent from the response.
     */
    @SerializedName("kgId")
    private Integer pId;
    /**
     * Read by hasPIdTitle to decide whether a title for pId is present.
     */
    @SerializedName("y")
    private String pIdTitle;

    /**
     * Boxed Integer, so a response without key "p" leaves it null rather than 0.
     */
    @SerializedName("p")
    private Integer userId;

    @SerializedName("fb")
    private String fbName;

    @SerializedName("r")
    private String occupationTitle;

    /**
     * Raw flag: 1 means shown and 0 means hidden. It is null until the JSON supplies it or
     * setShowFb runs.
     */
    @SerializedName("showFb")
    private Integer showFb;

    @SerializedName("ig")
    private String igName;

    @SerializedName("showIg")
    private Integer showIg;

    @SerializedName("yt")
    private String ytName;

    @SerializedName("showYt")
    private Integer showYt;

    /**
     * Each item from here to showArea pairs a text value with its Integer visibility flag, and the
     * flags follow the same 1/0 rule as showFb.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("feeling")
    private String feeling;
    @SerializedName("showFeeling")
    private Integer showFeeling;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("showOccupation")
    private Integer showOccupation;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("showBirthday")
    private Integer showBirthday;
    @SerializedName("area")
    private String area;
    @SerializedName("showArea")
    private Integer showArea;

    /**
     * Gson fills this from the JSON array under "arr". It stays null, not empty, when the key is
     * missing, so callers of getLableGroup must allow for null.
     */
    @SerializedName("arr")
    private List<LabelGroup> lableGroup;

    /**
     * The *Title fields from here down hold display labels from the response, one per profile
     * item, and have getters but no setters.
     */
    @SerializedName("f")
    private String nicknameTitle;

    @SerializedName("g")
    private String sexTitle;
    @SerializedName("k")
    private String feelingTitle;
    @SerializedName("j")
    private String birthdayTitle;
    @SerializedName("s")
    private String areaTitle;
    @SerializedName("t")
    private String fbTitle;
    @SerializedName("u")
    private String igTitle;
    @SerializedName("v")
    private String ytTitle;
    @SerializedName("w")
    private String aboutTitle;

    /**
     * Unlike the short-keyed fields, this one uses its own name as the JSON key.
     */
    @SerializedName("headBig")
    private String headBig;

    @SerializedName("x")
    private String labelTitle;

    /**
     * Returns false for null and for "", but true for any non-empty text, including a lone space "
     * ".
     */
    public final boolean hasPIdTitle() {
        return !(pIdTitle == null || pIdTitle.length() == 0);
    }

    // Visibility flags are stored as 1 (shown) or 0 (hidden).
    public final Boolean isShowIg() {
        // Any stored value other than 1 gives false: null, 0 and also 2 all read as hidden. The
        // return type is the boxed Boolean, but this expression never produces null.
        return showIg != null && showIg == 1;
    }

    public final String getLabelTitle() {
        return labelTitle;
    }

    public final Boolean isShowYt() {
        return showYt != null && showYt == 1;
    }

    /**
     * Hands out the list object itself, so changes a caller makes to it show up in this object and
     * in its equals and hashCode.
     */
    public final List<LabelGroup> getLableGroup() {
        return lableGroup;
    }

    public final String getNicknameTitle() {
        return nicknameTitle;
    }

    public final String getHeadBig() {
        return headBig;
    }

    public final Boolean isShowFeeling() {
        return showFeeling != null && showFeeling == 1;
    }

    public final Boolean isShowOccupation() {
        return showOccupation != null && showOccupation == 1;
    }

    public final Boolean isShowBirthday() {
        return showBirthday != null && showBirthday == 1;
    }

    public final Boolean isShowArea() {
        return showArea != null && showArea == 1;
    }

    public final Boolean isShowFb() {
        return showFb != null && showFb == 1;
    }

    public final String getYtName() {
        return ytName;
    }

    public final String getOccupation() {
        return occupation;
    }

    public final String getProfile() {
        return profile;
    }

    public final String getFeeling() {
        return feeling;
    }

    public final String getYtTitle() {
        return ytTitle;
    }

    /**
     * Has no setter, so userId only ever comes from deserialization.
     */
    public final Integer getUserId() {
        return userId;
    }

    public final String getAboutTitle() {
        return aboutTitle;
    }

    public final String getArea() {
        return area;
    }

    public final String getFeelingTitle() {
        return feelingTitle;
    }

    public final String getOccupationTitle() {
        return occupationTitle;
    }

    public final String getPIdTitle() {
        return pIdTitle;
    }

    public final String getSex() {
        return sex;
    }

    public final String getFbName() {
        return fbName;
    }

    public final String getSexTitle() {
        return sexTitle;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getBirthdayTitle() {
        return birthdayTitle;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserIcon() {
        return userIcon;
    }

    public final String getFbTitle() {
        return fbTitle;
    }

    public final String getIgName() {
        return igName;
    }

    public final String getIgTitle() {
        return igTitle;
    }

    public final String getAreaTitle() {
        return areaTitle;
    }

    /**
     * Returns the value read from key "kgId", or whatever setPId last stored.
     */
    public final Integer getPId() {
        return pId;
    }

    /**
     * Reads the same field as getArea, so both always return the same value.
     */
    public final String getAreaRaw() {
        return this.area;
    }

    /**
     * Returns the stored flag without conversion, so it can be null where isShowFb would give
     * false.
     */
    public final Integer getShowFb() {
        return showFb;
    }

    public final Integer getShowIg() {
        return showIg;
    }

    public final Integer getShowYt() {
        return showYt;
    }

    public final Integer getShowFeeling() {
        return showFeeling;
    }

    public final Integer getShowOccupation() {
        return showOccupation;
    }

    public final Integer getShowBirthday() {
        return showBirthday;
    }

    public final Integer getShowArea() {
        return showArea;
    }

    /**
     * The *Raw getters from here down each return the same field as the matching plain getter.
     */
    public final String getBirthdayRaw() {
        return this.birthday;
    }

    public final String getOccupationRaw() {
        return this.occupation;
    }

    public final String getFeelingRaw() {
        return this.feeling;
    }

    public final String getSexRaw() {
        return this.sex;
    }

    public final String getIgNameRaw() {
        return this.igName;
    }

    public final String getFbNameRaw() {
        return this.fbName;
    }

    public final String getUserNameRaw() {
        return this.userName;
    }

    public final String getYtNameRaw() {
        return this.ytName;
    }

    public final String getProfileRaw() {
        return this.profile;
    }

    /**
     * The setters below store their argument as given, including null, with no checks or trimming.
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setFbName(String fbName) {
        this.fbName = fbName;
    }

    /**
     * Intrinsics.areEqual compares safely when show is null, so null and FALSE both store 0 and
     * only TRUE stores 1. For example, after setShowBirthday(null), getShowBirthday() returns 0,
     * not null, and isShowBirthday() returns false.
     */
    public final void setShowBirthday(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showBirthday = value;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    /**
     * Same conversion as setShowBirthday: TRUE stores 1, FALSE or null stores 0.
     */
    public final void setShowFb(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showFb = value;
    }

    public final void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public final void setIgName(String igName) {
        this.igName = igName;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final void setShowArea(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showArea = value;
    }

    public final void setYtName(String ytName) {
        this.ytName = ytName;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Accepts null, which lets a caller clear the value bound to key "kgId".
     */
    public final void setPId(Integer pId) {
        this.pId = pId;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Same TRUE→1, FALSE or null→0 conversion as the other setShow* methods.
     */
    public final void setShowFeeling(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showFeeling = value;
    }

    public final void setShowOccupation(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showOccupation = value;
    }

    public final void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Same conversion, so a flag set here always reads back as 0 or 1, never null.
     */
    public final void setShowYt(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showYt = value;
    }

    public final void setShowIg(Boolean show) {
        boolean enabled = Intrinsics.areEqual(show, Boolean.TRUE);
        int value = enabled ? 1 : 0;
        this.showIg = value;
    }

    /**
     * Lists fields in a fixed order that differs slightly from their declaration order; for
     * instance, pIdTitle comes right after nicknameTitle.
     */
    @Override
    public String toString() {
        // The builder holds everything up to the "labelTitle=" label, and ObjectPrinter.finish
        // gets that builder, the labelTitle value and the closing ')' to complete the text. Null
        // fields are appended by StringBuilder as the text "null".
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("ZoneData(userName=").append(userName).append(", userIcon=")
                .append(userIcon).append(", profile=").append(profile).append(", pId=").append(pId).append(", userId=")
                .append(userId).append(", fbName=").append(fbName).append(", showFb=").append(showFb)
                .append(", igName=").append(igName).append(", showIg=").append(showIg).append(", ytName=")
                .append(ytName).append(", showYt=").append(showYt).append(", sex=").append(sex).append(", feeling=")
                .append(feeling).append(", showFeeling=").append(showFeeling).append(", birthday=").append(birthday)
                .append(", showBirthday=").append(showBirthday).append(", occupation=").append(occupation)
                .append(", showOccupation=").append(showOccupation).append(", area=").append(area).append(", showArea=")
                .append(showArea).append(", lableGroup=").append(lableGroup).append(", nicknameTitle=")
                .append(nicknameTitle).append(", pIdTitle=").append(pIdTitle).append(", sexTitle=").append(sexTitle)
                .append(", birthdayTitle=").append(birthdayTitle).append(", feelingTitle=").append(feelingTitle)
                .append(", occupationTitle=").append(occupationTitle).append(", areaTitle=").append(areaTitle)
                .append(", fbTitle=").append(fbTitle).append(", igTitle=").append(igTitle).append(", ytTitle=")
                .append(ytTitle).append(", aboutTitle=").append(aboutTitle).append(", headBig=").append(headBig)
                .append(", labelTitle="), labelTitle, ')');
    }

    /**
     * Must use the same fields as equals, so that equal objects give equal hashes.
     */
    @Override
    public int hashCode() {
        // Starts from the first field's hash, or 0 when it is null, then folds in each later field
        // as result*31 + hash. For example, if userName hashes to 5 and userIcon is null, the
        // value after the second step is 5*31 + 0 = 155. The int arithmetic wraps on overflow,
        // which is allowed for a hash code.
        int result = userName == null ? 0 : userName.hashCode();
        result = result * 31 + (userIcon == null ? 0 : userIcon.hashCode());
        result = result * 31 + (profile == null ? 0 : profile.hashCode());
        result = result * 31 + (pId == null ? 0 : pId.hashCode());
        result = result * 31 + (userId == null ? 0 : userId.hashCode());
        result = result * 31 + (fbName == null ? 0 : fbName.hashCode());
        result = result * 31 + (showFb == null ? 0 : showFb.hashCode());
        result = result * 31 + (igName == null ? 0 : igName.hashCode());
        result = result * 31 + (showIg == null ? 0 : showIg.hashCode());
        result = result * 31 + (ytName == null ? 0 : ytName.hashCode());
        result = result * 31 + (showYt == null ? 0 : showYt.hashCode());
        result = result * 31 + (sex == null ? 0 : sex.hashCode());
        result = result * 31 + (feeling == null ? 0 : feeling.hashCode());
        result = result * 31 + (showFeeling == null ? 0 : showFeeling.hashCode());
        result = result * 31 + (birthday == null ? 0 : birthday.hashCode());
        result = result * 31 + (showBirthday == null ? 0 : showBirthday.hashCode());
        result = result * 31 + (occupation == null ? 0 : occupation.hashCode());
        result = result * 31 + (showOccupation == null ? 0 : showOccupation.hashCode());
        result = result * 31 + (area == null ? 0 : area.hashCode());
        result = result * 31 + (showArea == null ? 0 : showArea.hashCode());
        // List.hashCode depends on the elements and their order, so the same groups in a different
        // order usually hash differently.
        result = result * 31 + (lableGroup == null ? 0 : lableGroup.hashCode());
        result = result * 31 + (nicknameTitle == null ? 0 : nicknameTitle.hashCode());
        result = result * 31 + (pIdTitle == null ? 0 : pIdTitle.hashCode());
        result = result * 31 + (sexTitle == null ? 0 : sexTitle.hashCode());
        result = result * 31 + (birthdayTitle == null ? 0 : birthdayTitle.hashCode());
        result = result * 31 + (feelingTitle == null ? 0 : feelingTitle.hashCode());
        result = result * 31 + (occupationTitle == null ? 0 : occupationTitle.hashCode());
        result = result * 31 + (areaTitle == null ? 0 : areaTitle.hashCode());
        result = result * 31 + (fbTitle == null ? 0 : fbTitle.hashCode());
        result = result * 31 + (igTitle == null ? 0 : igTitle.hashCode());
        result = result * 31 + (ytTitle == null ? 0 : ytTitle.hashCode());
        result = result * 31 + (aboutTitle == null ? 0 : aboutTitle.hashCode());
        result = result * 31 + (headBig == null ? 0 : headBig.hashCode());
        // labelTitle is the last term, so it is added without being multiplied by 31 again.
        result = result * 31 + (labelTitle == null ? 0 : labelTitle.hashCode());
        return result;
    }

    /**
     * Compares every field declared in this class and nothing from BaseResponse2, so two objects
     * that differ only in inherited state count as equal.
     */
    @Override
    public boolean equals(Object other) {
        // Returns early when both references point to the same object, before any field is
        // compared.
        if (this == other) {
            return true;
        } else if (!(other instanceof ZoneData)) {
            return false;
        } else {
            // The cast cannot fail, because the instanceof branch above has already returned false
            // for other types.
            ZoneData data = (ZoneData)other;
            // Intrinsics.areEqual treats two nulls as equal and calls equals otherwise, so a field
            // missing from both responses does not make them unequal.
            if (!Intrinsics.areEqual(this.userName, data.userName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userIcon, data.userIcon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.profile, data.profile)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pId, data.pId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, data.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fbName, data.fbName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showFb, data.showFb)) {
                return false;
            } else if (!Intrinsics.areEqual(this.igName, data.igName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showIg, data.showIg)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ytName, data.ytName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showYt, data.showYt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sex, data.sex)) {
                return false;
            } else if (!Intrinsics.areEqual(this.feeling, data.feeling)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showFeeling, data.showFeeling)) {
                return false;
            } else if (!Intrinsics.areEqual(this.birthday, data.birthday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showBirthday, data.showBirthday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.occupation, data.occupation)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showOccupation, data.showOccupation)) {
                return false;
            } else if (!Intrinsics.areEqual(this.area, data.area)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showArea, data.showArea)) {
                // List equality checks elements pairwise in order, so the same label groups in a
                // different order make the objects unequal.
                return false;
            } else if (!Intrinsics.areEqual(this.lableGroup, data.lableGroup)) {
                return false;
            } else if (!Intrinsics.areEqual(this.nicknameTitle, data.nicknameTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pIdTitle, data.pIdTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sexTitle, data.sexTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.birthdayTitle, data.birthdayTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.feelingTitle, data.feelingTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.occupationTitle, data.occupationTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.areaTitle, data.areaTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fbTitle, data.fbTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.igTitle, data.igTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ytTitle, data.ytTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.aboutTitle, data.aboutTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.headBig, data.headBig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.labelTitle, data.labelTitle)) {
                return false;
            } else {
                // Reached only when all the field comparisons above have matched.
                return true;
            }
        }
    }
}
