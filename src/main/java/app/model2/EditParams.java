/*
 * Serializable bundle of edit settings: source, output and temp paths, size, offset, duration,
 * quality, filter and image adjustments, with a version that starts at 1. isUsable answers true
 * only when state is 0 and a source path is set.
 */
package app.model2;

import java.io.Serializable;

public class EditParams implements Serializable {
    public int mode = 0;
    public String sourcePath = null;
    public String outputPath = null;
    public String tempPath = null;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public long duration;
    public int state = 0;
    public int scale = 1;
    public String quality = "1";
    public String filterName = null;
    public int brightness = 0;
    public int contrast = 0;
    public int saturation = 0;
    public int sharpness = 0;
    public String tagName = null;
    /**
     * 默认从 1 开始
     */
    public int version = 1;

    public EditParams() {
    }

    public boolean isUsable() {
        return state == 0 && sourcePath != null;
    }
}
