/*
 * Kotlin platform hook that attaches a suppressed exception through Throwable.addSuppressed when
 * the Android SDK is 19 or above or cannot be read, and through the superclass fallback otherwise.
 */
package compat;

import kotlin.internal.PlatformImplementations;

public class SuppressionCompat extends PlatformImplementations {

    @Override
    public void addSuppressed(Throwable t, Throwable exception) {
        if (AndroidVersion.sdkInt == null || AndroidVersion.sdkInt >= 19) {
            t.addSuppressed(exception);
        } else {
            super.addSuppressed(t, exception);
        }
    }

    public static final class AndroidVersion {
        // Android SDK level, or null when it cannot be read
        public static final Integer sdkInt;

        static {
            Integer version;
            try {
                // Read by reflection so the class loads off Android; any failure, a non-Integer or
                // a value of 0 or below leaves sdkInt null.
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Object sdkVal = buildClass.getField("SDK_INT").get(null);

                if (sdkVal instanceof Integer) {
                    version = (Integer) sdkVal;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }

            if (version == null || version <= 0) {
                version = null;
            }

            sdkInt = version;
        }
    }
}
