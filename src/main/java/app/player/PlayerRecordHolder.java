/*
 * Holder for the record that KaraokePlayerViewModel.stop() saves and pause() later replays.
 */
package app.player;

import player.PlayerRecordInfo;

public final class PlayerRecordHolder {
    public final PlayerRecordInfo recordInfo;

    public PlayerRecordHolder(int position, PlayerRecordInfo playerRecordInfo) {
        this.recordInfo = playerRecordInfo;
    }
}
