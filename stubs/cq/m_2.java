package cq;

/**
 * kotlin.jvm.internal.Lambda (Kotlin stdlib) under its shrunk name; the same stand-in as
 * cq.Lambda, for the lambda classes that extend it raw and implement a function interface.
 */
public abstract class m_2<R> extends Lambda<R> {
    protected m_2(int arity) {
        super(arity);
    }
}
