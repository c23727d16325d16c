/*
 * Requests the GetRecording command with value3 set to 1. Its prepare method needs a payload.
 */
package app.audio;

public final class GetRecordingRequest extends Command {
    public GetRecordingRequest() {
        super(CommandType.GetRecording, 0, 0, 1, 22);
    }

    @Override
    public void prepare() {
        byteAt(0);
    }
}
