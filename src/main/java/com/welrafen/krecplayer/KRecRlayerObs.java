package com.welrafen.krecplayer;

/**
 * Listener handed to the native KRecPlayer through setListener. The native side is not in the
 * project, and no Java code calls a method on it.
 */
public interface KRecRlayerObs {
}
