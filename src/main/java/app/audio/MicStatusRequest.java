/*
 * Reads the microphone status from byte 2 of a four-byte payload.
 */
package app.audio;

public final class MicStatusRequest extends Command {
    public int micStatus;

    public MicStatusRequest() {
        super(CommandType.GetMicrophoneStatus, 0, 0, 6, 22);
    }

    @Override
    public void prepare() {
        // Reading bytes 0, 1 and 3 makes prepare fail when the payload is null or shorter than
        // four bytes.
        byteAt(0);
        byteAt(1);
        this.micStatus = byteAt(2);
        byteAt(3);
    }
}
