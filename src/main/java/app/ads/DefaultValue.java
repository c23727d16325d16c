package app.ads;

/** An empty default value that ValueProvider hands out. */
public class DefaultValue {
}
