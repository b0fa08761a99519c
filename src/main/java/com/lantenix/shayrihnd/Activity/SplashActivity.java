package com.lantenix.shayrihnd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

/**
 * Launcher. A tapped push opens the notification list; without a stored token the user signs in;
 * a Telegram link not yet joined is offered first; otherwise the main screen opens.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Preferences preferences = new Preferences(this);

        if (Utils.isClickNotification) {
            Utils.isClickNotification = false;
            open(NotificationActivity.class);
        } else if (preferences.getPRE_Token().equals("")) {
            open(LoginActivity.class);
        } else if (!preferences.getPRE_TelegramLink().equals("") && !preferences.getPRE_TelegramJoin()) {
            // Not now opens MainActivity and finishes this screen; Join opens the link, and
            // onRestart goes on to MainActivity when the user comes back.
            Utils.telegramDialog(this, preferences.getPRE_TelegramLink());
        } else {
            open(MainActivity.class);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the Telegram link after Join: go on as a launch would.
        if (new Preferences(this).getPRE_TelegramJoin()) {
            open(MainActivity.class);
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
