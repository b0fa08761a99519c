/* Stand-in for Firebase Messaging's topics (see FirebaseMessagingService): remembers the subscriptions. */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed so far, for the host. */
    public Set<String> getTopics() {
        return topics;
    }
}
