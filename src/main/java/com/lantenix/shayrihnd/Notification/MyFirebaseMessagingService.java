/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications. For a message
 * with data, sendNotification reads the title and body and reloads NotificationActivity's list
 * when Utils says it is open. It then sets the shared click flag, plays the default sound,
 * vibrates and posts the notification under a random id. On Android 8 and later it also makes sure
 * the channel exists first, and a tap always opens SplashActivity.
 */
package com.lantenix.shayrihnd.Notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lantenix.shayrihnd.Activity.NotificationActivity;
import com.lantenix.shayrihnd.Activity.SplashActivity;
import com.lantenix.shayrihnd.MyApplication;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // A message whose data map is empty is only logged, since every field below is read from
        // that map.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage);
        }
    }

    @SuppressLint("MissingPermission")
    private void sendNotification(RemoteMessage remoteMessage) {


        // Each key missing from the data map yields null here.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");
        String subject = remoteMessage.getData().get("subject");
        String icon = remoteMessage.getData().get("icon");
        String click_action = remoteMessage.getData().get("click_action");
        String sound = remoteMessage.getData().get("sound");

        // If NotificationActivity is in front (it sets the flag), its list is reloaded once and the
        // flag is cleared, so later messages skip this until it is set again.
        if (Utils.isNotificationFragmentOpen) {
            Log.e("status", "visible");
            Utils.isNotificationFragmentOpen = false;
            NotificationActivity.requestNotificationAPI();
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_logo);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();


        // This service only ever sets the flag to true, and it does so when the notification is
        // posted, before any tap.
        Utils.isClickNotification = true;

        // The intent carries no extras, so a tap opens SplashActivity the same way whatever the
        // message held.
        Intent intent = new Intent(MyApplication.getAppContext(), SplashActivity.class);


        // Request code 0 and an equal intent each time mean every notification resolves to the
        // same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 0, intent, 0);
        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(largeIcon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setStyle(bigStyle)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Sound and vibration are also played directly; any failure here, such as a null Ringtone,
        // is printed and skipped so the notification is still posted.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(700);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Channels exist only from API 26; creating one whose id already exists keeps its
        // importance, so repeating this per message changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A random id makes each message a separate notification rather than replacing the last;
        // two equal ids would overwrite.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }

}
