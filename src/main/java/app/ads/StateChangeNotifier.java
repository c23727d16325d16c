/*
 * Reports a playback state change and a mute flag change to a target's listener while holding the
 * target's lock. A change to state 1 calls onPlay, to 2 calls onPause, and to 3 calls onEnd and
 * then stops the video controller even without a listener. While target.hasNotified is false, a
 * new state of 1 first calls onStart once. For example, old 0 and new 1 on a fresh target give
 * onStart and then onPlay.
 */
package app.ads;

import android.os.RemoteException;

public final class StateChangeNotifier implements Runnable {
  public final StateTarget target;
  public final int oldState;
  public final int newState;
  public final boolean oldFlag;
  public final boolean newFlag;

  @Override
  public final void run() {
    StateTarget target = this.target;
    int oldState = this.oldState;
    int newState = this.newState;
    boolean oldFlag = this.oldFlag;
    boolean newFlag = this.newFlag;

    synchronized (target.lock) {
      boolean hasNotified = target.hasNotified;
      boolean shouldCallStart = false;
      boolean shouldCallPlay = false;
      boolean shouldCallPause = false;
      boolean shouldCallStop = false;
      // The start event is reported only once.
      if (!hasNotified && newState == 1) {
        newState = 1;
        shouldCallStart = true;
      }

      if (oldState != newState && newState == 1) {
        shouldCallPlay = true;
      }

      if (oldState != newState && newState == 2) {
        shouldCallPause = true;
      }

      if (oldState != newState && newState == 3) {
        shouldCallStop = true;
      }

      // The flag is set before any listener call, so the start counts as reported even if a remote
      // call below throws.
      target.hasNotified = hasNotified || shouldCallStart;

      // A RemoteException from any call is logged and skips every later call in this run,
      // including stopPlayback and setMuted.
      try {
        if (shouldCallStart && target.listener != null) {
          target.listener.onStart();
        }

        if (shouldCallPlay && target.listener != null) {
          target.listener.onPlay();
        }

        if (shouldCallPause && target.listener != null) {
          target.listener.onPause();
        }

        if (shouldCallStop) {
          if (target.listener != null) {
            target.listener.onEnd();
          }
          target.videoController.stopPlayback();
        }

        if (oldFlag != newFlag) {
          if (target.listener != null) {
            target.listener.setMuted(newFlag);
          }
        }
      } catch (RemoteException e) {
        com.google.gson.AdsLogger.error("#007 Could not call remote method.", e);
      }

    }
  }

  public StateChangeNotifier(StateTarget target, int oldState, int newState, boolean oldFlag, boolean newFlag) {
    this.target = target;
    this.oldState = oldState;
    this.newState = newState;
    this.oldFlag = oldFlag;
    this.newFlag = newFlag;
  }
}
