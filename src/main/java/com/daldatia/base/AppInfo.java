/*
 * A data store type that adds no members to CacheStore.
 */
package com.daldatia.base;

public interface AppInfo extends CacheStore {
}
