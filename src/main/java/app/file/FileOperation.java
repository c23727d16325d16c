/*
 * Immutable record of one file operation: source and target path strings, an operation kind and
 * int flags. Only the kind is null-checked, so source and target may be null.
 */
package app.file;

import kotlin.jvm.internal.Intrinsics;

public final class FileOperation {
    public final String source;
    public final String target;
    public final OperationType operation;
    public final int flags;

    public FileOperation(String source, String target, OperationType operation, int flags) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.source = source;
        this.target = target;
        this.operation = operation;
        this.flags = flags;
    }

    public enum OperationType {
        Copy,
        CopyQuietly,
        MoveQuietly,
        Encrypt
    }
}
