package androidx.lifecycle;

/**
 * MutableLiveData under its shrunk name, for the two callers that test for it and post through
 * m (postValue): PageObserver and EmailBindOrLoginError. The live data they test is a plain
 * MutableLiveData, so the test fails and nothing is posted, as the code has it.
 */
public class e0_2<T> extends MutableLiveData<T> {
    public void m(T value) {
        postValue(value);
    }
}
