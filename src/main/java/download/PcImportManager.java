package download;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the PC import's (WelriNix) shared state, which the repository hands out as
 * getWelriNixLiveData; one instance for the app.
 */
public class PcImportManager {
    private static PcImportManager instance;

    public final MutableLiveData<Object> welriNixLiveData = new MutableLiveData<>();

    public static synchronized PcImportManager getInstance() {
        if (instance == null) {
            instance = new PcImportManager();
        }
        return instance;
    }
}
