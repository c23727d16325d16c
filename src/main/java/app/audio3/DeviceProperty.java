/*
 * Nine device property keys, ranging from connection state, name and address to effect, volume and
 * battery values.
 */
package app.audio3;

public enum DeviceProperty {
	ConnectState,
	DeviceName,
	DeviceAddress,
	DevSn,
	Effect,
	Reverber,
	Battery,
	MicVolume,
	VocalRemoval
}
