/*
 * Holds an instance list of strings, created empty by each constructor call.
 */
package app.picker;

import java.util.ArrayList;

public class StringCache {
    public static StringCache instance;


    public StringCache() {
        this.items = new ArrayList<String>();
    }

    /**
     * 字符串集合
     */
    public ArrayList<String> items = null;

}
