/*
 * Groups unrelated static helpers with one stateless instance that starts a new BackgroundTask for
 * a given name and closes a Handle passed as an Object. The helpers share no state and need no
 * call order. They cover a run-length penalty over a byte matrix, two range checks that look for a
 * cell equal to 1, a list freeze, a positive-parallelism check, and a continuation re-dispatch
 * that may suspend, queue or run inline.
 */
package app.util3;

import ads.BackgroundTask;
import ads.HandleCloser;
import app.ads.Releasable;

import com.android.billingclient.api.x_2;

import handle.Handle;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import lq.e2_2;
import lq.k2_2;
import lq.w0_2;

import qq.g_2;
import qq.w_2;

import task.Task;

import uq.b_2;
import uq.c_2;
import uq.d_2;

/**
 * The library halves that R8 had merged into ListUtil: one stateless instance in the Task,
 * HandleCloser and Releasable roles, kotlinx's mutex states and yield, a QR encoder's mask
 * penalty and range checks, and the Kotlin list builder's freeze. Nothing in the app calls them.
 */
public class MergedListUtilHelpers implements Task, HandleCloser, Releasable {
    /**
     * The class has no fields, so this one instance can serve every caller in each of its roles.
     */
    public static final Releasable instance = new MergedListUtilHelpers();

    @Override
    public void startBackgroundTask(String str) {
        // Each call builds and starts a fresh BackgroundTask and keeps no reference, so repeated
        // calls start separate tasks.
        new BackgroundTask(str).start();
    }

    @Override
    public void closeHandle(Object obj) {
        ((Handle) obj).close();
    }

    public static final int[] STATE_ATTRIBUTES = {16842755, 16842960, 16842961};
    /**
     * Holds the first and third values of STATE_ATTRIBUTES and drops the middle one.
     */
    public static final int[] DISABLED_STATE_ATTRIBUTES = {16842755, 16842961};

    public static final w_2 UNLOCK_FAIL = new w_2("UNLOCK_FAIL");
    public static final w_2 LOCKED = new w_2("LOCKED");
    public static final w_2 UNLOCKED = new w_2("UNLOCKED");

    public static final b_2 LOCKED_STATE = new b_2(LOCKED);
    public static final b_2 UNLOCKED_STATE = new b_2(UNLOCKED);

    public static c_2 createTransitionFactory(boolean flag, int i) {
        // Bit 0 of i works as a default mask: when it is set, the passed flag is ignored and false
        // is used. For example, i = 1 with flag true still gives false, while i = 0 keeps true.
        if ((i & 1) != 0) {
            flag = false;
        }
        return new d_2(flag);
    }

