package heartbeat;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public class HeartbeatComponent {

    public static Component<?> getHeartbeatComponent() {
        // Pairs an anonymous HeartBeatConsumer that has no members with the HeartBeatConsumer type.
        return Component.intoSet(
                new HeartBeatConsumer() {
                },
                HeartBeatConsumer.class);
    }
}
