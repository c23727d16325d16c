package el;

import com.lorvevo.app.kge.R;

/**
 * The attribute arrays under the names their fragments read them by (each is the R.styleable
 * array of the same name).
 */
public final class Styleable {
    private Styleable() {
    }

    /** The seats fragment's tag in a layout: 0 its layout (a reference; 0 is the default layout). */
    public static final int[] SEATS_FRAGMENT = R.styleable.SeatsFragment;
}
