package app.audio2;

/**
 * KaraokePlayer's optional settings. Its one caller (EnginePrepareTask) passes none, and the player
 * reads none of them.
 */
public final class PlayerConfig {
}
