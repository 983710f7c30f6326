package unnamed;

import core.UnitValue;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.BinaryFunction;

final class ComposableSingletons$DisclaimerKt$2 implements BinaryFunction {
   public static final ComposableSingletons$DisclaimerKt$2 INSTANCE = new ComposableSingletons$DisclaimerKt$2();

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return UnitValue.INSTANCE;
   }

   public final void invoke(Composer $composer, int $changed) {
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            // This trace key equals the key given to lambda2 in ComposableSingletons$DisclaimerKt.
            ComposerKt.traceEventStart(655476318, $changed, -1, "ComposableSingletons$DisclaimerKt.lambda-2.<anonymous> (Disclaimer.kt:27)");
         }

         // The mask 127 marks the seven leading arguments as defaulted, so their nulls and zeros
         // are not used; lambda1 supplies the surface content.
         SurfaceKt.Surface_T9BRK9s(null, null, 0L, 0L, 0.0F, 0.0F, null, ComposableSingletons$DisclaimerKt.INSTANCE.getLambda1(), $composer, 12582912, 127);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         $composer.skipToGroupEnd();
      }
   }
}
