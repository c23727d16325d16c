/*
 * Int max-heap stored as a List of boxed Integers, with set-like handling of duplicates. push
 * appends a value and sifts it up, but skips a value equal to the current root or last element.
 * pop removes the maximum and every copy of it that reaches the root, sifting down after each
 * removal. The two-argument constructor gives data a new empty list when mask has its lowest bit
 * set.
 */
package compose.runtime;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the heap's element list. (The album share that R8 merged into this class stands in
 * app.share.ShareLauncher.)
 */
public class IntMaxHeap {
    public Object data;

    public IntMaxHeap() {
        data = null;
    }

    public void push(int value) {
        // Only the root and the last element are checked, so other equal values can still be
        // inserted twice.
        if (!((List) data).isEmpty()) {
            if (((Number) ((List) data).get(0)).intValue() == value) {
                return;
            }
            if (((Number) ((List) data).get(((List) data).size() - 1)).intValue() == value) {
                return;
            }
        }
        int index = ((List) data).size();
        ((List) data).add(Integer.valueOf(value));
        int parent;
        // sift the new value up while it is larger than its parent
        for (; index > 0; index = parent) {
            // The parent of index i is (i+1)/2 - 1, so index 4 maps to 1 and index 2 to 0. Pushing
            // 7 onto [5, 3] moves 5 down and gives [7, 3, 5].
            parent = (index + 1 >>> 1) - 1;
            int parentValue = ((Number) ((List) data).get(parent)).intValue();
            if (value <= parentValue) {
                break;
            }
            ((List) data).set(index, parentValue);
        }
        ((List) data).set(index, value);
    }

    public int pop() {
        if (((List) data).isEmpty()) {
            throw new IllegalStateException("Set is empty".toString());
        }
        int max = ((Number) ((List) data).get(0)).intValue();
        // Repeats while the root still equals max, so popping [7, 7, 3] returns 7 and leaves [3].
        while (!((List) data).isEmpty() && ((Number) ((List) data).get(0)).intValue() == max) {
            ((List) data).set(0, CollectionsKt.last((List) data));
            ((List) data).remove(((List) data).size() - 1);
            int size = ((List) data).size();
            // Indexes at or above half are leaves; with size 5, only indexes 0 and 1 have
            // children.
            int half = ((List) data).size() >>> 1;
            int index = 0;
            // sift the moved value down towards the larger child
            while (index < half) {
                int current = ((Number) ((List) data).get(index)).intValue();
                // The children of index i sit at 2i+1 and 2i+2, so index 0 compares indexes 1 and
                // 2.
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = ((Number) ((List) data).get(left)).intValue();
                if (right < size) {
                    int rightValue = ((Number) ((List) data).get(right)).intValue();
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            ((List) data).set(index, rightValue);
                            ((List) data).set(right, current);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= current) {
                    break;
                }
                ((List) data).set(index, leftValue);
                ((List) data).set(left, current);
                index = left;
            }
        }
        return max;
    }

    public IntMaxHeap(List list, int mask) {
        ArrayList elements;
        if ((mask & 1) != 0) {
            elements = new ArrayList<>();
        } else {
            elements = null;
        }
        Intrinsics.checkNotNullParameter(elements, "list");
        data = elements;
    }
}
