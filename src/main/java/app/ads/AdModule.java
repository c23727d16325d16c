package app.ads;

/** The ads SDK's module that its providers belong to. */
public class AdModule {
}
