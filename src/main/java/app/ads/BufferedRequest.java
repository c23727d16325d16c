/*
 * Wraps a Request by passing it straight to the wrapper base class.
 */
package app.ads;

public final class BufferedRequest extends RequestWrapperBase {
  public BufferedRequest(Request request) {
    super(request);
  }
}
