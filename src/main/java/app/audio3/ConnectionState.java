/*
 * Two connection states, Disconnected and Connected, with no further data.
 */
package app.audio3;

public enum ConnectionState {
	Disconnected,
	Connected
}
