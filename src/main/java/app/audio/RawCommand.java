/*
 * A Command built straight from raw codes, values and a payload.
 */
package app.audio;

public final class RawCommand extends Command {
    public RawCommand(int code, int subCode, int value1, int value2, int value3, byte[] payload) {
        super(code, subCode, value1, value2, value3, payload);
    }
}
