package androidx.fragment.app;

/**
 * A FragmentManager's transaction (the library's BackStackRecord) under its shrunk name, as the
 * app creates it from a manager: f adds, k replaces, h keeps it off the back stack, d commits,
 * e commits allowing state loss, i(allowStateLoss) commits either way. Each hands on to the
 * manager's own transaction.
 */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public a_2 f(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public a_2 k(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public a_2 h() {
        transaction.disallowAddToBackStack();
        return this;
    }

    public int d() {
        return transaction.commit();
    }

    public int e() {
        return transaction.commitAllowingStateLoss();
    }

    public int i(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
