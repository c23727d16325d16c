package com.daldatia.base;

/**
 * Where a cached request reads from: the strategy number KuroRepository's selectSource takes
 * (1 only the server, 2 the cached copy first and then the server).
 */
public enum LoadStrategy {
    NETWORK(1),
    NETWORK_AFTER_CACHE(2);

    private final int strategy;

    LoadStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getStrategy() {
        return strategy;
    }
}
