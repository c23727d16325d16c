/*
 * Creates a new PcmBuffer on each call; RecordEngine uses it lazily as its PcmSource for raw
 * recorder bytes.
 */
package app.audio2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SourceSupplier extends Lambda implements Function0 {
  public static final SourceSupplier INSTANCE = new SourceSupplier();
  @Override
  public Object invoke() {
    return new PcmBuffer();
  }
  public SourceSupplier() { super(0); }
}
