/*
 * Two untyped fields serve two unrelated roles, so each instance must be built with the arguments
 * its role expects. As a dismiss listener, first is a HomeActivity and second a Queue, and a
 * dismissal shows the next queued dialog. As a mapper, first is a Platform and second a
 * LoginUserInfo. The incoming head URL is stored in that info, and the platform and info are
 * emitted as a Pair.
 */
package app.signin;

import com.lorvevo.app.kge.activity.HomeActivity;

import app.dialog2.BaseDialogFragment2;

import kotlin.Pair;

import share2.Platform;

import kotlin.jvm.internal.Intrinsics;

import java.util.Queue;

import io.reactivex.functions.Function;

public final class HomeQueueCallback implements Function, BaseDialogFragment2.DismissListener {
  public final Object first;
  public final Object second;

  public HomeQueueCallback(Object first, Object object) {
    this.first = first;
    this.second = object;
  }

  @Override
  public void onFragmentDismissed(androidx.fragment.app.DialogFragment fragment) {
    HomeActivity homeActivity = (HomeActivity) this.first;
    Queue queue = (Queue) this.second;
    int zero = HomeActivity.ZERO;
    homeActivity.showNextDialog(queue);
  }

  @Override
  public Object apply(Object obj) {
    Platform platform = (Platform) this.first;
    LoginUserInfo info = (LoginUserInfo) this.second;
    String str = (String) obj;
    Intrinsics.checkNotNullParameter(platform, "$type");
    Intrinsics.checkNotNullParameter(info, "$info");
    Intrinsics.checkNotNullParameter(str, "it");
    // The captured LoginUserInfo is changed in place, so any other holder of it sees the new head
    // URL too.
    info.setHeadUrl(str);
    return new Pair<>(platform, info);
  }
}
