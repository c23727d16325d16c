package androidx.lifecycle;

/**
 * MutableLiveData under the shrunk names the code calls: d() is getValue, f(owner, observer) is
 * observe, l(value) is setValue, m(value) is postValue.
 */
public class e0_2<T> extends MutableLiveData<T> {
    public e0_2() {
    }

    public e0_2(T value) {
        super(value);
    }

    public T d() {
        return getValue();
    }

    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void l(T value) {
        setValue(value);
    }

    public void m(T value) {
        postValue(value);
    }
}
