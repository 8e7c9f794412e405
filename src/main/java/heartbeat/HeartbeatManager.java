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

import q4.c_2;
import q4.d_2;
import q4.e0_2;
import q4.q_2;

import y5.b_2;

import z2.j_2;
import z2.m_2;

/**
 * Records heartbeats and builds their compressed payload.
 */
public class HeartbeatManager implements HeartbeatPayloadProvider, HeartbeatCheck {

    private final b_2<HeartbeatStorage> storageProvider;
    private final Set<HeartbeatAgent> agents;
    private final Executor executor;
    private final b_2<i6.i_2> infoProvider;
    private final Context context;

    private HeartbeatManager(
            Context context,
            String persistenceKey,
            Set<HeartbeatAgent> agents,
            b_2<i6.i_2> infoProvider,
            Executor executor) {
        this(
                () -> HeartbeatManager.createStorage(context, persistenceKey),
                agents,
                executor,
                infoProvider,
                context);
    }

    HeartbeatManager(
            b_2<HeartbeatStorage> storageProvider,
            Set<HeartbeatAgent> agents,
            Executor executor,
            b_2<i6.i_2> infoProvider,
            Context context) {
        this.storageProvider = storageProvider;
        this.agents = agents;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    public static c_2<HeartbeatManager> getComponent() {
        final e0_2<Executor> backgroundExecutor = e0_2.a(
                l4.a_2.class, Executor.class);

        return c_2.d(
                        HeartbeatManager.class,
                        HeartbeatPayloadProvider.class,
                        HeartbeatCheck.class)
                .b(q_2.j(Context.class))
                .b(q_2.j(i4.f_2.class))
                .b(q_2.n(HeartbeatAgent.class))
                .b(q_2.l(i6.i_2.class))
                .b(q_2.k(backgroundExecutor))
                .f(
                        container ->
                                new HeartbeatManager(
                                        container.a(Context.class),
                                        container.a(i4.f_2.class).o(),
                                        container.d(HeartbeatAgent.class),
                                        container.f(i6.i_2.class),
                                        container.e(backgroundExecutor)))
                .d();
    }

    /**
     * Reads every stored heartbeat, clears storage, and returns the entries as gzip-compressed,
     * URL-safe Base64 JSON. The read and the delete share one lock with recordHeartbeat, so a
     * heartbeat recorded at the same time cannot be deleted unsent.
     */
    private String buildHeartbeatPayload() throws Exception {
        synchronized (this) {
            HeartbeatStorage storage = storageProvider.get();
            List<HeartbeatEntry> heartbeats = storage.getAllHeartbeats();
            // Storage is cleared before the JSON is built, so if a later step throws, the entries
            // already read are not put back.
            storage.deleteAllHeartbeats();

            JSONArray storedHeartbeats = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatEntry heartbeat = heartbeats.get(i);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", heartbeat.getAgent());
                jsonObject.put("dates", new JSONArray(heartbeat.getDates()));

                storedHeartbeats.put(jsonObject);
            }

            JSONObject heartbeatObject = new JSONObject();
            heartbeatObject.put("heartbeats", storedHeartbeats);
            // Resulting shape: {"heartbeats":[{"agent":..., "dates":[...]}], "version":"2"}, with
            // one object per stored entry in storage order.
            heartbeatObject.put("version", "2");

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Gzip writes into Base64, which writes into the buffer. The inner try closes gzip
            // first, so its trailer passes through Base64 before Base64 emits its final
            // characters. NO_WRAP and NO_PADDING give a single line with no trailing '='.
            try (Base64OutputStream output = new Base64OutputStream(stream,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                try (GZIPOutputStream gzip = new GZIPOutputStream(output)) {
                    gzip.write(heartbeatObject.toString().getBytes("UTF-8"));
                }
            }
            // Base64 output is plain ASCII, so reading it back as UTF-8 loses nothing.
            return stream.toString("UTF-8");
        }
    }

    private static HeartbeatStorage createStorage(Context context, String persistenceKey) {
        return new HeartbeatStorage(context, persistenceKey);
    }

    /**
     * Returns Void so it can run as a background callable. Each call stores one entry stamped with
     * the current wall-clock time.
     */
    private Void recordHeartbeat() throws Exception {
        synchronized (this) {
            HeartbeatStorage storage = storageProvider.get();
            storage.storeHeartbeat(System.currentTimeMillis(), infoProvider.get().a());
        }
        return null;
    }

    @Override
    public j_2<String> getPayload() {
        // When this context check fails, the task resolves to an empty string and storage is not
        // read or cleared.
        if (!androidx.core.os.l_2.a(context)) {
            return m_2.e("");
        }

        return m_2.c(executor, this::buildHeartbeatPayload);
    }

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
    public j_2<Void> flushHeartbeats() {

        // no agents
        if (agents.size() <= 0) {
            return m_2.e(null);
        }

        // The same context check as getPayload; when it fails, nothing is recorded.
        if (!androidx.core.os.l_2.a(context)) {
            return m_2.e(null);
        }

        return m_2.c(executor, this::recordHeartbeat);
    }
}
