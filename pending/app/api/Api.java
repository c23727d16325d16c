/*
 * Describes one API as a display name, a ClientBuilder and a ClientKey, all fixed when the object
 * is built. The type parameter O ties the builder to the options type the API accepts. Options can
 * expose an Android Account or a GoogleSignInAccount. Clients are produced by a ClientBuilder
 * subclass. Its deprecated legacy build method forwards to buildClient, and buildClient throws
 * unless overridden.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class Api<O extends Api.Options> {
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;
    public final String name;

    public interface ApiOptionsBase {
    }

    public static class AnyClientKey<C extends ApiOptionsBase> {
    }

    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
    }

    public static abstract class ApiBase<T extends ApiOptionsBase, O> {
    }

    public interface Client extends ApiOptionsBase {
        Set<Scope> getScopes();

        boolean requiresAccount();

        void connect(com.google.android.gms.common.internal.b_2 accessor, Set<Scope> set);

        String getEndpointPackageName();

        Feature[] getAvailableFeatures();

        String getStartServiceAction();

        int getMinApkVersion();

        void startConnection(we.a_2.c_2 callbacks);

        boolean isConnected();

        boolean isConnecting();

        void signOut(we.a_2.e_2 callbacks);

        boolean providesSignIn();

        void disconnect(String str);
    }

    public static abstract class ClientBuilder<T extends Client, O> extends ApiBase<T, O> {
        @Deprecated
        public T buildLegacyClient(Context context, Looper looper, we.b_2 settings, O o, GoogleApiClientBase.ConnectionCallbacks connectionCallbacks, GoogleApiClientBase.ConnectionFailedListener connectionFailedListener) {
            // The deprecated listener interfaces extend ue.d_2 and ue.j_2, so both can be passed
            // straight into buildClient's parameters.
            return buildClient(context, looper, settings, o, connectionCallbacks, connectionFailedListener);
        }

        public T buildClient(Context context, Looper looper, we.b_2 settings, O o, ue.d_2 connectionCallbacks, ue.j_2 connectionFailedListener) {
            // Subclasses must override this. Otherwise both this method and buildLegacyClient
            // throw UnsupportedOperationException.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public interface Options {

        public interface OptionsWithAccount extends Options {
            Account getAccount();
        }

        public interface OptionsWithGoogleAccount extends Options {
            GoogleSignInAccount getGoogleSignInAccount();
        }
    }

    /**
     * The method-level type C forces the builder and the key to name the same client type. C is
     * not kept on the class, so the fields hold them as wildcards.
     */
    public <C extends Client> Api(String str, ClientBuilder<C, O> clientBuilderVar, ClientKey<C> clientKey) {
        this.name = str;
        this.clientBuilder = clientBuilderVar;
        this.clientKey = clientKey;
    }
}
