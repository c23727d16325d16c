/*
 * Requests SetVocalRemoval. The constructor takes value2 before value1.
 */
package app.audio;

public final class SetVocalRemovalRequest extends Command {
    public SetVocalRemovalRequest(int value2, int value1) {
        super(CommandType.SetVocalRemoval, value1, value2, 0, 24);
    }
}
