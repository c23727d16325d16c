package refresh;

/**
 * A page whose content can be loaded again on request, such as a tab's child fragment.
 */
public interface Refreshable {
    void onRefresh();
}
