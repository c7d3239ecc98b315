/*
 * Holds one ContextElement owner, two arrays of equal length (values and Node entries, both sized
 * by count and null-filled on creation), and a mutable public index.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public final class FrameState {
   @NotNull
   public final ContextElement owner;
   @NotNull
   public final Object[] values;
   @NotNull
   public final Node[] entries;
   public int index;

   public FrameState(@NotNull ContextElement owner, int count) {
      this.owner = owner;
      this.values = new Object[count];
      this.entries = new Node[count];
   }
}
