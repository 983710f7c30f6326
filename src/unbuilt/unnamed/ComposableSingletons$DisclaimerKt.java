package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.BinaryFunction;

public final class ComposableSingletons$DisclaimerKt {
   public static final ComposableSingletons$DisclaimerKt INSTANCE = new ComposableSingletons$DisclaimerKt();
   /**
    * Each wrapper key must match the trace key in its body class. Both are built once at class
    * load and shared, and lambda2 wraps lambda1.
    */
   private static BinaryFunction lambda1 = ComposableLambdaKt.composableLambdaInstance(1073499171, false, ComposableSingletons$DisclaimerKt$1.INSTANCE);
   private static BinaryFunction lambda2 = ComposableLambdaKt.composableLambdaInstance(655476318, false, ComposableSingletons$DisclaimerKt$2.INSTANCE);

   public final BinaryFunction getLambda1() {
      return lambda1;
   }

   public final BinaryFunction getLambda2() {
      return lambda2;
   }
}
