/*
 * ValueSupplier that reads the settings flag's current value on every supply call without caching
 * it. It also exposes a shared INSTANCE and a SettingsCallback built with argument 2.
 */
package app.ads;

import app.flags.SettingsFlag;
import app.measurement.service.ValueSupplier;

public final class SettingsSupplier implements ValueSupplier{

  public static final SettingsCallback settingsFactory = new SettingsCallback(2);
  public static final SettingsSupplier INSTANCE = new SettingsSupplier();

  @Override
  public Object supply() {
    return SettingsFlag.INSTANCE.current().get();
  }
}
