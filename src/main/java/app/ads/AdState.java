package app.ads;

/** An ad's state as its click listener sets it. */
public class AdState {
    public boolean clicked;
}
