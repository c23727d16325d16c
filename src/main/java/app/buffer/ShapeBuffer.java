/*
 * Allocates a flat float array large enough for a tensor of the given shape, with the element
 * count equal to the product of all dimensions. ShapeReducer does the multiplication and rejects
 * an empty shape.
 */
package app.buffer;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 支持任意 形状 (shape) 的 桶空间
 */
public final class ShapeBuffer {
    public static final ShapeReducer REDUCER = new ShapeReducer(null);
    /**
     * 数据桶 [size]
     */
    public float[] buffer;
    public int size;
    /**
     * 形状/维度, size 为各维度之积
     */
    public int[] shape;

    public ShapeBuffer(int[] shape) {
        this.shape = shape;
        // The size is computed before allocation; for example, shape [2, 3, 4] gives 24 floats.
        this.size = ShapeReducer.reduce(REDUCER, shape);
        this.buffer = new float[this.size];
    }

    public static final class ShapeReducer {
        /**
         * The marker argument is ignored; REDUCER is created with null.
         */
        public ShapeReducer(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The int product overflows without any error for large shapes, and a zero dimension gives
         * size 0.
         */
        public static final int reduce(ShapeReducer reducer, int[] reduceDims) {
            if (!(reduceDims.length == 0)) {
                int i = reduceDims[0];
                int size = reduceDims.length - 1;
                // A shape with a single dimension skips the loop and returns that dimension.
                if (size >= 1) {
                    int index = 1;
                    while (true) {
                        i *= reduceDims[index];
                        if (index == size) {
                            return i;
                        }
                        index++;
                    }
                }
                return i;
            } else {
                // An empty shape throws here, before any array is allocated.
                throw new UnsupportedOperationException("Empty array can't be reduced.");
            }
        }
    }
}
