/*
 * Callers pair observe with release. Between those calls, setValue does nothing and getValue
 * returns null while no data exists. After release drops the data, the next observe creates a
 * fresh MutableLiveData, and observers registered earlier stay attached to the old instance.
 */
package app.audio3;

import android.support.v4.media.StringBuilderFactory;
import kotlin.jvm.internal.Intrinsics;

/**
 * A LiveData that counts its observers: observe adds one, release removes one and drops the data
 * once the count falls to the minimum. (The ads SDK's counter that stood merged into this class
 * is not the app's and is left out.)
 */
public final class NotifyMediator {
	public final int minRefCount;
	public Object liveData;
	/**
	 * Not synchronized. observe raises it and release lowers it, with no floor, so extra release
	 * calls push it below minRefCount.
	 */
	public int refCount;

	public Object getValue() {
		androidx.lifecycle.MutableLiveData<Object> data = (androidx.lifecycle.MutableLiveData<Object>) this.liveData;
		if (data == null) {
			return null;
		}
		return data.getValue();
	}

	public void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<?> observer) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		if (this.liveData == null) {
			this.liveData = new androidx.lifecycle.MutableLiveData();
		}
		this.refCount++;
		androidx.lifecycle.MutableLiveData<Object> data = (androidx.lifecycle.MutableLiveData<Object>) this.liveData;
		if (data != null) {
			data.observe(owner, (androidx.lifecycle.Observer) observer);
		}
		if (Logger2.isLoggingEnabled()) {
			StringBuilder sb = StringBuilderFactory.create("observe ref: ");
			sb.append(this.refCount);
			Logger2.logInfo("NotifyMediator", sb.toString());
		}
	}

	public boolean release() {
		boolean released;
		int count = this.refCount - 1;
		this.refCount = count;
		// With the default minRefCount of 0, one observe followed by one release takes the count
		// from 1 to 0, drops the data, and returns true.
		if (count <= this.minRefCount) {
			this.liveData = null;
		}
		if (Logger2.isLoggingEnabled()) {
			StringBuilder sb = StringBuilderFactory.create("remove ref: ");
			sb.append(this.refCount);
			sb.append(", liveData: ");
			sb.append((androidx.lifecycle.MutableLiveData) this.liveData);
			Logger2.logInfo("NotifyMediator", sb.toString());
		}
		// Returns true whenever no data remains after this call, including when it was already
		// null beforehand.
		if (((androidx.lifecycle.MutableLiveData) this.liveData) == null) {
			released = true;
		} else {
			released = false;
		}
		return released;
	}

	public void setValue(Object value) {
		androidx.lifecycle.MutableLiveData<Object> data = (androidx.lifecycle.MutableLiveData<Object>) this.liveData;
		if (data != null) {
			// Uses postValue, so setValue may be called from any thread. The value is discarded
			// while no data exists.
			data.postValue(value);
		}
	}

	/**
	 * Bits of defaultsMask replace arguments with defaults: bit 1 forces minCount to 0 and bit 2
	 * forces lazy to true. A lazy instance holds no data until the first observe.
	 */
	public NotifyMediator(int minCount, boolean lazy, int defaultsMask) {
		minCount = (defaultsMask & 1) != 0 ? 0 : minCount;
		lazy = (defaultsMask & 2) != 0 ? true : lazy;
		this.minRefCount = minCount;
		if (!lazy) {
			this.liveData = new androidx.lifecycle.MutableLiveData();
		}
	}

	public NotifyMediator() {
		// Mask 3 applies both defaults, giving minRefCount 0 and lazy creation.
		this(0, false, 3);
	}
}
