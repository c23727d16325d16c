/*
 * Unchecked wrapper for an IOException. Both fields start as the wrapped exception, and only
 * pendingIoException can later be reassigned.
 */
package net.seldevo;

import java.io.IOException;

public final class IoRuntimeException extends RuntimeException {
    public final IOException ioException;
    public IOException pendingIoException;

    public IoRuntimeException(IOException ioException) {
        super(ioException);
        this.ioException = ioException;
        this.pendingIoException = ioException;
    }
}
