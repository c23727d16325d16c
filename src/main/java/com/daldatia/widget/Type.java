/*
 * A PointF subclass that adds no members of its own.
 */
package com.daldatia.widget;

import android.graphics.PointF;

public final class Type extends PointF {

    public Type() {
    }

    public Type(float v, float v1) {
        super(v, v1);
    }

}
