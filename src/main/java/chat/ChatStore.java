package chat;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The chat data the in-app web page shares with the screens that observe it: the data and the
 * owners observing it. The web page's controller removes those observers and clears both when it
 * is released.
 */
public final class ChatStore {
    public static MutableLiveData<Object> liveData;
    public static List<LifecycleOwner> obs2;

    private ChatStore() {
    }
}
