package app.chorus;

/**
 * Three values handed on together, such as a sent comment's state, text and position; the
 * no-arg constructor leaves all three null.
 */
public class CommentResult<T1, T2, T3> {
    public T1 mObj1;
    public T2 mObj2;
    public T3 mObj3;

    public CommentResult() {

    }

    public CommentResult(T1 obj1, T2 obj2, T3 obj3) {
        mObj1 = obj1;
        mObj2 = obj2;
        mObj3 = obj3;
    }
}
