/*
 * Growable stack over one primitive array chosen at construction: kind 1 gives a long array of 32
 * slots, and any other kind gives an int array of 10. The int methods and the long methods each
 * cast array to their own type, so only the family that matches the kind may be used.
 */
package compose.runtime;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveStack {
    public Object array;
    public int size;

    public PrimitiveStack(int kind) {
        if (kind != 1) {
            this.array = new int[10];
        } else {
            this.array = new long[32];
        }
    }

    public final int peekOrDefault(int defaultValue) {
        int count = this.size;
        // An empty stack returns the default instead of throwing.
        if (count <= 0) {
            return defaultValue;
        }
        return ((int[]) this.array)[count - 1];
    }

    /**
     * Requires size above zero. The popped value stays in the array and is only hidden by the
     * smaller size.
     */
    public final int pop() {
        int[] values = (int[]) this.array;
        int top = this.size - 1;
        this.size = top;
        return values[top];
    }

    public final void push(int value) {
        if (this.size >= ((int[]) this.array).length) {
            Object array = this.array;
            // Capacity doubles when full: the first ten pushes fill 10 slots, and the eleventh
            // grows the array to 20.
            int[] grown = Arrays.copyOf((int[]) array, ((int[]) array).length * 2);
            Intrinsics.checkNotNullExpressionValue(grown, "copyOf(this, newSize)");
            this.array = grown;
        }
        int[] values = (int[]) this.array;
        int index = this.size;
        this.size = index + 1;
        values[index] = value;
    }

    public final void pushLong(long value) {
        int count = this.size;
        Object array = this.array;
        if (count == ((long[]) array).length) {
            this.array = Arrays.copyOf((long[]) array, count + count);
        }
        long[] values = (long[]) this.array;
        int index = this.size;
        this.size = index + 1;
        values[index] = value;
    }

    public final long getLong(int index) {
        if (index < 0 || index >= this.size) {
            int count = this.size;
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + count);
        } else {
            return ((long[]) this.array)[index];
        }
    }
}
