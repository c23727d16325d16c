/*
 * A level's display style decoded from JSON: level text, title, a background color string,
 * gradient color strings and a shadow color. The color getters parse with Android's
 * Color.parseColor once and store the result in transient fields that Gson skips. A parse failure
 * is logged and replaced by transparent or an empty gradient.
 */
package app.chorus;

import android.graphics.Color;
import com.google.gson.annotations.SerializedName;
import app.audio3.Logger2;

public class LevelJson {
  @SerializedName("level")
  private String level;

  @SerializedName("totalTitle")
  private String totalTitle;

  @SerializedName("bgColor")
  private String bgColor;

  @SerializedName("gradient")
  private String[] gradient;

  @SerializedName("shadowColor")
  private String shadowColor;

  // No need to serialized
  public transient Integer cachedColor = null;

  public transient Integer cachedBgColor = null;

  public transient int[] cachedGradientColors = null;

  public String getBgColor() {
    if (bgColor == null) {
      // A missing background becomes fully transparent, written in #AARRGGBB form, and is stored
      // back into the field so later calls return the same string.
      bgColor = "#00000000";
    }

    return bgColor;
  }

  public int getBgColorValue() {
    try {
      if (cachedBgColor == null) {
        // When the parse throws, the catch stores TRANSPARENT, so the next call returns it without
        // trying to parse again.
        cachedBgColor = Color.parseColor(getBgColor());
      }
    } catch (Exception e) {
      Logger2.logErrorWithThrowable("LevelJson", "getColorBg: ", e);
      cachedBgColor = Color.TRANSPARENT;
    }

    return cachedBgColor;
  }

  public int[] getGradientColors() {
    try {
      if (cachedGradientColors == null) {
        // A single color is not a gradient, so a length of 0 or 1 yields an empty array, and
        // hasGradient therefore needs at least two colors.
        if (gradient == null || gradient.length <= 1) {
          cachedGradientColors = new int[0];
        } else {
          cachedGradientColors = new int[gradient.length];
          for (int i = 0; i < cachedGradientColors.length; ++i) {
            // One unparseable entry throws, and the catch replaces the whole array with an empty
            // one, dropping colors already parsed.
            cachedGradientColors[i] = Color.parseColor(gradient[i]);
          }
        }
      }
    } catch (Exception e) {
      Logger2.logErrorWithThrowable("LevelJson", "getColorGradient: ", e);
      cachedGradientColors = new int[0];
    }
    return cachedGradientColors;
  }

  public String getLevel() {
    return level;
  }

  public String getTotalTitle() {
    return totalTitle;
  }

  public boolean hasGradient() {
    return getGradientColors().length > 1;
  }
}
