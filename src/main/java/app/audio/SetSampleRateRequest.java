/*
 * Requests SetSampleRateAndQuality with two values. Defaults 24 makes value3 zero.
 */
package app.audio;

public final class SetSampleRateRequest extends Command {
    public SetSampleRateRequest(int value1, int value2) {
        super(CommandType.SetSampleRateAndQuality, value1, value2, 0, 24);
    }
}
