package app.platform;

/**
 * One target in the share screen's row: whether it is chosen, its chosen and unchosen icons, the
 * app's own share type it stands for (0 for none) and, as type, the outside platform it stands for
 * (1 to 5; 0 for none).
 */
public class ShareItem {
    public boolean selected;
    public int openIcon;
    public int closeIcon;
    public int shareType;
    public int type;

    public ShareItem(boolean selected, int openIcon, int closeIcon, int shareType, int type) {
        this.selected = selected;
        this.openIcon = openIcon;
        this.closeIcon = closeIcon;
        this.shareType = shareType;
        this.type = type;
    }
}
