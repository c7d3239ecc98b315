package com.daldelin.highqulityvideodownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import com.bumptech.glide.request.Request;

public class RequestTracker {
  public final List<Request> pendingRequests = new ArrayList();

  public boolean paused;

  /**
   * Held weakly, so a request nobody else references drops out without cancelRequest, and
   * numRequests can shrink on its own.
   */
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<>());

  /**
   * Removes the request from tracking and clears it if it was tracked.
   *
   * @param request The request to cancel
   */
  public boolean cancelRequest(Request request) {
    // A null request counts as already cleared.
    if (request == null) {
      return true;
    }
    boolean wasTracked = requests.remove(request);
    // Both collections are always checked.
    boolean wasRemoved =pendingRequests.remove(request) || wasTracked;
    // A request found in neither collection is not cleared, and false is returned.
    if (wasTracked || wasRemoved)
      request.clear();
    return (wasTracked || wasRemoved);
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
  }
}
