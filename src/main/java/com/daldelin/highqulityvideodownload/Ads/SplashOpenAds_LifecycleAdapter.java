package com.daldelin.highqulityvideodownload.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import com.daldelin.highqulityvideodownload.LifecycleSource;
import com.daldelin.highqulityvideodownload.ResourceHolder;

/**
 * Routes only ON_START to onMoveToForeground and ignores onAny dispatches. When a logger is
 * passed, the call happens only if mergeFlags returns true.
 */
public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
  public final SplashOpenAds target;

  public SplashOpenAds_LifecycleAdapter(SplashOpenAds target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleSource source, Lifecycle.Event event, boolean onAny, ResourceHolder logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.mergeFlags("onMoveToForeground", 1)) {
        target.onMoveToForeground();
        return;
      }
    }
  }
}
