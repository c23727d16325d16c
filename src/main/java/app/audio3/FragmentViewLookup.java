package app.audio3;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * 在 Fragment 的 根视图 中 查找 指定 id 的 View，根视图 为空时 返回 null
 */
public final class FragmentViewLookup extends Lambda<View> implements Function0<View> {
    public final Fragment fragment;
    public final int viewId;

    public FragmentViewLookup(Fragment fragment, int viewId) {
        super(0);
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public View invoke() {
        View root = fragment.getView();
        // Returns null when the Fragment has no view yet or it has been destroyed.
        return root != null ? root.findViewById(viewId) : null;
    }
}
