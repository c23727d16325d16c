package app.ads;

/** The ads SDK's flag values that AdFlags reads. */
public class AdFlagsSource {
    public boolean flagF;
    public boolean flagN;
    public boolean flagE;
}
