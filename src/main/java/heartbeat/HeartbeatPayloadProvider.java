package heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * HeartbeatManager implements this, returning gzip-compressed, URL-safe Base64 JSON.
 */
public interface HeartbeatPayloadProvider {
    /** @return compact string representation of stored heartbeat entries. */
    Task<String> getPayload();
}
