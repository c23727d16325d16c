package com.daldatia.base;

/**
 * Where data is loaded from; the int code is exposed through getStrategy.
 */
public enum LoadStrategy {
    CACHE(0),

    NETWORK(1),

    NETWORK_AFTER_CACHE(2);

    public final int getStrategy() {
        return strategy;
    }

    private final int strategy;

    private LoadStrategy(int strategy) {
        this.strategy = strategy;
    }

}
