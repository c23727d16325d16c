package androidx.recyclerview.widget;

/**
 * DiffUtil under the shrunk names the code uses: a(callback, detectMoves) is calculateDiff, whose
 * result's c(adapter) is dispatchUpdatesTo; e_2 is ItemCallback (a areContentsTheSame,
 * b areItemsTheSame), b_2 is Callback (a areContentsTheSame, b areItemsTheSame, c getChangePayload,
 * d getNewListSize, e getOldListSize).
 */
public final class t_2 {
    private t_2() {
    }

    public static Result a(b_2 callback, boolean detectMoves) {
        return new Result(DiffUtil.calculateDiff(callback, detectMoves));
    }

    public static final class Result {
        private final DiffUtil.DiffResult result;

        Result(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void c(RecyclerView.Adapter<?> adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }

    public abstract static class e_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean a(T oldItem, T newItem);

        public abstract boolean b(T oldItem, T newItem);

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }

        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }
    }

    public abstract static class b_2 extends DiffUtil.Callback {
        public abstract boolean a(int oldPosition, int newPosition);

        public abstract boolean b(int oldPosition, int newPosition);

        public Object c(int oldPosition, int newPosition) {
            return null;
        }

        public abstract int d();

        public abstract int e();

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            return a(oldPosition, newPosition);
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            return b(oldPosition, newPosition);
        }

        @Override
        public final Object getChangePayload(int oldPosition, int newPosition) {
            return c(oldPosition, newPosition);
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final int getOldListSize() {
            return e();
        }
    }
}
