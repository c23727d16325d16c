/*
 * Process-wide holder for homepage share state. The static initializer fetches a preference value,
 * through KuroAppUtils.getPrefPairValue, under a key built from the login id, falls back to "0",
 * and sets enabled to true. The LiveData is created lazily on first access. setValue posts
 * non-null RedDotInfo to it, and refreshShare runs HomepageRefresher on the computation scheduler,
 * discarding the emitted value.
 */
package app.audio3;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;

import app.account.AccountBindingManager;
import app.chat2.ChatManager;
import app.chat2.HomepageRefresher;
import app.data.RedDotInfo;
import app.util.KuroAppUtils;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class HomepageShareRepository {
	public static final HomepageShareRepository INSTANCE;
	public static boolean enabled;
	public static final Lazy liveData;
	/**
	 * This initializer runs before the static block, because Java runs static initializers in
	 * source order, so the block can replace a null result with "0".
	 */
	public static String lastShareId = KuroAppUtils.getPrefPairValue(AccountBindingManager.getInstance().getLoginId() + "TALENT_SPACE_MY_HOMEPAGE_LAST_ATTENTION_SHARE_ID", AccountBindingManager.getInstance().getLoginId());

	static {
		String lastId = lastShareId;
		if (lastId == null) {
			lastId = "0";
		}
		lastShareId = lastId;
		enabled = true;
		INSTANCE = new HomepageShareRepository();
		liveData = LazyKt.lazy(new Function0() {
			@Override
			public Object invoke() {
				return new androidx.lifecycle.MutableLiveData();
			}
		});
	}

	public static final LiveData<RedDotInfo> getLiveData() {
		// Returns the same MutableLiveData on every call, since the lazy delegate creates it only
		// once.
		return (androidx.lifecycle.MutableLiveData) liveData.getValue();
	}

	/**
	 * Uses postValue, so callers on any thread may set the value. A null argument is dropped
	 * rather than posted.
	 */
	public static final void setValue(RedDotInfo redDotInfo) {
		if (redDotInfo != null) {
			((androidx.lifecycle.MutableLiveData) liveData.getValue()).postValue(redDotInfo);
		}
	}

	public final void refreshShare(boolean value) {
		ChatManager chatManager = ChatManager.getInstance();
		Objects.requireNonNull(chatManager);
		// HomepageRefresher gives null when the fetch fails; the chain then ends in an error, which is
		// only printed.
		Observable.just(value).map(new HomepageRefresher(chatManager)).subscribeOn(Schedulers.computation()).subscribe(info -> {
		}, error -> ((Throwable) error).printStackTrace());
	}
}
