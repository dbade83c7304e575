/*
 * A shared stateless Function1 that accepts a Throwable, does nothing with it and returns Unit.
 */
package errorhandling;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitThrowableFunction implements Function1 {
   public static final UnitThrowableFunction instance = new UnitThrowableFunction();

   @Override
   public Object invoke(Object value) {
      Throwable throwable = (Throwable)value;
      return Unit.INSTANCE;
   }
}
