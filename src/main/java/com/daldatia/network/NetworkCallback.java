package com.daldatia.network;

/**
 * Marker type with no members. NetworkManager holds httpCache only as this type.
 */
public interface NetworkCallback {
}
