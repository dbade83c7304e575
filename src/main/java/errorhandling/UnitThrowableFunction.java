package errorhandling;

import functions.CoroutineBlock;

import core.Unit;

/**
 * Callback that ignores the throwable it receives and always returns Unit; share the single
 * instance.
 */
public final class UnitThrowableFunction implements CoroutineBlock {
   public static final UnitThrowableFunction instance = new UnitThrowableFunction();

   @Override
   public Object invoke(Object value) {
      Throwable throwable = (Throwable)value;
      return Unit.INSTANCE;
   }
}
