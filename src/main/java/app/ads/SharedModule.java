package app.ads;

/** A module that holds one shared instance. */
public class SharedModule {
    public Object instance;
}
