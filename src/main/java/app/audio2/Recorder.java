/*
 * A marker interface holding an empty nested listener type and no methods.
 */
package app.audio2;

public interface Recorder {
  interface RecorderListener {
  }
}
