/*
 * Bridges the recorder SDK reached through RecorderHub to the app's event listeners.
 * registerCallbacks installs one shared SwissSdkCallback for every SDK listener type. Each
 * callback method logs the report, wraps it in a BaseEvent subclass and hands it to onEvent, which
 * forwards it to every listener in the lazily created set. Microphone volume is cached in a static
 * field that both setMicVolume and the SDK's own volume reports update, so the cache tracks
 * whichever changed last. No SDK report reaches listeners until registerCallbacks has run.
 */
package app.event;

import android.support.v4.media.Event;

import app.audio3.Logger2;
import app.widget.LogHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;


import sdkcore.RecorderHub;

import sdklisteners.BatteryListener;
import sdklisteners.DeviceStateListener;
import sdklisteners.EchoListener;
import sdklisteners.EqualizerListener;
import sdklisteners.KeyEventListener;
import sdklisteners.MicVolumeListener;
import sdklisteners.MonitorListener;
import sdklisteners.MusicVolumeListener;
import sdklisteners.ReverbListener;
import sdklisteners.SoundEffectListener;
import sdklisteners.VocalRemovalListener;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SwissSdkHelper implements EventListener {
   public static boolean initialized;
   public static int reverbValue;
   public static final SwissSdkHelper INSTANCE = new SwissSdkHelper();
   /**
    * Copy-on-write set: duplicate registrations are ignored, and listeners may be added or removed
    * while a dispatch is iterating.
    */
   public static final Lazy listeners$delegate = LazyKt.lazy(ListenersFactory.INSTANCE);
   /**
    * Starts at 80 until the first SDK report or setMicVolume call replaces it.
    */
   public static float micVolume = 80.0F;

   public static CopyOnWriteArraySet<EventListener> getListeners() {
      return (CopyOnWriteArraySet<EventListener>) listeners$delegate.getValue();
   }

   /**
    * Connection is queried only when the SDK reports itself enabled.
    */
   public final boolean isReady() {
      if (RecorderHub.getInstance().sdk.isEnabled()) {
         RecorderHub hub = RecorderHub.getInstance();
         if (hub.sdk.isConnected()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void onEvent(Event event) {
      // The iterator walks a snapshot, so a listener added during dispatch first hears the next
      // event.
      Iterator iterator = ((CopyOnWriteArraySet)listeners$delegate.getValue()).iterator();

      while(iterator.hasNext()) {
         ((EventListener)iterator.next()).onEvent(event);
      }

   }

   public final void registerCallbacks() {
      RecorderHub hub = RecorderHub.getInstance();
      SwissSdkCallback callback = SwissSdkCallback.INSTANCE;
      hub.sdk.setVocalRemovalListener(callback);
      hub.sdk.setMicVolumeListener(callback);
      hub.sdk.setDeviceStateListener(callback);
      hub.sdk.setReverbListener(callback);
      hub.sdk.setBatteryListener(callback);
      hub.sdk.setEchoListener(callback);
      hub.sdk.setMusicVolumeListener(callback);
      hub.sdk.setEqualizerListener(callback);
      hub.sdk.setMonitorListener(callback);
      hub.sdk.setKeyEventListener(callback);
      hub.sdk.setSoundEffectListener(callback);
   }

   /**
    * Uses exact float comparison: with the cache at 80, setMicVolume(80f) sends nothing, while
    * 65.7f is cached as 65.7 and sent to the SDK as 65.
    */
   public final void setMicVolume(float volume) {
      boolean unchanged;
      if (volume == micVolume) {
         unchanged = true;
      } else {
         unchanged = false;
      }

      if (!unchanged) {
         micVolume = volume;
         RecorderHub hub = RecorderHub.getInstance();
         hub.sdk.setMicVolume((int)micVolume);
      }

   }

   public static final class SwissSdkCallback implements VocalRemovalListener, MicVolumeListener, DeviceStateListener,
         ReverbListener, BatteryListener, EchoListener, MusicVolumeListener, EqualizerListener, MonitorListener,
         KeyEventListener, SoundEffectListener {
      public static final SwissSdkCallback INSTANCE = new SwissSdkCallback();

      @Override
      public void onVocalRemoval(int channelStrategy, int vocalRemoval) {
         Logger2.logDebug("SwissSdkHelper", "onVocalRemoval: channelStrategy = " + channelStrategy + ", vocalRemoval = " + vocalRemoval);
         // Only the vocal removal value reaches listeners; channelStrategy is logged and dropped.
         SwissSdkHelper.INSTANCE.onEvent(new VocalRemovalEvent(vocalRemoval));
      }

      @Override
      public void onMicVolume(int volume) {
         LogHelper.log("onMicVolume: value = ", volume, "SwissSdkHelper");
         SwissSdkHelper helper = SwissSdkHelper.INSTANCE;
         // The cache is updated before dispatch, so listeners reading micVolume see the new value,
         // and a later setMicVolume with that value is skipped.
         SwissSdkHelper.micVolume = (float)volume;
         helper.onEvent(new MicVolumeEvent(volume));
      }

      @Override
      public void onDeviceState(String name, boolean connected) {
         Logger2.logDebug("SwissSdkHelper", "onDeviceState: name = " + name + " connected = " + connected);
         RecorderHub hub = RecorderHub.getInstance();
         StringBuilder message = new StringBuilder();
         message.append("onDeviceState: device = ");
         message.append(hub.sdk.getDevice());
         Logger2.logDebug("SwissSdkHelper", message.toString());
         // The event carries the name passed in, not the device queried for the log.
         SwissSdkHelper.INSTANCE.onEvent(new DeviceStateEvent(name, connected));
      }

      @Override
      public void onReverber(int value) {
         LogHelper.log("onReverber: value = ", value, "SwissSdkHelper");
         SwissSdkHelper.INSTANCE.onEvent(new ReverberEvent(value));
      }

      @Override
      public void onBattery(int level) {
         LogHelper.log("onBattery: value = ", level, "SwissSdkHelper");
         SwissSdkHelper.INSTANCE.onEvent(new BatteryEvent(level));
      }
   }
}
