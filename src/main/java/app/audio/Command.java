/*
 * The base for device commands: a code and sub-code from a CommandType or given as raw values,
 * three int values and an optional payload. Subclasses override prepare to read fields from the
 * payload.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

public abstract class Command extends Message2 {
    public final int code;
    public final int subCode;

    public int value1;
    public int value2;
    public int value3;
    public byte[] payload;

    /**
     * Bits 2, 4 and 8 of {@code defaults} reset value1, value2 and value3 to 0.
     */
    public Command(CommandType type, int value1, int value2, int value3, int defaults) {
        super(null);

        Intrinsics.checkNotNullParameter(type, "type");
        byte code = type.getCode();
        byte subCode = type.getSubCode();
        // Defaults 22 is binary 10110, so value1 and value2 become 0 and value3 keeps its
        // argument. Bit 16 is not checked here.
        if ((defaults & 2) != 0) {
            value1 = 0;
        }
        if ((defaults & 4) != 0) {
            value2 = 0;
        }
        if ((defaults & 8) != 0) {
            value3 = 0;
        }

        this.code = code;
        this.subCode = subCode;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.payload = null;
    }

    /**
     * Used for raw codes that need not match a CommandType, and it is the only constructor that
     * sets a payload.
     */
    public Command(int code, int subCode, int value1, int value2, int value3, byte[] payload) {
        super(null);
        this.code = code;
        this.subCode = subCode;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.payload = payload;
    }

    /**
     * Does nothing by default. Request subclasses override it and read the payload through byteAt.
     */
    public void prepare() {
    }

    /**
     * Returns the signed byte widened to int, so a stored 0xFF gives -1. It throws
     * IllegalArgumentException when there is no payload, and ArrayIndexOutOfBoundsException when
     * the index is past its end.
     */
    public final int byteAt(int index) {
        byte[] bArr = this.payload;
        if (bArr == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return bArr[index];
    }
}
