/*
 * Keeps one process-wide FilterStore holding the current AppliedFilters, so every caller that
 * obtains it through getOrCreate reads and writes the same selection. The store sits in a volatile
 * static field reached through Companion. getOrCreate builds it lazily on first use, and
 * setInstance can replace it or clear it.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Application;

public final class FilterStore {
    private final Application application;
    private AppliedFilters appliedFilters;
    /**
     * volatile makes a store published by one thread visible to other threads, which the unlocked
     * first check in getOrCreate relies on.
     */
    private static volatile FilterStore instance;
    public static final Companion Companion = new Companion(null);

    public FilterStore(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public static final FilterStore getInstance() {
        return instance;
    }

    public static final void setInstance(FilterStore filterStore) {
        instance = filterStore;
    }

    public final AppliedFilters getAppliedFilters() {
        return appliedFilters;
    }

    public final void setAppliedFilters(AppliedFilters appliedFilters) {
        this.appliedFilters = appliedFilters;
    }

    public static final FilterStore getOrCreate(Application application) {
        return Companion.getOrCreate(application);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FilterStore getInstance() {
            return FilterStore.getInstance();
        }

        // Double-checked creation of the shared instance.
        public final FilterStore getOrCreate(Application application) {
            FilterStore instance;
            Intrinsics.checkNotNullParameter(application, "application");
            instance = getInstance();
            if (instance == null) {
                // Checking again under the Companion lock stops two threads that both saw null
                // from creating two stores. The first caller's Application is kept, and later
                // arguments are ignored.
                synchronized (this) {
                    instance = getInstance();
                    if (instance == null) {
                        instance = new FilterStore(application);
                        setInstance(instance);
                    }
                }
            }
            return instance;
        }

        public final void setInstance(FilterStore store) {
            FilterStore.setInstance(store);
        }
    }
}
