/*
 * A single shared instance used as a no-value result. Its toString prints "kotlin.Unit".
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;

public final class UnitValue {
   @NotNull
   public static final UnitValue INSTANCE = new UnitValue();

   @Override
   @NotNull
   public String toString() {
      return "kotlin.Unit";
   }
}
