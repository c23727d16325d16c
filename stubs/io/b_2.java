package io;

/**
 * SVGAPlayer's rectangle (stand-in in com.opensource.svgaplayer) under its shrunk name, as an
 * entity's video size: a is the width, b the height.
 */
public class b_2 {
    public final double a;
    public final double b;

    public b_2(double a, double b) {
        this.a = a;
        this.b = b;
    }
}
