package app.ads;

/** A native ad's assets as NonNullProvider hands them out. */
public interface AdAssets {
}
