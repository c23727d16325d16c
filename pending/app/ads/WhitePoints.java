/*
 * Holds constant xy chromaticity white points for the C, D50, D60 and D65 illuminants, the D50
 * white in XYZ and a default lookup table, and supplies an int config value as a
 * DefaultValueSource.
 */
package app.ads;

import app.measurement.service.DefaultValueSource;

public final class WhitePoints implements DefaultValueSource {
    public static final LookupTable defaultLut = new LookupTable(0);
    public static final app.color.ChromaticityPoint cIlluminant = new app.color.ChromaticityPoint(0.31006f, 0.31616f);
    public static final app.color.ChromaticityPoint d50Illuminant = new app.color.ChromaticityPoint(0.34567f, 0.3585f);
    public static final app.color.ChromaticityPoint d60Illuminant = new app.color.ChromaticityPoint(0.32168f, 0.33767f);
    public static final app.color.ChromaticityPoint d65Illuminant = new app.color.ChromaticityPoint(0.31271f, 0.32902f);
    /**
     * The D50 white in XYZ is scaled so that Y equals 1.
     */
    public static final float[] d50Xyz = {0.964212f, 1.0f, 0.825188f};
    public static final WhitePoints INSTANCE = new WhitePoints();

    @Override
    public Object resolveDefault() {
        app.measurement.service.FlagRegistry registry = app.measurement.service.Flags.registry;
        return (int) app.config.ConfigValues.CURRENT.get().getValue();
    }
}
