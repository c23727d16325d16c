package app.omid;

import com.lorvevo.app.kge.R;

/**
 * The custom views' attribute arrays under the names their views read them by (each is the
 * R.styleable array of the same view).
 */
public final class Styleable {
    private Styleable() {
    }

    /** karaoke ProgressBar: 0 indeterminate, 1 max, 2 progress, 3 stroke colour, 4 reverse, 5 stroke cap, 6 stroke width, 7 style. */
    public static final int[] progressStyleable = R.styleable.KuroProgressBar;
}
