/*
 * Design widths in dp, each paired with the font scale that
 * ActivityUtils.createScaledConfiguration copies into the scaled Configuration; the auto-scale
 * entry carries 0.
 */
package com.daldatia.base;

public enum ScreenWidth {
  WIDTH_375(375, 1.0F),
  WIDTH_420(420, 1.0F),
  WIDTH_420_AUTO_SCALE(420, 0.0F);
   private final int width;
   private final float fontScale;
 private ScreenWidth(int width, float fontScale) {
  this.width = width;
  this.fontScale = fontScale;
 }
 public final float getFontScale() {
  return this.fontScale;
 }
   public final int getWidth() {
     return this.width;
   }
}
