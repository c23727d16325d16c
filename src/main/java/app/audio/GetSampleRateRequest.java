/*
 * Requests the GetSampleRateAndQuality command with value3 set to 1. Its prepare method needs a
 * non-null payload.
 */
package app.audio;

public final class GetSampleRateRequest extends Command {
    public GetSampleRateRequest() {
        super(CommandType.GetSampleRateAndQuality, 0, 0, 1, 22);
    }

    @Override
    public void prepare() {
        byteAt(0);
    }
}
