/*
 * Maps a String to its bytes in the platform default charset. The api argument is ignored.
 */
package com.daldatia.base;

import io.reactivex.functions.Function;

public class StringBytesMapper implements Function {
    public StringBytesMapper(NetworkApi api){
    }

    @Override
    public Object apply(Object obj) {
        String s = (String) obj;
        return s.getBytes();
    }
}
