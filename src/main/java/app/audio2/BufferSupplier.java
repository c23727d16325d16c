/*
 * A Function0 that returns the owner's sampleRate at each invoke, so later changes are seen.
 */
package app.audio2;

import kotlin.jvm.functions.Function0;

public final class BufferSupplier implements Function0 {
  public final BaseRecorder owner;

  public BufferSupplier(BaseRecorder owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    return owner.sampleRate;
  }
}
