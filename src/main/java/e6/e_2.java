package e6;

/**
 * A transition that performs no animation.
 *
 * @param <R> The type of the resource that will be shown.
 */
public class e_2<R> implements f_2<R> {
    public static final e_2<?> a = new e_2<>();
    /**
     * b returns the shared a for every data source, so no transition is allocated per request. The
     * unchecked cast holds because a never uses R.
     */
    public static final g_2<?> b = new e_2.a_2<>();

    @Override
    public boolean a(Object current, f_2.a_2 adapter) {
        // false means no animation was applied.
        return false;
    }

    public static class a_2<R> implements g_2<R> {
        @Override
        public f_2<R> a(com.bumptech.glide.load.DataSource dataSource, boolean firstResource) {
            return (f_2<R>) e_2.a;
        }
    }
}
