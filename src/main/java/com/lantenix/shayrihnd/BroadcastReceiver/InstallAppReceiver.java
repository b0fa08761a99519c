/*
 * Reacts to a broadcast whose data URI names a package. It reads the package name from that URI,
 * works out the installed app's APK size in kilobytes and, only when the stored click flag is set,
 * reports the package and size to API.Credit along with the stored tab value, then clears the
 * flag. Clearing the flag right after the call means one flagged click produces one credit report.
 * Any exception, including a broadcast with no data URI, is logged and the broadcast is otherwise
 * ignored.
 */
package com.lantenix.shayrihnd.BroadcastReceiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.lantenix.shayrihnd.Util.API;
import com.lantenix.shayrihnd.Util.Preferences;

import java.io.File;

public class InstallAppReceiver extends BroadcastReceiver {

    String packageName = "";
    Context mContext;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                mContext = context;
                Uri data = intent.getData();
                // For a URI such as package:com.example.app, the scheme-specific part is the bare
                // package name.
                packageName = data.getSchemeSpecificPart();
                Log.d("package_name", "" + packageName);


                if (packageName != null || packageName != "" || !packageName.equalsIgnoreCase("")) {
                    PackageManager packageManager = mContext.getPackageManager();
                    ApplicationInfo applicationInfo = null;
                    try {

                        applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Size in whole kilobytes by integer division of the APK file length; for
                    // example, 5,300,000 bytes gives 5175.
                    long size = new File(applicationInfo.publicSourceDir).length() / 1024;
                    Log.d("SIZE", "" + size);

                    Preferences preferences = new Preferences(mContext);
                    String value = preferences.getPRE_TabForDownloadAPI();
                    // The flag gates the credit report and is cleared right after it, so later
                    // broadcasts report nothing until something sets it again.
                    boolean flag = preferences.getPRE_ClickBool();

                    if (flag) {
                        API.Credit(mContext, "3", packageName, String.valueOf(size), value);
                        preferences.setPRE_ClickBool(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.d("package_name", "" + e.toString());
            }
        }
    }
}
