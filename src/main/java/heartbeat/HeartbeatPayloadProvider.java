package heartbeat;

import z2.j_2;

/**
 * HeartbeatManager implements this, returning gzip-compressed, URL-safe Base64 JSON.
 */
public interface HeartbeatPayloadProvider {
    /** @return compact string representation of stored heartbeat entries. */
    j_2<String> getPayload();
}
