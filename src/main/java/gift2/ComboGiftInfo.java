/*
 * Mutable holder describing one gift send: ids, name, target, count and multiple, price and
 * balance strings, and animation settings. combId, giftId, giftName and target act like lateinit
 * properties. Their getters throw UninitializedPropertyAccessException while the field is still
 * null, so they must be assigned before being read through the getters. Reading the public fields
 * directly just yields null.
 */
package gift2;

import app.audio3.ObjectPool;

import com.daldatia.base.BootstrapFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ComboGiftInfo {
    /**
     * This constant is always null.
     */
    public static final ComboGiftInfo EMPTY = null;
    /**
     * Created once when the class loads and shared by every instance, labelled with the class
     * name.
     */
    public static final ObjectPool<ComboGiftInfo> logger = new ObjectPool<>(BootstrapFactory.SECOND_INSTANCE, "ComboGiftInfo");
    public String combId;
    public String extraText;

    public long timestamp;
    /**
     * count and multiple start at 1, price and balance at "0", and mode at the type string of
     * GiftShowMode.NONE.
     */
    public int count = 1;
    public int multiple = 1;
    public int index;

    public Integer giftType;
    public Integer sourceType;
    public String mode = GiftShowMode.NONE.getType();
    public String price = "0";
    public String balance = "0";
    public String extraParam;
    public String giftId;
    public String giftName;
    public GiftTarget target;
    /** What the send shows and charges: the gift's icon, the total price and its animation. */
    public String giftIcon;
    public long totalPrice;
    public String animType;
    public String animHaveLight;
    public String animVersion;
    public String animDataUrl;
    public Integer displayType;
    public Integer growthFundRequired;

    public final String getCombId() {
        String str = this.combId;
        if (str != null) {
            return str;
        }
        // This call throws, so the throw null after it is never reached; the same holds in the
        // other three getters.
        Intrinsics.throwUninitializedPropertyAccessException("combId");
        throw null;
    }

    public final String getGiftId() {
        String str = this.giftId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("giftId");
        throw null;
    }

    public final String getGiftName() {
        String str = this.giftName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("giftName");
        throw null;
    }

    public final GiftTarget getTarget() {
        GiftTarget giftTarget = this.target;
        if (giftTarget != null) {
            return giftTarget;
        }
        Intrinsics.throwUninitializedPropertyAccessException("target");
        throw null;
    }
}
