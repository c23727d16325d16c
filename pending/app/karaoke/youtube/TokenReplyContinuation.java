package app.karaoke.youtube;

import android.os.Bundle;
import android.util.Log;

import dg.a_2;
import dg.i_2;

import java.io.IOException;
import java.util.Objects;

import qi.p_2;

/**
 * Firebase messaging's token request continuation (reads the registration id, or the error, from
 * the reply bundle), under shrunk names; R8 had merged it into PlayerStateBinder. Nothing of the
 * app creates it.
 */
public final class TokenReplyContinuation implements a_2 {
	public final Object owner;

	public TokenReplyContinuation(Object obj) {
		this.owner = obj;
	}

	@Override
	public Object b(i_2 task) {
		try {
			Objects.requireNonNull((p_2) this.owner);
			// Reads the task result; a null bundle is reported as SERVICE_NOT_AVAILABLE.
			Bundle bundle = (Bundle) task.k(IOException.class);
			if (bundle != null) {
				// Checked in order: registration_id, then unregistered, then error; the first
				// present value wins.
				String registrationId = bundle.getString("registration_id");
				if (registrationId != null) {
					return registrationId;
				} else {
					String unregistered = bundle.getString("unregistered");
					if (unregistered != null) {
						return unregistered;
					} else {
						String error = bundle.getString("error");
						// The error value RST is mapped to INSTANCE_ID_RESET; any other error is
						// thrown as its own message.
						if ("RST".equals(error)) {
							throw new IOException("INSTANCE_ID_RESET");
						} else if (error != null) {
							throw new IOException(error);
						} else {
							Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
							throw new IOException("SERVICE_NOT_AVAILABLE");
						}
					}
				}
			} else {
				throw new IOException("SERVICE_NOT_AVAILABLE");
			}
		} catch (Throwable thrown) {
			// Rethrows the IOException unwrapped even though this method declares no checked
			// exception.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
