/*
 * Presenter holding a lazily built error whose message is the vehicle_09 string. The exception is
 * created on the first errorLazy.getValue(), and the same instance is returned after that, so its
 * message is resolved only once.
 */
package app.vehicle;

import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VehicleActivity extends BasePresenter2 {
    public final Lazy errorLazy;

    public VehicleActivity() {
        final class ErrorProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new RuntimeException(VehicleActivity.this.getStringRes(R.string.vehicle_09));
            }

            public ErrorProvider() {
                super(0);
            }
        }
        errorLazy = LazyKt.lazy(new ErrorProvider());
    }
}
