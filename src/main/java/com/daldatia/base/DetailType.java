package com.daldatia.base;

/**
 * The kind of item loadDetail asks for (AppRepository): its number is sent as the request's type.
 */
public class DetailType {
    public final int type;

    public DetailType(int type) {
        this.type = type;
    }
}
