package cq;

import java.io.Serializable;

/**
 * kotlin.jvm.internal.FunctionReferenceImpl (Kotlin stdlib) under its shrunk name: a reference to
 * a method of receiver, for the classes that extend it and implement a function interface.
 */
public abstract class j_2 implements Serializable {
    private final int arity;
    /** The bound receiver (CallableReference.receiver), under the shrunk name its subclasses read. */
    public final Object d0;
    private final Class<?> owner;
    private final String name;
    private final String signature;

    protected j_2(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.d0 = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public int getArity() {
        return arity;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "function " + name + " of " + owner.getName();
    }
}
