/*
 * Holds one gift as deserialized by Gson from short JSON keys and turns its nullable boxed fields
 * into plain answers. An absent price, animation value or count reads as 0, and an absent type
 * reads as type code 2. On top of these it decides whether a gift is locked by growth fund or by
 * level, reading the current room's info when the Default helpers are asked to. It also decides
 * whether a send count can be paid from the free remainder, diamond or coin. remain and burstGift
 * are transient, so they stay out of JSON and out of equals, hashCode and toString.
 */
package gift2;

import app.live.room.RoomInfo;
import app.live.room3.LiveRoomFacade;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GiftInfo {
    @SerializedName("a1")
    private int id;
    @SerializedName("a2")
    private String name;
    @SerializedName("a3")
    private String icon;
    @SerializedName("a4")
    private Long _price;
    @SerializedName("a5")
    private Integer type;
    @SerializedName("a7")
    private String description;
    @SerializedName("a10")
    private Integer _animType;
    @SerializedName("a11")
    private String animDataUrl;
    @SerializedName(value = "a12")
    private Integer _animHaveLight;
    @SerializedName("a13")
    private Integer _animVersion;
    @SerializedName("a14")
    private Integer animPreview;
    @SerializedName(value = "a15")
    private String unlockInstructions;
    @SerializedName(value = "a16")
    private String previewDescription;
    @SerializedName(value = "a17")
    private Integer unlockLevel;
    @SerializedName(value = "a18")
    private String previewIcon;
    @SerializedName("a19")
    private Integer displayType;
    @SerializedName("a20")
    private Integer growthFundRequired;

    /**
     * Free sends left for this gift, set at runtime. For free gifts, cannotAfford compares it with
     * the requested count.
     */
    private transient int remain;
    private transient BurstGift burstGift;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getIcon() {
        return icon;
    }

    public final long getPrice() {
        return _price == null ? 0 : _price;
    }

    public final int getTypeCode() {
        // Only a stored 1 gives type code 1. A null, 0, 2 or any other value gives 2.
        return type == null || 1 != type ? 2 : 1;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean hasAnimData() {
        // True only for a non-null, non-empty URL, so an empty string counts as no data.
        return null != animDataUrl && 1 == (animDataUrl.length() > 0 ? 1 : 0);
    }

    public final int getAnimType() {
        return _animType == null ? 0 : _animType;
    }

    public final String getAnimDataUrl() {
        return animDataUrl;
    }

    public final int getAnimHaveLight() {
        return _animHaveLight == null ? 0 : _animHaveLight;
    }

    public final int getAnimVersion() {
        return _animVersion == null ? 0 : _animVersion;
    }

    public final boolean hasAnimPreview() {
        // True when the preview value is present and not 0, so null and 0 both mean no preview.
        return animPreview != null && (animPreview == null || 0 != animPreview);
    }

    public final String getUnlockInstructions() {
        return unlockInstructions;
    }

    public final String getPreviewDescription() {
        return previewDescription;
    }

    public final String getPreviewIcon() {
        return previewIcon;
    }

    public final boolean isPrimaryType() {
        return 1 == getTypeCode();
    }

    public final boolean isFree() {
        // A missing price reads as 0 through getPrice, so it counts as free, as does any negative
        // price.
        return getPrice() <= 0;
    }

    public final Integer getGrowthFundRequired() {
        return growthFundRequired;
    }

    public final boolean isGrowthFundLocked(Boolean hasGrowthFund) {
        // Locked only when the gift requires the fund (value 1) and the flag is not TRUE. A null
        // flag counts as having no fund.
        return growthFundRequired != null
                && 1 == growthFundRequired
                && !Boolean.TRUE.equals(hasGrowthFund);
    }

    public final boolean isLockedAtLevel(Integer userLevel) {
        // A null level is treated as 0. With unlockLevel 5, a user with no level (0 < 5) or level
        // 4 is locked, but a user with level 5 is not.
        return unlockLevel != null &&
                (userLevel == null ? 0 : userLevel) < unlockLevel;
    }

    // The passed value is not used; with the mask bit set the current room info supplies it.
    public static boolean isGrowthFundLockedDefault(GiftInfo gift, Boolean hasGrowthFund, int mask) {
        Boolean currentGrowthFund = null;
        // Without the bit the check runs with null, which still locks any gift that needs the
        // fund.
        if ((mask & 1) != 0) {
            RoomInfo roomInfo = LiveRoomFacade.INSTANCE.getRoomInfo();
            if (roomInfo != null) {
                currentGrowthFund = roomInfo.getHasGrowthFund();
            }
        }
        return gift.isGrowthFundLocked(currentGrowthFund);
    }

    // The passed value is not used; with the mask bit set the current room info supplies it.
    public static boolean isLockedAtLevelDefault(GiftInfo gift, Integer userLevel, int mask) {
        Integer currentLevel = null;
        // Without the bit the level is null and reads as 0, so any gift with an unlock level above
        // 0 is locked.
        if ((mask & 1) != 0) {
            RoomInfo roomInfo = LiveRoomFacade.INSTANCE.getRoomInfo();
            if (roomInfo != null) {
                currentLevel = roomInfo.getUserLevel();
            }
        }
        return gift.isLockedAtLevel(currentLevel);
    }

    public final boolean isLockedByDefault() {
        // Both checks read the current room info. The level check runs only when the fund check
        // returns false.
        return isGrowthFundLockedDefault(this, null, 1) || isLockedAtLevelDefault(this, null, 1);
    }

    public final int getRemain() {
        return remain;
    }

    public final void setRemain(int remain) {
        this.remain = remain;
    }

    public final boolean cannotAfford(boolean isConstrained, int sendNum, long diamond, long coin) {
        // A count the free sends cover in full (nothing to pay) is never refused.
        if (sendNum <= 0) {
            return false;
        }
        // While a burst runs (not constrained), only its free sends go: any count to pay is refused.
        if (!isConstrained) {
            return true;
        }

        boolean insufficient;
        if (isFree()) {
            insufficient = getRemain() < sendNum;
        } else if (isPrimaryType()) {
            // Price times count is computed in long, since sendNum widens to long. For example,
            // price 10, count 3 and diamond 25 gives 25 < 30, so the send is refused.
            insufficient = diamond < getPrice() * sendNum;
        } else {
            // Gifts of type code 2 are paid in coin with the same arithmetic.
            insufficient = coin < getPrice() * sendNum;
        }

        return insufficient;
    }

    public final BurstGift getBurstGift() {
        return burstGift;
    }

    public final boolean hasBurstGift() {
        return burstGift != null;
    }

    public final boolean isBurstGiftEnded() {
        // True when no burst gift is attached or the attached one reports its ready state. It is
        // false only while an attached burst is not ready.
        return !(burstGift != null && !burstGift.isStateReady());
    }

    public final void setBurstGift(BurstGift burstGift) {
        this.burstGift = burstGift;
    }

    public final Integer getDisplayType() {
        return displayType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftInfo)) return false;
        GiftInfo tItem = (GiftInfo) other;
        // Compares every serialized field, null-safe through Intrinsics.areEqual. remain and
        // burstGift are left out, so two copies that differ only in runtime state are equal.
        return id != tItem.id ? false : !Intrinsics.areEqual(name, tItem.name) ? false : !Intrinsics.areEqual(icon, tItem.icon) ? false : !Intrinsics.areEqual(_price, tItem._price) ? false : !Intrinsics.areEqual(type, tItem.type) ? false : !Intrinsics.areEqual(description, tItem.description) ? false : !Intrinsics.areEqual(_animType, tItem._animType) ? false : !Intrinsics.areEqual(animDataUrl, tItem.animDataUrl) ? false : !Intrinsics.areEqual(_animHaveLight, tItem._animHaveLight) ? false : !Intrinsics.areEqual(_animVersion, tItem._animVersion) ? false : !Intrinsics.areEqual(animPreview, tItem.animPreview) ? false : !Intrinsics.areEqual(unlockInstructions, tItem.unlockInstructions) ? false : !Intrinsics.areEqual(previewDescription, tItem.previewDescription) ? false : !Intrinsics.areEqual(unlockLevel, tItem.unlockLevel) ? false : !Intrinsics.areEqual(previewIcon, tItem.previewIcon) ? false : !Intrinsics.areEqual(displayType, tItem.displayType) ? false : !Intrinsics.areEqual(growthFundRequired, tItem.growthFundRequired) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields as equals in the same order, with 0 for each null, so equal gifts
        // get equal hashes.
        int _result = id;
        _result = 31 * _result + (name == null ? 0 : name.hashCode());
        _result = 31 * _result + (icon == null ? 0 : icon.hashCode());
        int _hash;
        _result = 31 * _result + (_hash = _price == null ? 0 : _price.hashCode());
        _result = 31 * _result + (_hash = type == null ? 0 : type.hashCode());
        _result = 31 * _result + (_hash = description == null ? 0 : description.hashCode());
        _result = 31 * _result + (_hash = _animType == null ? 0 : _animType.hashCode());
        _result = 31 * _result + (_hash = animDataUrl == null ? 0 : animDataUrl.hashCode());
        _result = 31 * _result + (_hash = _animHaveLight == null ? 0 : _animHaveLight.hashCode());
        _result = 31 * _result + (_hash = _animVersion == null ? 0 : _animVersion.hashCode());
        _result = 31 * _result + (_hash = animPreview == null ? 0 : animPreview.hashCode());
        _result = 31 * _result + (_hash = unlockInstructions == null ? 0 : unlockInstructions.hashCode());
        _result = 31 * _result + (_hash = previewDescription == null ? 0 : previewDescription.hashCode());
        _result = 31 * _result + (_hash = unlockLevel == null ? 0 : unlockLevel.hashCode());
        _result = 31 * _result + (_hash = previewIcon == null ? 0 : previewIcon.hashCode());
        _result = 31 * _result + (_hash = displayType == null ? 0 : displayType.hashCode());
        _result = 31 * _result + (_hash = growthFundRequired == null ? 0 : growthFundRequired.hashCode());
        return _result;
    }

    @Override
    public final String toString() {
        StringBuilder _sb = new StringBuilder();
        // Lists each serialized field by its Java name, not by its JSON key.
        _sb.append("GiftInfo(id=").append(id);
        _sb.append(", name=").append(name);
        _sb.append(", icon=").append(icon);
        _sb.append(", _price=").append(_price);
        _sb.append(", type=").append(type);
        _sb.append(", description=").append(description);
        _sb.append(", _animType=").append(_animType);
        _sb.append(", animDataUrl=").append(animDataUrl);
        _sb.append(", _animHaveLight=").append(_animHaveLight);
        _sb.append(", _animVersion=").append(_animVersion);
        _sb.append(", animPreview=").append(animPreview);
        _sb.append(", unlockInstructions=").append(unlockInstructions);
        _sb.append(", previewDescription=").append(previewDescription);
        _sb.append(", unlockLevel=").append(unlockLevel);
        _sb.append(", previewIcon=").append(previewIcon);
        _sb.append(", displayType=").append(displayType);
        _sb.append(", growthFundRequired=").append(growthFundRequired);
        _sb.append(')');
        return _sb.toString();
    }
}
