/*
 * Builds a set-contributing Component whose value is an empty anonymous HeartBeatMarker instance.
 */
package app.heartbeat;

import com.google.firebase.components.Component;

public abstract class HeartBeatModule {

    public static Component<?> create() {
        return Component.intoSet(new HeartBeatMarker() {}, HeartBeatMarker.class);
    }

}
