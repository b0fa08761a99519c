/*
 * Shared by the service stand-ins in stubs/ (ads, sign-in, messaging): not vendor code. Results
 * are reported later on the main looper, as the real SDKs do, and loads need a network.
 */
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandIn {

    private StandIn() {
    }

    /** Whether an ad with this unit or placement id loads: it needs an id and a network. */
    public static boolean fills(Context context, String id) {
        return id != null && !id.isEmpty() && online(context);
    }

    private static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A visible placeholder for an ad view: its network's name on a solid colour. */
    public static void placeholder(TextView view, String label, int color, int heightDp) {
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(color);
        view.setHeight((int) (heightDp * view.getResources().getDisplayMetrics().density));
    }
}
