/*
 * A base class for coroutine-backed lambdas that stores a fixed arity and reports it through
 * getArity. Its toString renders the lambda's signature through the reflection factory when it has
 * no completion, and otherwise uses the superclass text.
 */
package com.daldelin.highqulityvideodownload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LambdaBase extends ContinuationBase implements ArityFunction<Object> {
   public final int arity;

   public LambdaBase(int arity, @Nullable CoroutineContinuation<Object> completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   // Without a completion the lambda renders its own signature.
   @Override
   @NotNull
   public String toString() {
      String text;
      if (this.completion == null) {
         text = ReflectionUtil.factory.renderLambdaToString(this);
         ParamChecks.checkNotNullExpressionValue(text, "renderLambdaToString(this)");
      } else {
         text = super.toString();
      }

      return text;
   }
}
