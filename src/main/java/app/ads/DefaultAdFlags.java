package app.ads;

/** The ads flags as the SDK's module first provides them. */
public class DefaultAdFlags extends AdFlags {
    public DefaultAdFlags(AdFlagsSource source) {
        super(source);
    }
}
