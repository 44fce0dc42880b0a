/*
 * Forwards lifecycle events from a LifecycleOwner to an AppOpenManager, and the only event it
 * reacts to is ON_START, which calls the manager's onStart.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Ads.appopen;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import appopen.AppOpenManager;

public class AppOpenManager1_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager appOpenManager;

  public AppOpenManager1_LifecycleAdapter(AppOpenManager receiver) {
    this.appOpenManager = receiver;

  }
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass is ignored, so each event reaches the manager at most once through this
    // adapter.
    if (onAny) {
      return;
    }

    if (event == Lifecycle.Event.ON_START) {
      // With a logger present, onStart runs only when approveCall returns true; without a logger
      // it always runs.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        appOpenManager.onStart();
      }
      return;
    }

  }

}
