/*
 * Unchecked exception holding a Feature. Its message is "Missing " plus String.valueOf of the
 * feature, so a null feature gives "Missing null".
 */
package app.api;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
