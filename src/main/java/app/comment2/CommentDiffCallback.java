/*
 * Tells DiffUtil whether two comment rows are the same entry and whether their shown contents
 * match, so a refreshed comment list becomes minimal RecyclerView updates. Content equality relies
 * on compareTo returning zero.
 */
package app.comment2;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;


public final class CommentDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areContentsTheSame(Object p0, Object p1) {
        CommentMessage first = (CommentMessage) p0;
        CommentMessage second = (CommentMessage) p1;
        Intrinsics.checkNotNullParameter(first, "p0");
        Intrinsics.checkNotNullParameter(second, "p1");
        return first.compareTo(second) == 0;
    }

    @Override
    public boolean areItemsTheSame(Object p0, Object p1) {
        CommentMessage first = (CommentMessage) p0;
        CommentMessage second = (CommentMessage) p1;
        Intrinsics.checkNotNullParameter(first, "p0");
        Intrinsics.checkNotNullParameter(second, "p1");

        // Identity needs the same subtype plus equal ids, so a Latest and a Previous entry with
        // the same id are treated as different items.
        if ((first instanceof CommentMessage.Latest && second instanceof CommentMessage.Latest) ||
                (first instanceof CommentMessage.Previous && second instanceof CommentMessage.Previous)) {

            return Intrinsics.areEqual(first.getId(), second.getId());
        }

        return false;
    }
}
