package cq;

import java.io.Serializable;

/**
 * kotlin.jvm.internal.Lambda (Kotlin stdlib) for the lambda classes that extend it raw while they
 * implement a parameterized FunctionN: the real class would give them two Function supertypes with
 * different arguments. It keeps the arity and the string form of the real one.
 */
public abstract class Lambda<R> implements Serializable {
    private final int arity;

    protected Lambda(int arity) {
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
