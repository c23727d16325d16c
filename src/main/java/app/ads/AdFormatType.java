package app.ads;

/** The ad format type InterstitialTypeProvider names. */
public enum AdFormatType {
    INTERSTITIAL
}
