/*
 * Keeps paging values in one shared instance, which getInstance creates on first call with
 * pageIndex and pageSize at zero.
 */
package app.music.data;

public class Settings {
    public int pageIndex;
    public int pageSize;
    public static Settings instance = null;

    public Settings() {
        this.pageIndex = 0;
        this.pageSize = 0;
    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }
}
