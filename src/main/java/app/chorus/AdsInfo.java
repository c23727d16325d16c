/*
 * Holds a Gson-mapped ad setup made of image and link items, a version string and an on/off flag.
 * compareTo works as a change test, not an ordering: it returns 0 only when the flag, the version
 * and every item match, and -1 otherwise. shouldShowAds decides display from the flag, the list
 * and the inherited message.
 */
package app.chorus;

import app.audio3.Utils;
import app.banner.ImageProvider;
import java.util.List;
import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public class AdsInfo extends BaseResponse2 implements Comparable<AdsInfo> {

    /**
     * Each item pairs an image address, which ImageProvider exposes, with a link address.
     */
    public static class AdsItem implements ImageProvider {
        @SerializedName("a1")
        public String mAdsImageAddress;

        @SerializedName("a2")
        public String mAdsLinkAddress;

        @Override
        public String getImageAddress() {
            return mAdsImageAddress;
        }
    }

    @SerializedName("a")
    public List<AdsItem> mAdsInfoList;

    @SerializedName("b")
    private String mAdsVersion;

    @SerializedName("c")
    private int mShowAds;

    @Override
    public int compareTo(AdsInfo adsInfo) {
        // A null argument counts as a difference, so the caller gets -1 and no exception is
        // thrown.
        if (adsInfo == null) {
            return -1;
        }
        // 对比总开关、图片版本号
        if (mShowAds != adsInfo.mShowAds || !Objects.equals(mAdsVersion, adsInfo.mAdsVersion)) {
            return -1;
        }
        // An exception raised while walking either list is reported as -1, the same result as a
        // difference.
        try {
            // 对比 AdsItem
            int sourceAdsSize = (mAdsInfoList != null) ? mAdsInfoList.size() : 0;
            int targetAdsSize = (adsInfo.mAdsInfoList != null) ? adsInfo.mAdsInfoList.size() : 0;
            // A null list counts as size 0, so a null list and an empty list compare as equal.
            if (sourceAdsSize != targetAdsSize) {
                return -1;
            }
            // 大小相同，对比单个 Ads Item
            for (int i = 0; i < sourceAdsSize; i++) {
                AdsItem sourceItem = mAdsInfoList.get(i);
                AdsItem targetItem = adsInfo.mAdsInfoList.get(i);
                if (!Objects.equals(sourceItem.mAdsImageAddress, targetItem.mAdsImageAddress)
                        || !Objects.equals(sourceItem.mAdsLinkAddress, targetItem.mAdsLinkAddress)) {
                    return -1;
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean shouldShowAds() {
        // Ads show only when mShowAds is exactly 1, the list has items, and the inherited message
        // is not the literal "onErrorResumeNext".
        return 1 == mShowAds && Utils.hasItems(mAdsInfoList) && !Objects.equals(getMessage(),
                "onErrorResumeNext");
    }
}
