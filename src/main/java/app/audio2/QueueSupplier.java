/*
 * Creates a new empty ConcurrentLinkedQueue on each call. RecordEngine uses it lazily as the frame
 * queue between its record thread and readers.
 */
package app.audio2;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QueueSupplier extends Lambda implements Function0 {
  public static final QueueSupplier INSTANCE = new QueueSupplier();
  @Override
  public Object invoke() {
    return new ConcurrentLinkedQueue();
  }
  public QueueSupplier() { super(0); }
}
