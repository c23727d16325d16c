/*
 * Kinds of list edit, each with the int code that YoutubeService passes to the repository.
 */
package app.live;

public enum OperationKind {
    DELETE(0),
    ADD(1),
    ORDER(2);

    private final int value;

    OperationKind(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
