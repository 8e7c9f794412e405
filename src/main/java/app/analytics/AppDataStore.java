/*
 * Holds one process-wide AppDataStore that keeps the Application and a Firestore handle obtained
 * when it is constructed. Companion.getOrCreateInstance creates it lazily under a lock,
 * getInstance returns null until then, and setInstance can replace it. initialize hands the stored
 * Application to BannerRepository and runs only when called explicitly.
 */
package app.analytics;

import android.app.Application;

import com.google.firebase.firestore.FirebaseFirestore;

import app.banner.BannerRepository;

public final class AppDataStore {
    /**
     * volatile lets the unlocked first read in getOrCreateInstance see a fully constructed
     * instance published by another thread.
     */
    private static volatile AppDataStore instance;
    public static final Companion Companion = new Companion();
    private final Application application;
    private FirebaseFirestore firestore;

    public AppDataStore(Application application2) {
        this.application = application2;
        this.firestore = com.google.firebase.firestore.ktx.FirestoreKt.getFirestore(com.google.firebase.ktx.Firebase.INSTANCE);
    }

    public static final AppDataStore getInstance() {
        return instance;
    }

    public static final void setInstance(AppDataStore appDataStore) {
        instance = appDataStore;
    }

    public final FirebaseFirestore getFirestore() {
        return this.firestore;
    }

    public final void initialize() {
        BannerRepository.Companion.initialize(this.application);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppDataStore getInstance() {
            return AppDataStore.getInstance();
        }

        // Double-checked locking so only one instance is ever created
        public final AppDataStore getOrCreateInstance(Application application) {
            AppDataStore existingInstance = getInstance();
            if (existingInstance == null) {
                // The lock is the single Companion object, which every caller shares.
                synchronized (this) {
                    Companion companion = AppDataStore.Companion;
                    // Re-read under the lock, because another thread may have created the instance
                    // after the first null check.
                    existingInstance = companion.getInstance();
                    if (existingInstance == null) {
                        existingInstance = new AppDataStore(application);
                        companion.setInstance(existingInstance);
                    }
                }
            }
            return existingInstance;
        }

        public final void setInstance(AppDataStore appDataStore) {
            AppDataStore.setInstance(appDataStore);
        }
    }
}
