package e6;

/**
 * Builds the transition used to show a resource.
 *
 * @param <R> The type of the resource that will be animated.
 */
public interface g_2<R> {
    /**
     * This is called per resource with its data source and whether it is the first resource. c_2
     * answers MEMORY_CACHE with a no-op transition.
     */
    f_2<R> a(com.bumptech.glide.load.DataSource dataSource, boolean firstResource);
}
