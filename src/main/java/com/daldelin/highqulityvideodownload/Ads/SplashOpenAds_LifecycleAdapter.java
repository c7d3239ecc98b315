package com.daldelin.highqulityvideodownload.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes only ON_START to onMoveToForeground and ignores onAny dispatches. When a logger is
 * passed, the call happens only if approveCall returns true.
 */
public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
  public final SplashOpenAds target;

  public SplashOpenAds_LifecycleAdapter(SplashOpenAds target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        target.onMoveToForeground();
        return;
      }
    }
  }
}
