/*
 * Consumer-style interface that receives one value of type T.
 */
package app.ads;

public interface ValueSink<T> {
   void accept(T value);
}
