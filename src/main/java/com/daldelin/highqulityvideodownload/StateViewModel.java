package com.daldelin.highqulityvideodownload;

import androidx.lifecycle.LiveData;

public class StateViewModel implements StateSource
{
  public final  MutableLiveValue<StateSource.State> stateLiveData = new MutableLiveValue();
  public final SettableResult<StateSource.State.Done> events = new SettableResult<>();

  public StateViewModel() {
    setState(StateSource.INITIAL);
  }

  public void setState(StateSource.State state) {
    LiveData data = stateLiveData;
    boolean postTask;
    // Only schedules a post when none is pending; a pending post picks up the newest value
    synchronized (data.mDataLock) {
      postTask = data.mPendingData == LiveData.NOT_SET;
      data.mPendingData = state;
    }
    if (postTask) {
      TaskExecutorHolder.getInstance().delegate.post(data.mPostValueRunnable);
    }

    // Done and Error also settle the one-shot events result, with a Done value or a failure. Every
    // other state only updates the LiveData.
    if (state instanceof StateSource.State.Done) {
      events.complete((StateSource.State.Done) state);
    } else if (state instanceof StateSource.State.Error) {
      events.fail(((StateSource.State.Error) state).error);
    }
  }


}
