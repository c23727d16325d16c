/*
 * Lists known device commands by code and sub-code byte. A static map built from every constant
 * resolves a pair of codes back to its type, and falls back to Unknown when nothing matches.
 */
package app.audio;

import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public enum CommandType {
    GetMicrophoneStatus((byte) -61, (byte) 57),
    SetAppEnable((byte) 67, (byte) 58),
    GetAppEnable((byte) -61, (byte) 63),
    GetInformation((byte) -61, (byte) 82),
    SetRecording((byte) 67, (byte) -94),
    GetRecording((byte) -61, (byte) -93),
    SetSampleRateAndQuality((byte) 67, (byte) -92),
    GetSampleRateAndQuality((byte) -61, (byte) -91),
    SetEchoReverb((byte) 67, (byte) 49),
    GetEchoReverb((byte) -61, (byte) 50),
    SetMicVolume((byte) 67, (byte) 13),
    GetMicVolume((byte) -61, (byte) 14),
    SetVocalRemoval((byte) 67, (byte) 59),
    GetVocalRemoval((byte) -61, (byte) 60),
    SetFMChannel((byte) 67, (byte) -90),
    GetFMChannel((byte) -61, (byte) -89),
    OTAModeSendStart((byte) 67, (byte) -80),
    OTAModeSendData((byte) 67, (byte) -79),
    OTAModeSendEnd((byte) 67, (byte) -78),
    OTAAck((byte) -61, (byte) -77),
    Unknown((byte) -1, (byte) -1);

    public static final CommandLookup LOOKUP = new CommandLookup();

    /**
     * Keys are the sign-extended int values of the bytes, so code -61 is stored as -61, not 195.
     */
    public static final Map<Pair<Integer, Integer>, CommandType> byCodes;
    public final byte code;
    public final byte subCode;


    private CommandType(byte code, byte subCode) {
        this.subCode = subCode;
        this.code = code;
    }

    public final byte getCode() {
        return this.code;
    }

    public final byte getSubCode() {
        return this.subCode;
    }

    static {
        // Runs after all constants exist. Every code and sub-code pair is distinct, so each
        // constant has its own entry, Unknown's pair (-1, -1) included.
        byCodes = new LinkedHashMap<Pair<Integer, Integer>, CommandType>();
        for (CommandType type : values()) {
            byCodes.put(new Pair<>((int) type.getCode(), (int) type.getSubCode()), type);
        }
    }

    public static final class CommandLookup {
        /**
         * The codes must be sign-extended. Passing 195 for the byte -61 matches nothing and gives
         * Unknown.
         */
        public final CommandType find(int code, int subCode) {
            CommandType type = byCodes.get(new Pair(code, subCode));
            if (type == null) {
                type = Unknown;
            }

            return type;
        }
    }
}
