/*
 * Publishes state changes to LiveData observers and completes a future with the first terminal
 * state. The constructor posts INITIAL, so observers always get a starting value.
 */
package com.daldelin.highqulityvideodownload;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.utils.futures.SettableFuture;

public class StateViewModel implements StateSource
{
  public final  MutableLiveData<StateSource.State> stateLiveData = new MutableLiveData<>();
  public final SettableFuture<StateSource.State.Done> events = SettableFuture.create();

  public StateViewModel() {
    setState(StateSource.INITIAL);
  }

  public void setState(StateSource.State state) {
    stateLiveData.postValue(state);

    // Only Done or Error completes the future; once completed, later terminal states do not change
    // it.
    if (state instanceof StateSource.State.Done) {
      events.set((StateSource.State.Done) state);
    } else if (state instanceof StateSource.State.Error) {
      events.setException(((StateSource.State.Error) state).error);
    }
  }


}
