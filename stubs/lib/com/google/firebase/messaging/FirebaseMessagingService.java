/*
 * Stand-in for Firebase Messaging (a push service, not rebuilt here): a plain Service whose
 * onMessageReceived the host calls with a message. No Firebase code and no network.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
