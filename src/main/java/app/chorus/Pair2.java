/*
 * Mutable pair of two public fields, left null by the empty constructor.
 */
package app.chorus;

public class Pair2<T1, T2> {
    public T1 mObj1;
    public T2 mObj2;

    public Pair2() {

    }

    public Pair2(T1 obj1, T2 obj2) {
        mObj1 = obj1;
        mObj2 = obj2;
    }
}
