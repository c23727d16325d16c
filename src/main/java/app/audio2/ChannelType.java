/*
 * Enumerates two channel kinds: Vocal and Mix.
 */
package app.audio2;

public enum ChannelType {
    Vocal, Mix
}
