/*
 * Combines three API interfaces into one type that callers can depend on.
 */
package com.daldatia.base;

public interface ApiBridge extends VersionCheckApi, ApiService, ApiService2 {
}
