package com.daldatia.base;

import java.util.Iterator;

import iteration.DefaultIterable;
import iteration.DefaultIterator;
import io.reactivex.functions.Function;

/**
 * Turns a string into bytes with the platform default charset.
 */
public class StringBytesMapper implements Function {
    public static final int initialValue;
    public static final Iterator defaultIterator;
    public static final Iterable defaultIterable;

    static {
        initialValue = 0;
        defaultIterator = new DefaultIterator();
        defaultIterable = new DefaultIterable();
    }

    public StringBytesMapper(NetworkApi api){
    }

    @Override
    public Object apply(Object obj) {
        String s = (String) obj;
        return s.getBytes();
    }
}
