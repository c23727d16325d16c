/*
 * A value sink that writes the stored string into a Bundle under the inspector_extras key and
 * skips it when the string is empty.
 */
package app.ads;

import android.os.Bundle;

public final class InspectorExtrasSetter implements ValueSink {
  public final String extras;

  public InspectorExtrasSetter(String extras) {
    this.extras = extras;
  }

  @Override
  public final void accept(Object value) {
    // The accepted value must be a Bundle, or the cast throws ClassCastException.
    Bundle bundle = (Bundle)value;
    if (!extras.isEmpty()) {
      bundle.putString("inspector_extras", extras);
    }
  }
}
