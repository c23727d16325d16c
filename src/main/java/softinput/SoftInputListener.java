package softinput;

/**
 * Told when the soft keyboard opens or closes: height is how far it covers the observed view
 * (0 when closed), shown whether it is open.
 */
public interface SoftInputListener {
    void onSoftInputChanged(int height, boolean shown);
}
