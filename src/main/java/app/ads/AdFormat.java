package app.ads;

/** The ad format ValueProvider names. */
public enum AdFormat {
    APP_OPEN
}
