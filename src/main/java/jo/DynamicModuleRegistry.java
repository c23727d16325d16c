package jo;

import app.init.CommonUtils;

/**
 * Where the app registers, at its start, the shared pieces that its modules look up.
 */
public final class DynamicModuleRegistry {
    private DynamicModuleRegistry() {
    }

    public static final class AppRegistry {
        public static final AppRegistry instance = new AppRegistry();

        public CommonUtils commonUtils;

        private AppRegistry() {
        }
    }
}
