package session.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionConfigProvider {

   /**
    * Default body for refresh, for implementations that have nothing to reload.
    */
   public static final  class Defaults {
        public static Object refresh(SessionConfigProvider provider, Continuation<? super Unit> continuation) {
            // Returns immediately without suspending, so the continuation is never resumed or
            // kept.
            return Unit.INSTANCE;
        }
    }

    /**
     * Determines whether the Sessions SDK is enabled or disabled.
     *
     * If configuration is not provided, it will return null.
     */
    Boolean isSessionEnabled();

    /**
     * Returns the session sampling rate.
     *
     * If configuration is not provided, it will return null.
     */
    Double getSessionSamplingRate();

    /**
     * Returns the session restart timeout.
     *
     * If configuration is not provided, it will return null.
     */
    kotlin.time.Duration getSessionRestartTimeout();

    /**
     * Refreshes the configuration.
     */
    Object refresh(Continuation<? super Unit> continuation);
}
