/*
 * Records heartbeats and turns them into a compressed payload, offered to the component system
 * under three types. getPayload and flushHeartbeats return a finished task while the device user
 * is locked, and otherwise run their storage work on the background executor. Storage access
 * happens under this instance's monitor, so recording, payload building and the send decision
 * never interleave. Building a payload empties the storage.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.Dependency;

import com.google.firebase.inject.Provider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Records heartbeats and builds their compressed payload.
 */
public class HeartbeatManager implements HeartbeatPayloadProvider, HeartbeatCheck {

    /**
     * With the private constructor, each get() builds a new HeartbeatStorage for the same context
     * and key, so nothing is created until storage is first needed.
     */
    private final Provider<HeartbeatStorage> storageProvider;
    /**
     * Only its size is read: an empty set turns flushHeartbeats into a no-op.
     */
    private final Set<HeartbeatAgent> agents;
    private final Executor executor;
    private final Provider<com.google.firebase.platforminfo.UserAgentPublisher> infoProvider;
    /**
     * Used only to check whether the device user is unlocked before storage is touched.
     */
    private final Context context;

    private HeartbeatManager(
            Context context,
            String persistenceKey,
            Set<HeartbeatAgent> agents,
            Provider<com.google.firebase.platforminfo.UserAgentPublisher> infoProvider,
            Executor executor) {
        this(
                () -> HeartbeatManager.createStorage(context, persistenceKey),
                agents,
                executor,
                infoProvider,
                context);
    }

    HeartbeatManager(
            Provider<HeartbeatStorage> storageProvider,
            Set<HeartbeatAgent> agents,
            Executor executor,
            Provider<com.google.firebase.platforminfo.UserAgentPublisher> infoProvider,
            Context context) {
        this.storageProvider = storageProvider;
        this.agents = agents;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    public static Component<HeartbeatManager> getComponent() {
        final Qualified<Executor> backgroundExecutor = Qualified.qualified(
                com.google.firebase.annotations.concurrent.Background.class, Executor.class);

        // Registers under HeartbeatManager, HeartbeatPayloadProvider and HeartbeatCheck, and
        // declares these inputs: the context, the FirebaseApp, the agent set, a UserAgentPublisher
        // provider and the Background-qualified executor.
        return Component.builder(
                        HeartbeatManager.class,
                        HeartbeatPayloadProvider.class,
                        HeartbeatCheck.class)
                .b(Dependency.required(Context.class))
                .b(Dependency.required(com.google.firebase.FirebaseApp.class))
                .b(Dependency.setOf(HeartbeatAgent.class))
                .b(Dependency.requiredProvider(com.google.firebase.platforminfo.UserAgentPublisher.class))
                .b(Dependency.required(backgroundExecutor))
                .f(
                        container ->
                                new HeartbeatManager(
                                        container.a(Context.class),
                                        container.a(com.google.firebase.FirebaseApp.class).o(),
                                        container.d(HeartbeatAgent.class),
                                        container.f(com.google.firebase.platforminfo.UserAgentPublisher.class),
                                        container.e(backgroundExecutor)))
                .d();
    }

    private String buildHeartbeatPayload() throws Exception {
        synchronized (this) {
            HeartbeatStorage storage = storageProvider.get();
            List<HeartbeatEntry> heartbeats = storage.getAllHeartbeats();
            // Deleting under the same lock as the read means a heartbeat recorded concurrently is
            // either part of this read or stored after the delete, rather than deleted without
            // being read.
            storage.deleteAllHeartbeats();

            JSONArray storedHeartbeats = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatEntry heartbeat = heartbeats.get(i);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", heartbeat.getAgent());
                jsonObject.put("dates", new JSONArray(heartbeat.getDates()));

                storedHeartbeats.put(jsonObject);
            }

            // For one agent with two dates the text is
            // {"heartbeats":[{"agent":…,"dates":[d1,d2]}],"version":"2"}.
            JSONObject heartbeatObject = new JSONObject();
            heartbeatObject.put("heartbeats", storedHeartbeats);
            heartbeatObject.put("version", "2");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The JSON is gzipped and then Base64-encoded in URL-safe form, with no line breaks
            // and no trailing padding. Closing the gzip stream writes its trailer and closes the
            // Base64 stream beneath it, which flushes the last bits. The buffer is read only after
            // both blocks end.
            try (Base64OutputStream output = new Base64OutputStream(stream,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                try (GZIPOutputStream gzip = new GZIPOutputStream(output)) {
                    gzip.write(heartbeatObject.toString().getBytes("UTF-8"));
                }
            }
            return stream.toString("UTF-8");
        }
    }

    private static HeartbeatStorage createStorage(Context context, String persistenceKey) {
        return new HeartbeatStorage(context, persistenceKey);
    }

    private Void recordHeartbeat() throws Exception {
        synchronized (this) {
            HeartbeatStorage storage = storageProvider.get();
            // Stores the current time in milliseconds along with the value that a() on the
            // UserAgentPublisher returns.
            storage.storeHeartbeat(System.currentTimeMillis(), infoProvider.get().a());
        }
        return null;
    }

    @Override
    public Task<String> getPayload() {
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            // While the user is locked, the task completes at once with an empty payload and
            // storage is left untouched.
            return Tasks.forResult("");
        }

        return Tasks.call(executor, this::buildHeartbeatPayload);
    }

    /**
     * Being synchronized on the same monitor, the check and the update act as one step: two
     * concurrent callers cannot both see shouldSendGlobalHeartbeat true before either updates it.
     * Only GLOBAL or NONE is returned.
     */
    @Override
    public synchronized Decision shouldSendHeartbeat(String heartBeatTag) {
        long currentTime = System.currentTimeMillis();
        HeartbeatStorage storage = storageProvider.get();
        if (storage.shouldSendGlobalHeartbeat(currentTime)) {
            storage.updateGlobalHeartbeat();
            return Decision.GLOBAL;
        }
        return Decision.NONE;
    }

    /**
     * Records a heartbeat in the background when agents are registered.
     */
    public Task<Void> flushHeartbeats() {

        // no agents
        if (agents.size() <= 0) {
            return Tasks.forResult(null);
        }

        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult(null);
        }

        return Tasks.call(executor, this::recordHeartbeat);
    }
}
