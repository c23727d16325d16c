package app.ads;

/** An ad listener that can be switched on and off. */
public interface AdListenerTarget {
    void setEnabled(boolean enabled);
}
