package app.audio2;

public final class ByteRingBuffer {
  public int readPos;
  public final byte[] data;
  public int writePos;

  public ByteRingBuffer(int size) {
    this.data = new byte[size];
  }

  // Bits 2 and 4 of mask select the default offset and length.
  public static void write(ByteRingBuffer ringBuffer, byte[] buffer, int offset, int len, int mask) {
    if ((mask & 2) != 0) {
      offset = 0;
    }
    if ((mask & 4) != 0) {
      len = buffer.length;
    }

    // Compacts unread bytes to the front only when the tail lacks room.
    if (10240 - ringBuffer.writePos < len) {
      int otp = ringBuffer.available();
      byte[] bytes = ringBuffer.data;
      System.arraycopy(bytes, ringBuffer.readPos, bytes, 0, otp);
      ringBuffer.writePos = otp;
      ringBuffer.readPos = 0;
    }

    int i = ringBuffer.writePos;
    // Throws if the data still does not fit after compaction.
    if (!(10240 - i >= len)) {
      throw new IllegalStateException("buffer overflow.".toString());
    }
    System.arraycopy(buffer, offset, ringBuffer.data, i, len);
    ringBuffer.writePos += len;
  }

  public final int available() {
    return this.writePos - this.readPos;
  }
}
