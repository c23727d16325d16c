/*
 * Loads two sets of event names from a JSON string held in field l of the object returned by
 * y_2.f(t_2.b(), false). When either set has names and a model file is found, it passes that file
 * to a_2.d and hands the current activity to c, which chooses between g_2.c and g_2.d. Every
 * method returns at once when rc.a_2.b is true for its target, reports throwables to rc.a_2.a and
 * swallows plain Exceptions. The sets are static and only ever added to, so repeated loads
 * accumulate names.
 */
package kc;

import android.app.Activity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import mc.v_2;
import mc.y_2;

import org.json.JSONArray;
import org.json.JSONObject;

import xb.t_2;

public final class e_2 {
	public static final e_2 a;
	/**
	 * Set by d_2 before it calls a(); c treats a clear flag like a_2.h0 being false.
	 */
	public static final AtomicBoolean b;
	/**
	 * Names from "production_events"; insertion order is kept and duplicates are dropped.
	 */
	public static final Set<String> c;
	/**
	 * Names from "eligible_for_prediction_events".
	 */
	public static final Set<String> d;

	/**
	 * Chooses g_2.c only when b is set, a_2.h0 reads true and a set has names; every other case,
	 * including a throw while reading h0, goes to g_2.d.
	 */
	public static final void c(Activity activity) {
		if (!rc.a_2.b(e_2.class)) {
			try {
				boolean initialized = false;
				if (b.get() && !rc.a_2.b(a_2.class)) {
					try {
						initialized = a_2.h0;
					} catch (Throwable th) {
						rc.a_2.a(th, a_2.class);
					}
				}
				if (initialized && (c.isEmpty() == false || d.isEmpty() == false)) {
					g_2.c(activity);
				} else {
					g_2.d(activity);
				}
			} catch (Exception e) {
			} catch (Throwable th) {
				rc.a_2.a(th, e_2.class);
			}
		}
	}

	static {
		a = new e_2();
		b = new AtomicBoolean(false);
		c = new LinkedHashSet<>();
		d = new LinkedHashSet<>();
	}

	public final void a() {
		if (!rc.a_2.b(this)) {
			try {
				v_2 settings = y_2.f(t_2.b(), false);
				if (settings != null) {
					String config = settings.l;
					if (config != null) {
						this.b(config);
						if (c.isEmpty() == false || d.isEmpty() == false) {
							// The model file is looked up only after the config yields at least
							// one name, so an empty config never calls a_2.d.
							File modelFile = hc.f_2.d(hc.f_2.a_2.MTML_APP_EVENT_PREDICTION);
							if (modelFile != null) {
								a_2.d(modelFile);
								// The activity is null when the reference is unset or already
								// cleared, and then c is not called.
								WeakReference<Activity> activityRef = gc.e_2.l;
								Activity activity = null;
								if (activityRef != null) {
									activity = activityRef.get();
								}
								if (activity != null) {
									c(activity);
								}
							}
						}
					}
				}
			} catch (Exception e) {
			} catch (Throwable th) {
				rc.a_2.a(th, this);
			}
		}
	}

	/**
	 * Parses config and adds each string of both arrays to c and d; a missing key skips its array.
	 */
	public final void b(String config) {
		if (!rc.a_2.b(this)) {
			try {
				JSONObject json = new JSONObject(config);
				if (json.has("production_events")) {
					JSONArray events = json.getJSONArray("production_events");
					int length = events.length();
					if (length > 0) {
						int index = 0;
						// Runs once per index from 0 to length-1; for example, length 2 adds index
						// 0, then index 1, then stops. If getString throws, names added so far
						// stay and the second array is not read.
						while (true) {
							int next = index + 1;
							c.add(events.getString(index));
							if (next >= length) {
								break;
							}
							index = next;
						}
					}
				}
				if (json.has("eligible_for_prediction_events")) {
					JSONArray events = json.getJSONArray("eligible_for_prediction_events");
					int length = events.length();
					if (length > 0) {
						int index = 0;
						while (true) {
							int next = index + 1;
							d.add(events.getString(index));
							if (next >= length) {
								break;
							}
							index = next;
						}
					}
				}
			} catch (Exception e) {
			} catch (Throwable th) {
				rc.a_2.a(th, this);
			}
		}
	}
}
