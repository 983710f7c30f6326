package unnamed;

import core.UnitValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.BinaryFunction;

final class ComposableSingletons$DisclaimerKt$1 implements BinaryFunction {
   public static final ComposableSingletons$DisclaimerKt$1 INSTANCE = new ComposableSingletons$DisclaimerKt$1();

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return UnitValue.INSTANCE;
   }

   public final void invoke(Composer $composer, int $changed) {
      // The body runs unless the low two bits of $changed equal 2 and the composer allows
      // skipping; then the whole group is skipped.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            // This trace key equals the key given to lambda1 in ComposableSingletons$DisclaimerKt.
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
