/*
 * Sends the result of an ad task as a JSON POST with a bearer token header, then applies the
 * server's answer. Impression and Credit both pass through post, which checks connectivity, fires
 * the request asynchronously and writes the returned figures into Preferences from the response
 * callback. Nothing is returned to the caller, so screens learn the outcome only through the toast
 * and the stored values.
 */
package com.lantenix.shayrihnd.Util;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports finished ad tasks to the server. The server's message is shown, and on success the
 * balance, completed clicks and block flag it returns are stored.
 */
public class API {

    /**
     * The token is read when the call is made, so a sign-in stored just before it counts.
     */
    public static void Impression(Context ctx, String tabId) {
        JSONObject object = new JSONObject();
        try {
            object.put(Constants.tab_id, tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ctx, InitAPI.Impression, object, new Preferences(ctx).getPRE_Token());
    }

    public static void Credit(Context ctx, String type, String packageName, String size, String tabId) {
        JSONObject object = new JSONObject();
        try {
            object.put(Constants.type, type);
            object.put(Constants.package_name, packageName);
            object.put(Constants.size, size);
            object.put(Constants.tab_id, tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ctx, InitAPI.Credit, object, new Preferences(ctx).getPRE_Token());
    }

    /**
     * A user who skipped login has no token, so the request goes without one.
     */
    public static void Credit_skip_user(Context ctx) {
        JSONObject object = new JSONObject();
        try {
            object.put(Constants.type, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ctx, InitAPI.Credit, object, "");
    }

    private static void post(Context ctx, String url, JSONObject body, String token) {
        if (Utils.isOnline(ctx)) {
            // Created before the request so the callback can still write through it after this
            // method has returned.
            final Preferences preferences = new Preferences(ctx);
            AndroidNetworking.post(url)
                    .addHeaders("Authorization", "Bearer " + token)
                    .addJSONObjectBody(body)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.equals("")) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // A missing "flag" or "message" throws here, so no toast is
                                    // shown and nothing is stored.
                                    String flag = object.getString("flag");
                                    Utils.showToast(object.getString("message"));
                                    // Any flag other than "false", in any letter case, counts as
                                    // success. For example, "true" or "1" stores the data, while
                                    // "FALSE" stores nothing but its message has already been
                                    // shown.
                                    if (!flag.equalsIgnoreCase("false")) {
                                        JSONObject data = object.getJSONObject("data");
                                        // The three values are written one at a time, so a missing
                                        // key in data keeps the values written before it and
                                        // leaves the later ones unchanged.
                                        preferences.setPRE_Balance(data.getString("balance"));
                                        preferences.setPRE_complte_click(data.getString("complete_click"));
                                        preferences.setPRE_is_block(data.getString("is_block"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // Network and HTTP failures are only logged, and the user sees no
                            // message.
                            Log.d("API", error.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }
}
