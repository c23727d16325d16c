/*
 * Bit flags for the ways a room user can be restricted. baned tests whether a state word has every
 * bit of this type's flag set.
 */
package app.live.room;

public enum BanType {
    NONE(0),
    BLOCKADE(1),
    KICK_OUT(2),
    BAN_TO_POST(4),
    BAN_TO_MIC(8);
    
    private final int flag;

    private BanType(int i) {
        this.flag = i;
    }

    /**
     * For example, state 12 (8|4) gives true for BAN_TO_MIC (12 & 8 == 8) and false for KICK_OUT
     * (12 & 2 == 0). NONE, with flag 0, is true for every state.
     */
    public boolean baned(int state) {
        int i = this.flag;
        return i == (state & i);
    }

    public final int getFlag() {
        return this.flag;
    }
}
