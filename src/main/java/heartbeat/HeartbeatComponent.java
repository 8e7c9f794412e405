package heartbeat;

import q4.c_2;

public class HeartbeatComponent {

    public static c_2<?> getHeartbeatComponent() {
        // Pairs an anonymous HeartbeatAgent that has no members with the HeartbeatAgent type.
        return c_2.l(
                new HeartbeatAgent() {
                },
                HeartbeatAgent.class);
    }
}
