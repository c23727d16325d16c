package androidx.lifecycle;

/** Observer under the shrunk name the code implements: x7(value) is onChanged. */
public interface f0_2 extends Observer<Object> {
    void x7(Object value);

    @Override
    default void onChanged(Object value) {
        x7(value);
    }
}