    /**
     * Adds 3 plus the excess length for every run of five or more equal cells,
     * scanning rows when horizontal is set and columns otherwise.
     */
    public static int runLengthPenalty(qk.b_2 matrix, boolean horizontal) {
        // The two limits swap with the direction, and cells is indexed [outer][inner] for rows and
        // [inner][outer] for columns.
        int outerLimit = horizontal ? matrix.c : matrix.b;
        int innerLimit = horizontal ? matrix.b : matrix.c;
        byte[][] cells = matrix.a;
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            // Starting with previous at -1 and length 0 gives the first cell a run length of 1,
            // whichever branch it takes.
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerLimit; inner++) {
                byte cell = horizontal ? cells[outer][inner] : cells[inner][outer];
                if (cell == previous) {
                    runLength++;
                } else {
                    // A run is scored when a different cell ends it. A run of n ≥ 5 adds n − 2, so
                    // 7 equal cells add 2 + 3 = 5, and runs of 4 or fewer add nothing.
                    if (runLength >= 5) {
                        runLength -= 5;
                        penalty += runLength + 3;
                    }
                    runLength = 1;
                    previous = cell;
                }
            }
            // The run still open at the end of the line is scored here, because the inner loop
            // scores a run only when a different cell follows it.
            if (runLength >= 5) {
                runLength -= 5;
                penalty = runLength + 3 + penalty;
            }
        }
        return penalty;
    }

    public static final List freezeList(List list) {
        // Returns the same object after the cast, not a copy. A list of another type throws
        // ClassCastException, and a non-null g0 throws IllegalStateException before k() or f0 are
        // touched.
        rp.a_2 builder = (rp.a_2) list;
        if (builder.g0 != null) {
            throw new IllegalStateException();
        }
        builder.k();
        builder.f0 = true;
        return builder;
    }

    public static final void requireParallelism(int i) {
        // Zero and every negative value throw IllegalArgumentException, and the message carries
        // the rejected value.
        if (!(i >= 1)) {
            throw new IllegalArgumentException(x_2.a("Expected positive parallelism level, but got ", i).toString());
        }
    }

    public static boolean isRowRangeClear(byte[] row, int from, int to) {
        // The range is half-open [from, to) and clamped to the row, so an empty or inverted range
        // returns true. For example, with length 10, from −3 and to 20, indices 0 to 9 are
        // checked.
        int start = Math.max(from, 0);
        int end = Math.min(to, row.length);
        while (start < end) {
            if (row[start] == 1) {
                return false;
            }
            start++;
        }
        return true;
    }

    public static boolean isColumnRangeClear(byte[][] matrix, int column, int from, int to) {
        int start = Math.max(from, 0);
        // Only the row range is clamped, so column must be a valid index in every scanned row.
        int end = Math.min(to, matrix.length);
        while (start < end) {
            if (matrix[start][column] == 1) {
                return false;
            }
            start++;
        }
        return true;
    }

    /**
     * Lets other work of the same dispatcher run before this continuation goes on.
     */
    public static final Object resumeDispatched(Continuation continuation) {
        Object result;
        CoroutineContext context = continuation.getContext();
        k0.b_2.k(context);
        Continuation intercepted = k0.b_2.q(continuation);
        // When the intercepted continuation is not a g_2, there is nothing to dispatch and Unit is
        // returned at once.
        if (!(intercepted instanceof g_2)) {
            intercepted = null;
        }
        g_2 dispatched = (g_2) intercepted;
        if (dispatched == null) {
            result = Unit.INSTANCE;
        } else if (dispatched.f0.K(context)) {
            dispatched.h0 = Unit.INSTANCE;
            dispatched.e0 = 1;
            dispatched.f0.m(context, dispatched);
            result = CoroutineSingletons.COROUTINE_SUSPENDED;
        } else {
            // A fresh k2_2 is added to the context for this dispatch, and its d0 flag, read right
            // afterwards, decides whether the event-loop path below runs.
            k2_2 yieldContext = new k2_2();
            CoroutineContext yieldingContext = context.plus(yieldContext);
            Unit unit = (Unit) (dispatched.h0 = Unit.INSTANCE);
            dispatched.e0 = 1;
            dispatched.f0.m(yieldingContext, dispatched);
            if (yieldContext.d0) {
                e2_2 threadLocalLoop = e2_2.a;
                w0_2 eventLoop = e2_2.a();
                qq.a_2 queue = eventLoop.g0;
                if (queue == null || queue.b == queue.c) {
                    // nothing is waiting in the unconfined queue
                    result = unit;
                } else {
                    // When x0() is true, the continuation is queued with e0 and the call suspends.
                    // Otherwise it runs inline on this thread.
                    if (eventLoop.x0()) {
                        dispatched.h0 = unit;
                        dispatched.e0 = 1;
                        eventLoop.e0(dispatched);
                        result = CoroutineSingletons.COROUTINE_SUSPENDED;
                    } else {
                        // g0(true) is matched by W(true) on the normal path, after dispatched.i
                        // handles an error, and before a rethrow.
                        eventLoop.g0(true);
                        try {
                            dispatched.run();
                            // The empty loop keeps calling B0 until it returns false, and only
                            // then returns Unit.
                            while (eventLoop.B0()) {
                            }
                            eventLoop.W(true);
                            result = Unit.INSTANCE;
                        } catch (Throwable th) {
                            try {
                                dispatched.i(th, null);
                                eventLoop.W(true);
                                result = unit;
                            } catch (Throwable th2) {
                                eventLoop.W(true);
                                throw th2;
                            }
                        }
                    }
                }
            } else {
                result = CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        // Any result that is not the suspend marker is reported to the caller as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

}
