/*
 * Holds the strings and id shown by GiftPopDialog: gift name, title, image URL, intro and user
 * head URL, read through getters.
 */
package achievement;

public class GiftPopInfo {

    private final Integer giftId = null;
    private final String giftName = null;
    private final String title = null;
    private final String imgUrl = null;
    private final String intro = null;
    private final String userHeadUrl = null;

    public GiftPopInfo(Integer giftId, String giftName, String title, String imgUrl, String intro,
                       String userHeadUrl, int defaultsMask) {
    }

    /**
     * Delegates to the full constructor with every value null.
     */
    public GiftPopInfo() {
        this(null, null, null, null, null, null, 63);
    }

    public final String getGiftName() {
        return this.giftName;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUserHeadUrl() {
        return this.userHeadUrl;
    }
}
