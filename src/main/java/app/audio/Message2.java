/*
 * The empty base type for every command and audio message in this package.
 */
package app.audio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Message2 {
    public Message2() {
    }

    public Message2(DefaultConstructorMarker marker) {
    }
}
