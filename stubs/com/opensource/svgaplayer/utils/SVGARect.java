package com.opensource.svgaplayer.utils;

/**
 * Stands in for SVGAPlayer's rectangle (library not served), as an entity's video size: only its
 * width and height are read.
 */
public class SVGARect {
    private final double width;
    private final double height;

    public SVGARect(double x, double y, double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
