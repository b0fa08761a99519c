/*
 * Collects static helpers shared across the app's screens: a pop-up scale animation, a
 * connectivity check, font loading, a loading dialog, toasts, image loading with a spinner, device
 * identity lookups, a timestamp-based key, a join-link dialog and a security-provider update. The
 * largest part turns a server JSON response into ad unit ids: each setAdsIdInPreferance variant
 * reads two-part arrays, passes each part through getDecryptId, joins the parts and writes the
 * result into a Preferences slot. The plain and _fb variants with the same number write the same
 * slots, so whichever runs last wins. Public static fields hold process-wide state, notably
 * googleAdvertiseId, which the advertising-id lookup fills in from a background task.
 */
package com.lantenix.shayrihnd.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.MyApplication;
import com.lantenix.shayrihnd.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Process-wide flag: being static, it keeps its value across activities until the process
     * ends, and it starts false in each new process.
     */
    public static boolean isClickNotification = false;
    public static boolean isNotificationFragmentOpen = false;
    public static boolean list_backPressed = false;
    public static boolean fb_load_ads = false;

    /**
     * Shared by animationPopUp; an overshoot curve carries the scale a little past the target
     * before it settles back.
     */
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();

    // imei of mobile1
    public static String IMEI1 = "";
    // imei of mobile2
    public static String IMEI2 = "";

    /**
     * Starts empty and holds "" until an advertising-id lookup succeeds; getGoogleAdvertiseId
     * writes it from both its background and main-thread callbacks.
     */
    public static String googleAdvertiseId = "";

    // show popup
    public static void animationPopUp(final View view) {

        // A null view is ignored so callers can pass the result of a lookup without checking it
        // first.
        if (view == null) return;

        // The view jumps to 90% size and then grows back to full size over 100 ms, briefly passing
        // 100% because of the overshoot interpolator.
        view.setScaleY(0.9f);

        view.setScaleX(0.9f);

        view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();

    }

    // for checking network is online or offline
    public static Boolean isOnline(Context applicationContext) {
        // Stays false unless one of the branches below finds a usable connection.
        boolean isAvailable = false;
        ConnectivityManager ConnectionManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        // When the active network reports connected or connecting, this whole condition is false
        // and the else branch returns true at once; the checks inside run only when that quick
        // test fails, for example when there is no active network at all.
        if ((networkInfo == null || !networkInfo.isConnectedOrConnecting()) && (networkInfo == null || !networkInfo.isConnected() || !ConnectionManager.getActiveNetworkInfo().isAvailable())) {
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                    // A 3000 ms connect timeout bounds how long the probe can block the calling
                    // thread.
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        isAvailable = true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (ConnectionManager != null) {
                    // Fallback scan over every network the system knows: the first one of type
                    // WIFI or MOBILE that is both connected and available makes the result true.
                    // Other types such as Bluetooth or Ethernet are ignored even when connected.
                    for (NetworkInfo anInfo : ConnectionManager.getAllNetworkInfo()) {
                        System.out.println("get network type :::" + anInfo.getTypeName());
                        if (anInfo.getTypeName().equalsIgnoreCase("WIFI") || anInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                            if (anInfo.isConnected() && anInfo.isAvailable()) {
                                isAvailable = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Creates a new Typeface from the bundled asset on each call; callers that set it on many
     * views may want to keep the returned object.
     */
    public static Typeface customTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Mukta-Regular.ttf");
    }

    /**
     * Loads the same asset file as customTypeface, so both methods return the same face.
     */
    public static Typeface customTypeface_hindi(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Mukta-Regular.ttf");
    }

    /*show Loder*/
    public static Dialog startLoader(Context context) {
        // Builds a borderless, transparent-background dialog showing the progress layout; the
        // caller keeps the returned Dialog and later passes it to stopLoader.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(R.layout.progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the back key can dismiss the loader while work is still running.
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The attributes are copied from the window and only applied after show(); setting
        // WRAP_CONTENT at that point keeps the window sized to the spinner and not stretched to
        // the default dialog width.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /*Hide Loder*/
    public static Dialog stopLoader(Dialog progressdialog) {
        // Safe to call with null or with a dialog that has already been closed; in those cases
        // nothing happens.
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.cancel();
        }
        // Always returns null so a caller can write dialog = stopLoader(dialog) and drop its
        // reference in the same statement.
        return null;
    }

    /*show toast msg*/
    public static void showToast(String msg) {
        // Uses the application context, so it can be called without an Activity; like any Toast,
        // it must run on a thread with a Looper, normally the main thread.
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }


    // stored ads id in preferance
    public static void setAdsIdInPreferance(JSONObject jsonObject) {
        // Reads Banner_1, Full_1, Other_1 and Native_1 in that order. Each array holds two encoded
        // parts; each part is decoded with getDecryptId. Banner and Full ids are stored as
        // "ca-app-pub-" + first + "/" + second, so parts decoding to 123 and 456 give
        // "ca-app-pub-123/456". The Native id is stored as first + "_" + second, and Other_1 is
        // stored as given. An empty array stores "". A missing key, or an array with only one
        // element (get(1) throws), raises JSONException, which is caught; keys already written
        // stay written and the later ones are skipped.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            // getJSONArray throws when the key is absent, so reaching the next line means the key
            // was present.
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_1");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));

                    // set banner id in preferance
                    preferences.setPRE_Banner_1("ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                    Log.e("Preferance_1_b", "ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_1("");
                }
            }
            JSONArray jArrayFull = jsonObject.getJSONArray("Full_1");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_1("ca-app-pub-" + strFullId1 + "/" + strFullId2);
                    Log.e("Preferance_1_f", "ca-app-pub-" + strFullId1 + "/" + strFullId2);
                } else {
                    preferences.setPRE_Full_1("");
                }
            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_1");
            preferences.setPRE_Other_1(str_or);
            Log.e("Preferance_1_o", jsonObject.getString("Other_1"));

            JSONArray jArray_native = jsonObject.getJSONArray("Native_1");
            if (jArray_native != null) {
                if (jArray_native.length() > 0) {
                    //get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArray_native.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArray_native.get(1));

                    // set native id in preferance
                    preferences.setPRE_Native_1(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_2_n", preferences.getPRE_Native_1());
                } else {
                    preferences.setPRE_Native_1("");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setAdsIdInPreferance2(JSONObject jsonObject) {
        // Same flow as setAdsIdInPreferance for the _2 keys, except that Native_2 is read before
        // Other_2; a missing Other_2 therefore still lets Banner, Full and Native be saved.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_2");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));
                    // set banner id in preferance
                    preferences.setPRE_Banner_2("ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                    Log.e("Preferance_2_b", "ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_2("");
                }
            }
            JSONArray jArrayFull = jsonObject.getJSONArray("Full_2");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_2("ca-app-pub-" + strFullId1 + "/" + strFullId2);
                    Log.e("Preferance_2_f", "ca-app-pub-" + strFullId1 + "/" + strFullId2);
                } else {
                    preferences.setPRE_Full_2("");
                }
            }

            JSONArray jArrayNative = jsonObject.getJSONArray("Native_2");
            if (jArrayNative != null) {
                if (jArrayNative.length() > 0) {
                    // get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArrayNative.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArrayNative.get(1));

                    // set native id in preferance
                    preferences.setPRE_Native_2(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_2_n1", preferences.getPRE_Native_2());
                } else {
                    preferences.setPRE_Native_2("");
                }
            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_2");
            preferences.setPRE_Other_2(str_or);
            Log.e("Preferance_2_o", jsonObject.getString("Other_2"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setAdsIdInPreferance3(JSONObject jsonObject) {
        // Same flow as setAdsIdInPreferance2 for the _3 keys, in the order Banner_3, Full_3,
        // Native_3, Other_3; the first JSONException stops the remaining keys.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_3");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));
                    // set banner id in preferance
                    preferences.setPRE_Banner_3("ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                    Log.e("Preferance_3_b", "ca-app-pub-" + strBannerId1 + "/" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_3("");
                }

            }

            JSONArray jArrayFull = jsonObject.getJSONArray("Full_3");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_3("ca-app-pub-" + strFullId1 + "/" + strFullId2);
                    Log.e("Preferance_3_f", "ca-app-pub-" + strFullId1 + "/" + strFullId2);
                } else {
                    preferences.setPRE_Full_3("");
                }
            }

            JSONArray jArrayNative = jsonObject.getJSONArray("Native_3");
            if (jArrayNative != null) {
                if (jArrayNative.length() > 0) {
                    // get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArrayNative.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArrayNative.get(1));

                    // set native id in preferance
                    preferences.setPRE_Native_3(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_3_n1", preferences.getPRE_Native_3());
                } else {
                    preferences.setPRE_Native_3("");
                }

            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_3");
            preferences.setPRE_Other_3(str_or);
            Log.e("Preferance_3_o", jsonObject.getString("Other_3"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // stored fb ads id in preferance
    public static void setAdsIdInPreferance_fb(JSONObject jsonObject) {
        // Reads the same _1 keys as setAdsIdInPreferance and writes the same preference slots, but
        // every id, banner and full included, is stored as first + "_" + second with no prefix;
        // parts decoding to 123 and 456 give "123_456". Whichever of the two methods runs last
        // decides what the slots hold.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_1");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));

                    // set banner id in preferance
                    preferences.setPRE_Banner_1(strBannerId1 + "_" + strBannerId2);
                    Log.e("Preferance_1_b", strBannerId1 + "_" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_1("");
                }
            }
            JSONArray jArrayFull = jsonObject.getJSONArray("Full_1");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_1(strFullId1 + "_" + strFullId2);
                    Log.e("Preferance_1_f", strFullId1 + "_" + strFullId2);
                } else {
                    preferences.setPRE_Full_1("");
                }
            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_1");
            preferences.setPRE_Other_1(str_or);
            Log.e("Preferance_1_o", jsonObject.getString("Other_1"));

            JSONArray jArray_native = jsonObject.getJSONArray("Native_1");
            if (jArray_native != null) {
                if (jArray_native.length() > 0) {
                    //get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArray_native.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArray_native.get(1));
                    // set native id in preferance
                    preferences.setPRE_Native_1(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_2_n", preferences.getPRE_Native_1());
                } else {
                    preferences.setPRE_Native_1("");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setAdsIdInPreferance2_fb(JSONObject jsonObject) {
        // Format of setAdsIdInPreferance_fb applied to the _2 keys, read in the order Banner_2,
        // Full_2, Native_2, Other_2; it shares its slots with setAdsIdInPreferance2.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_2");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));
                    // set banner id in preferance
                    preferences.setPRE_Banner_2(strBannerId1 + "_" + strBannerId2);
                    Log.e("Preferance_2_b", strBannerId1 + "_" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_2("");
                }
            }
            JSONArray jArrayFull = jsonObject.getJSONArray("Full_2");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_2(strFullId1 + "_" + strFullId2);
                    Log.e("Preferance_2_f", strFullId1 + "_" + strFullId2);
                } else {
                    preferences.setPRE_Full_2("");
                }
            }

            JSONArray jArrayNative = jsonObject.getJSONArray("Native_2");
            if (jArrayNative != null) {
                if (jArrayNative.length() > 0) {
                    // get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArrayNative.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArrayNative.get(1));
                    // set native id in preferance
                    preferences.setPRE_Native_2(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_2_n1", preferences.getPRE_Native_2());
                } else {
                    preferences.setPRE_Native_2("");
                }
            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_2");
            preferences.setPRE_Other_2(str_or);
            Log.e("Preferance_2_o", jsonObject.getString("Other_2"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setAdsIdInPreferance3_fb(JSONObject jsonObject) {
        // Format of setAdsIdInPreferance_fb applied to the _3 keys, read in the order Banner_3,
        // Full_3, Native_3, Other_3; it shares its slots with setAdsIdInPreferance3.
        Preferences preferences = new Preferences(MyApplication.getAppContext());
        try {
            JSONArray jArrayBanner = jsonObject.getJSONArray("Banner_3");
            if (jArrayBanner != null) {
                if (jArrayBanner.length() > 0) {
                    // get decrypt banner id
                    String strBannerId1 = Utils.getDecryptId((String) jArrayBanner.get(0));
                    String strBannerId2 = Utils.getDecryptId((String) jArrayBanner.get(1));
                    // set banner id in preferance
                    preferences.setPRE_Banner_3(strBannerId1 + "_" + strBannerId2);
                    Log.e("Preferance_3_b", strBannerId1 + "_" + strBannerId2);
                } else {
                    preferences.setPRE_Banner_3("");
                }

            }

            JSONArray jArrayFull = jsonObject.getJSONArray("Full_3");
            if (jArrayFull != null) {
                if (jArrayFull.length() > 0) {
                    // get decrypt full id
                    String strFullId1 = Utils.getDecryptId((String) jArrayFull.get(0));
                    String strFullId2 = Utils.getDecryptId((String) jArrayFull.get(1));
                    // set full id in preferance
                    preferences.setPRE_Full_3(strFullId1 + "_" + strFullId2);
                    Log.e("Preferance_3_f", strFullId1 + "_" + strFullId2);
                } else {
                    preferences.setPRE_Full_3("");
                }
            }

            JSONArray jArrayNative = jsonObject.getJSONArray("Native_3");
            if (jArrayNative != null) {
                if (jArrayNative.length() > 0) {
                    // get decrypt native id
                    String strNativeId1 = Utils.getDecryptId((String) jArrayNative.get(0));
                    String strNativeId2 = Utils.getDecryptId((String) jArrayNative.get(1));
                    // set native id in preferance
                    preferences.setPRE_Native_3(strNativeId1 + "_" + strNativeId2);
                    Log.e("Preferance_3_n1", preferences.getPRE_Native_3());
                } else {
                    preferences.setPRE_Native_3("");
                }

            }

            // set other key in preferance
            String str_or = jsonObject.getString("Other_3");
            preferences.setPRE_Other_3(str_or);
            Log.e("Preferance_3_o", jsonObject.getString("Other_3"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // get decrypt ad id: each "$"-separated token is mapped back to its digit
    public static String getDecryptId(String strId) {
        // Builds the result by appending one piece per token, in input order.
        String StrDecryptId = "";
        // The dollar sign is escaped because split takes a regular expression. Trailing empty
        // tokens are dropped, an empty input gives a single empty token and so an empty result,
        // and a null input throws NullPointerException.
        String[] strSplits = strId.split("\\$");
        for (int i = 0; i < strSplits.length; i++) {
            // The parameter is reused to hold the current token; the original argument is no
            // longer needed once it has been split.
            strId = strSplits[i];
            // Each token is matched exactly, case included, against ten fixed tokens, one per
            // digit. A match becomes that single digit, and a token that matches none is appended
            // unchanged. For three tokens where the first and last match digits and the middle
            // matches nothing, the result is digit, middle token, digit.
            if (strId.equals("acdg*tyI")) {
                strId = "0";
            } else if (strId.equals("(cl^qw#i")) {
                strId = "1";
            } else if (strId.equals("YQ%f1g@9")) {
                strId = "2";
            } else if (strId.equals("z93ag@^h")) {
                strId = "3";
            } else if (strId.equals("oxv&!d3B")) {
                strId = "4";
            } else if (strId.equals("e)S@FJ!X")) {
                strId = "5";
            } else if (strId.equals("&ouc!lH#")) {
                strId = "6";
            } else if (strId.equals("!m5qXTA^")) {
                strId = "7";
            } else if (strId.equals("gX!FGa^U")) {
                strId = "8";
            } else if (strId.equals("sOf!uvV(")) {
                strId = "9";
            }
            StrDecryptId = StrDecryptId + strId;
        }
        return StrDecryptId;
    }

    /**
     * Java Method To Get Mac Address Of Device
     *
     * @param context Context Object
     * @return Device Mac Address
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        // Always replaced below; the method never returns this initial value.
        String result = "";

        // Going through the application context avoids holding an Activity in the system service.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = manager.getConnectionInfo();

        String address = wifiInfo.getMacAddress();

        // A null address is reported as twelve zeros, so callers always get a twelve-character
        // string when the system gives no address.
        if (address == null) {
            result = "000000000000";
        } else {
            // colons removed from result
            result = address.replace(":", "");
        }
        Log.d("Mac Address==>", "==>" + result);
        return result;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids naming the maker twice: manufacturer "maker" with model "maker M1" gives "Maker
        // M1", and model "M1" gives "Maker M1". The test is case-sensitive, so "Maker" with "maker
        // M1" gives "Maker maker M1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives
     * "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getGoogleAdvertiseId(final Context context) {
        // The advertising id must be fetched off the main thread, so the lookup runs in an
        // AsyncTask started here; execute() has to be called from the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;

                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String id = "";
                try {
                    id = adInfo.getId();
                    // Written here on the background thread and again in onPostExecute on the main
                    // thread, so the field ends up with the same value either way.
                    googleAdvertiseId = id;
                } catch (NullPointerException n) {
                    n.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPostExecute(String id) {
                googleAdvertiseId = id;
            }
        }.execute();
        // Returns the field as it is now, before the task has finished: on the first call that is
        // "", and later calls return what an earlier lookup stored. Callers needing the fresh id
        // should read googleAdvertiseId after the task completes.
        return googleAdvertiseId;
    }

    // set glide image load
    public static void setImageGlide(final Context mContext, String str_backgroung, final ProgressBar progressBar, final ImageView imgLogo) {
        // The spinner is shown before the request starts and hidden by whichever callback fires,
        // so the caller does not have to manage its visibility.
        progressBar.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(str_backgroung).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // On failure the app icon is shown in place of the image.
                imgLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_icon));
                // Returning false leaves Glide's own handling of the failure in place; returning
                // true would tell Glide the listener had handled it.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable on imgLogo as usual.
                return false;
            }
        }).into(imgLogo);
    }

    // builds a key by mapping each digit of the current timestamp to a token
    public static String getKey(Context context) {
        String keyGenerate = "";
        try {
            // get current timestamp
            long timestamp = System.currentTimeMillis() / 1000;

            // The seconds since the epoch are turned into their decimal digits; for a ten-digit
            // value the key has ten tokens.
            char[] key = Long.valueOf(timestamp).toString().toCharArray();

            // Each digit is replaced by a fixed six-character token, and tokens are joined with
            // "_". The empty check keeps the separator off the first token, so ten digits give ten
            // tokens and nine underscores, 69 characters in all. The key changes every second, so
            // two calls on either side of a second boundary differ.
            for (int i = 0; i < key.length; i++) {
                if (String.valueOf(key[i]).equals("0")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "4s1SOA";
                    } else {
                        keyGenerate = keyGenerate + "_4s1SOA";
                    }
                } else if (String.valueOf(key[i]).equals("1")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "ytVQSr";
                    } else {
                        keyGenerate = keyGenerate + "_ytVQSr";
                    }
                } else if (String.valueOf(key[i]).equals("2")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "17XS5e";
                    } else {
                        keyGenerate = keyGenerate + "_17XS5e";
                    }
                } else if (String.valueOf(key[i]).equals("3")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "137avV";
                    } else {
                        keyGenerate = keyGenerate + "_137avV";
                    }
                } else if (String.valueOf(key[i]).equals("4")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "QNp9PL";
                    } else {
                        keyGenerate = keyGenerate + "_QNp9PL";
                    }
                } else if (String.valueOf(key[i]).equals("5")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "24PXZU";
                    } else {
                        keyGenerate = keyGenerate + "_24PXZU";
                    }
                } else if (String.valueOf(key[i]).equals("6")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "SEn7QN";
                    } else {
                        keyGenerate = keyGenerate + "_SEn7QN";
                    }
                } else if (String.valueOf(key[i]).equals("7")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "MV4Ig7";
                    } else {
                        keyGenerate = keyGenerate + "_MV4Ig7";
                    }
                } else if (String.valueOf(key[i]).equals("8")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "CI4wUu";
                    } else {
                        keyGenerate = keyGenerate + "_CI4wUu";
                    }
                } else if (String.valueOf(key[i]).equals("9")) {
                    if (keyGenerate.equals("")) {
                        keyGenerate = "4nQDAl";
                    } else {
                        keyGenerate = keyGenerate + "_4nQDAl";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyGenerate;
    }

    // show telegram dialog
    public static void telegramDialog(Context context, String telegram_link) {

        // The dialog cannot be dismissed by an outside touch or by the back key, so the user has
        // to pick one of the two buttons; the context must be an Activity, because both buttons
        // cast it to finish it.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        dialog.setContentView(R.layout.custom_telegram_dialog);

        //making dialog is not cancelable
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button button_join = (Button) dialog.findViewById(R.id.btnJoin);
        Button button_not_now = (Button) dialog.findViewById(R.id.btnNotNow);

        //on  button click dismiss dialog
        button_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences for telegram
                Preferences preferences = new Preferences(context);

                //open telegram link
                try {
                    // Opens the link with whatever app handles it; the join flag is saved only if
                    // the start succeeds, and the current screen stays open in that case.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(telegram_link)));
                    preferences.setPRE_TelegramJoin(true);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the link, so the flow continues to MainActivity and the
                    // current Activity is closed, just as with the other button.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                // Reached on both the success and the fallback path, so the dialog always closes
                // after a tap on Join.
                dialog.dismiss();
            }
        });

        //on  button click dismiss dialog and open main activity
        button_not_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Skipping the link goes straight to MainActivity and closes the current Activity;
                // the join flag is left unchanged.
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void updateSSL(Activity activity) {
        try {
            // Asks Google Play services to install or update the security provider; this may block
            // while it works.
            ProviderInstaller.installIfNeeded(activity);
            SSLContext sslContext;
            // Requesting a TLSv1.2 context fails with NoSuchAlgorithmException when the protocol
            // is missing. The nulls make init use the default key managers, trust managers and
            // random source.
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
            // Every failure is only printed, so callers cannot tell whether the update or the TLS
            // setup worked.
            e.printStackTrace();
        }

    }
}
