// Stand-in for the Firebase Cloud Messaging class FirebaseMessaging, for runs without Google Play services.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/** Remembers the topics subscribed to and the auto-init flag; nothing is sent. */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * No Task returned and no server reached, unlike Firebase.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
