package cq;

import java.io.Serializable;

/**
 * kotlin.jvm.internal.Lambda (Kotlin stdlib) under its shrunk name, for the lambda classes that
 * extend it raw and implement a function interface (see cq.Lambda): keeps the arity.
 */
public abstract class m_2<R> implements Serializable {
    private final int arity;

    protected m_2(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
