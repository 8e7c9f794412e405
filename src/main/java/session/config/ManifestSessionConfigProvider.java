/*
 * Reads session settings once from the application's manifest metadata and answers each getter
 * from that stored Bundle, returning null for any key that is absent. The constructor loads the
 * metadata through PackageManager and falls back to an empty Bundle when the application has none,
 * in which case every getter returns null. refresh does nothing beyond returning Unit, so the
 * values stay fixed for the life of the instance.
 */
package session.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Retrieves Sessions SDK configuration from `AndroidManifest.xml` metadata.
 *
 * Example:
 *   <meta-data android:name="firebase_sessions_enabled" android:value="false" />
 *   <meta-data android:name="firebase_sessions_sampling_rate" android:value="0.5" />
 *   <meta-data android:name="firebase_sessions_sessions_restart_timeout" android:value="5" />
 */
public final class ManifestSessionConfigProvider implements SessionConfigProvider {

    private static final Companion companion = new Companion(null);

    private final Bundle metadata;

    public ManifestSessionConfigProvider(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                context.getPackageName(),
                PackageManager.GET_META_DATA
            ).metaData;

            this.metadata = metaData != null ? metaData : Bundle.EMPTY;
        } catch (Throwable thrown) {
            // getApplicationInfo declares the checked NameNotFoundException, and this rethrows it
            // unchanged. Wrapping the call in throw lets the compiler see that the constructor
            // ends here, so the final metadata field needs no assignment on this path.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Boolean isSessionEnabled() {
        if (!this.metadata.containsKey(METADATA_KEY_ENABLED)) return null;
        return this.metadata.getBoolean(METADATA_KEY_ENABLED);
    }

    @Override
    public Double getSessionSamplingRate() {
        if (!this.metadata.containsKey(METADATA_KEY_SAMPLING_RATE)) return null;
        return this.metadata.getDouble(METADATA_KEY_SAMPLING_RATE) ;
    }

    @Override
    public kotlin.time.Duration getSessionRestartTimeout() {
        if (!this.metadata.containsKey(METADATA_KEY_RESTART_TIMEOUT)) return null;
        // The metadata value is a number of seconds.
        return kotlin.time.Duration.h(kotlin.time.DurationKt.toDuration(metadata.getInt(METADATA_KEY_RESTART_TIMEOUT), kotlin.time.DurationUnit.SECONDS));
    }

    @Override
    public Object refresh(Continuation<? super Unit> continuation) {
        return SessionConfigProvider.Defaults.refresh(this, continuation);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable, checked or not, leaves as itself without a throws clause.
        throw (T) thrown;
    }

    private static final String METADATA_KEY_RESTART_TIMEOUT = "firebase_sessions_sessions_restart_timeout";
    private static final String METADATA_KEY_ENABLED = "firebase_sessions_enabled";
    private static final String METADATA_KEY_SAMPLING_RATE = "firebase_sessions_sampling_rate";

    private static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
