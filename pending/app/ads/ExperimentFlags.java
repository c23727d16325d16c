package app.ads;

public final class ExperimentFlags {
    public static final FlagDefinition<String> EXPERIMENT_ID = FlagDefinition.stringFlag("gads:pan:experiment_id", "");
}
