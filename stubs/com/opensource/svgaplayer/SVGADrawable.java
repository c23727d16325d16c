package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Stands in for SVGAPlayer's drawable (library not served): holds the entity (e) and draws nothing. */
public class SVGADrawable extends Drawable {
    public final SVGAVideoEntity e;

    public SVGADrawable(SVGAVideoEntity entity) {
        this.e = entity;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
