package dg;

import com.google.android.gms.tasks.OnSuccessListener;

/** Play services' task OnSuccessListener under its shrunk name: d is onSuccess. */
public interface f_2<T> extends OnSuccessListener<T> {
    void d(T result);

    @Override
    default void onSuccess(T result) {
        d(result);
    }
}
