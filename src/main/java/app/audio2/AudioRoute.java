/*
 * Names the two places audio can be routed: the device's onboard output or headphones.
 */
package app.audio2;

public enum AudioRoute { Onboard, Headphones }
