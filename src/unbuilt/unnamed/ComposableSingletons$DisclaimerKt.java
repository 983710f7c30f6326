/*
 * Wraps the Disclaimer composable in two shared Compose lambdas. lambda2 draws a Material3 Surface
 * whose content is lambda1, and lambda1 calls DisclaimerKt.Disclaimer. Both lambdas are built once
 * in static fields, so every caller shares the same instances. Each one skips its body when
 * Compose reports that nothing changed.
 */
package unnamed;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$DisclaimerKt {
   public static final ComposableSingletons$DisclaimerKt INSTANCE = new ComposableSingletons$DisclaimerKt();
   /**
    * The keys 1073499171 and 655476318 appear again in the matching traceEventStart calls, so
    * changing a key means changing it in both places.
    */
   private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1073499171, false, Lambda1.INSTANCE);
   private static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(655476318, false, Lambda2.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }

   public final Function2 getLambda2() {
      return lambda2;
   }

   static final class Lambda1 implements Function2 {
      public static final Lambda1 INSTANCE = new Lambda1();

      /**
       * Entry point for callers that hold a plain Function2. The second argument must be a Number,
       * or the cast throws.
       */
      @Override
      public Object invoke(Object composer, Object changed) {
         this.invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }

      public final void invoke(Composer $composer, int $changed) {
         // When the low two bits equal 2 and the composer allows skipping, nothing has changed, so
         // skipToGroupEnd reuses the earlier output.
         if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1073499171, $changed, -1, "ComposableSingletons$DisclaimerKt.lambda-1.<anonymous> (Disclaimer.kt:28)");
            }

            DisclaimerKt.Disclaimer($composer, 0);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

         } else {
            $composer.skipToGroupEnd();
         }
      }
   }

   static final class Lambda2 implements Function2 {
      public static final Lambda2 INSTANCE = new Lambda2();

      @Override
      public Object invoke(Object composer, Object changed) {
         this.invoke((Composer)composer, ((Number)changed).intValue());
         return Unit.INSTANCE;
      }

      public final void invoke(Composer $composer, int $changed) {
         if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(655476318, $changed, -1, "ComposableSingletons$DisclaimerKt.lambda-2.<anonymous> (Disclaimer.kt:27)");
            }

            // The final 127 sets seven low bits, one for each null or zero argument before the
            // content, so Surface uses its own defaults for those. lambda1 is read when this runs,
            // not when the class loads.
            SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, ComposableSingletons$DisclaimerKt.INSTANCE.getLambda1(), $composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }

         } else {
            $composer.skipToGroupEnd();
         }
      }
   }
}
