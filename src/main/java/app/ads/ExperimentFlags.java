/*
 * Defines one string ConfigFlag for an experiment id, looked up under its flag name.
 */
package app.ads;

public final class ExperimentFlags {
    public static final ConfigFlag<String> EXPERIMENT_ID = ConfigFlag.ofString("gads:pan:experiment_id", "");
}
