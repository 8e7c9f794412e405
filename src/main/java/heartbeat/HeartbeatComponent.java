package heartbeat;

import com.google.firebase.components.Component;

public class HeartbeatComponent {

    public static Component<?> getHeartbeatComponent() {
        // Pairs an anonymous HeartbeatAgent that has no members with the HeartbeatAgent type.
        return Component.intoSet(
                new HeartbeatAgent() {
                },
                HeartbeatAgent.class);
    }
}
