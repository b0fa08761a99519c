/*
 * Signs the user in with a Google account and then registers that sign-in with the backend.
 * Tapping the login card checks connectivity, then either reuses the last signed-in Google account
 * or opens the Google sign-in screen, whose result comes back through onActivityResult. Both paths
 * copy the profile fields into Preferences and call SetRegistration. SetRegistration reads the
 * request's field names from the native LoginJNI string, encrypts each value with MyEncrypt and
 * posts them to the login endpoint. The server's code picks the next screen: "4" stores the
 * session, user details and ad settings and opens MainActivity, "2" opens RegisterActivity, and
 * any other code revokes Google access and shows the server's message.
 */
package com.lantenix.shayrihnd.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.MyEncrypt;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    Context ctx;
    /**
     * Shown while the login request runs; every callback and catch branch in SetRegistration stops
     * it again.
     */
    public Dialog progressDialog = null;
    private Preferences preferences;
    /**
     * Links startActivityForResult in handleSignInResult to the check in onActivityResult, so both
     * must use this same value.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Built with DEFAULT_SIGN_IN plus requestEmail, so the account carries the email that
     * SetRegistration sends under the mobile_no key.
     */
    private GoogleSignInClient mGoogleApiClient;
    LinearLayout cvLogin;

    RelativeLayout rl_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ctx = this;
        preferences = new Preferences(ctx);
        // The client must exist before any tap, because handleSignInResult and the failure branch
        // of SetRegistration both use it.
        mGoogleApiClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        cvLogin = (LinearLayout) findViewById(R.id.cvLogin);
        //init View
        init();
        //Google Sign In client
        googleLogin();

    }

    private void init() {
        // Registering this activity as the listener is what routes taps on the card to onClick.
        cvLogin = (LinearLayout) findViewById(R.id.cvLogin);
        cvLogin.setOnClickListener(this);
    }

    private void googleLogin(){
        // Replaces the client made in onCreate with one built from the same options, so
        // getSignInIntent and revokeAccess behave the same with either instance.
        mGoogleApiClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == RC_SIGN_IN) {
            // The task returned here is already complete, so reading its result below does not
            // block.
            Task<GoogleSignInAccount> account = GoogleSignIn.getSignedInAccountFromIntent(data);

            getProfileGoogleData(account);
        }
    }

    private void getProfileGoogleData(Task<GoogleSignInAccount> completedTask){
        try
        {
            // getResult rethrows a cancelled or failed sign-in as ApiException, which lands in the
            // catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if(account!=null)
            {
                // Each profile field that comes back null is stored as "", so Preferences never
                // receives null from this path.
                String Id = account.getId() != null ? account.getId() : "";
                String personName = account.getDisplayName() != null ? account.getDisplayName() : "";
                String personGivenName = account.getGivenName() != null ? account.getGivenName() : "";
                String personFamilyName = account.getFamilyName() != null ? account.getFamilyName() : "";
                String personPhoto = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                String personEmail = account.getEmail() != null ? account.getEmail() : "";
                preferences.setPRE_Id(Id);
                preferences.setPRE_Name(personName);
                preferences.setPRE_GivenName(personGivenName);
                preferences.setPRE_FamilyName(personFamilyName);
                preferences.setPRE_PhotoUrl(personPhoto);
                preferences.setPRE_Email(personEmail);

                // Marks Google as the provider and clears the Facebook flag, so only one provider
                // flag is set at a time.
                preferences.setPRE_IsGoogle(true);
                preferences.setPRE_IsFacebook(false);
                // Must run after the writes above, because SetRegistration reads the name, id and
                // email back from Preferences.
                SetRegistration();
            }
            else
            {
                // A failed sign-in only clears the login and provider flags; no message is shown
                // and no retry is made.
                preferences.setPRE_Login(false);
                preferences.setPRE_IsGoogle(false);
                preferences.setPRE_IsFacebook(false);
            }
        }
        catch (ApiException e)
        {
            preferences.setPRE_Login(false);
            preferences.setPRE_IsGoogle(false);
            preferences.setPRE_IsFacebook(false);
        }
    }


    @Override
    public void onClick(final View view) {
        // The pop animation starts first, and the 120 ms delay below lets it play before the
        // sign-in work begins.
        Utils.animationPopUp(view);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only taps on the login card are handled; any other view does nothing.
                if(view == cvLogin)
                {
                    if (Utils.isOnline(ctx))
                    {
                        // Returns null when no Google account is signed in on this device, which
                        // sends handleSignInResult to the interactive sign-in path.
                        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(ctx);
                        handleSignInResult(signInAccount);
                    } else
                    {
                        Utils.showToast("Internet not Working");
                    }
                }
            }
        }, 120);
    }


    private void focus(View view){
        if (view.requestFocus()) {

            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }


    private void requestFocus(View view){
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //start google login
    public void handleSignInResult(GoogleSignInAccount account) {
        // A cached account skips the sign-in UI and registers at once. With null, the flags are
        // cleared and the Google chooser is launched, and its result comes back through
        // onActivityResult into getProfileGoogleData, which repeats the same profile copying.
        if(account!=null)
        {
            String Id = account.getId() != null ? account.getId() : "";
            String personName = account.getDisplayName() != null ? account.getDisplayName() : "";
            String personGivenName = account.getGivenName() != null ? account.getGivenName() : "";
            String personFamilyName = account.getFamilyName() != null ? account.getFamilyName() : "";
            String personPhoto = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
            String personEmail = account.getEmail() != null ? account.getEmail() : "";

            preferences.setPRE_Id(Id);
            preferences.setPRE_Name(personName);
            preferences.setPRE_GivenName(personGivenName);
            preferences.setPRE_FamilyName(personFamilyName);
            preferences.setPRE_PhotoUrl(personPhoto);
            preferences.setPRE_Email(personEmail);
            preferences.setPRE_IsGoogle(true);
            preferences.setPRE_IsFacebook(false);
            SetRegistration();
        }
        else
        {
            preferences.setPRE_Login(false);
            preferences.setPRE_IsGoogle(false);
            preferences.setPRE_IsFacebook(false);

            Intent signInIntent = mGoogleApiClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }
    //end google
    public void SetRegistration() {
        // Checked again here because this method is also reached from onActivityResult, not only
        // from the checked tap.
        if (Utils.isOnline(ctx))
        {
            progressDialog = Utils.startLoader(ctx);

            // LoginJNI is called twice, once for this log line and once for parsing.
            Log.e("JSON",LoginJNI());
            try {
                // The native string must be a JSON object with a "Login" array whose first six
                // entries are the parameter names, in order: login type, user, social id, mobile,
                // first and second device id. Fewer than six entries throws JSONException, which
                // is caught at the bottom and stops the loader.
                JSONObject jObject = new JSONObject(LoginJNI());

                JSONArray jArray = jObject.getJSONArray("Login");
                String login_type = jArray.get(0).toString();
                String user = jArray.get(1).toString();
                String social_id = jArray.get(2).toString();
                String mobile_no = jArray.get(3).toString();
                String imei_1 = jArray.get(4).toString();
                String imei_2 = jArray.get(5).toString();

                //init Encryption
                MyEncrypt myEncrypt = new MyEncrypt();

                // Every value is encrypted and then hex-encoded. The login type is always the
                // literal "google", and the stored email is what goes out under the mobile_no
                // name.
                String type = MyEncrypt.bytesToHex(myEncrypt.encrypt("google"));
                String usr = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Name()));
                String i_id = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Id()));
                String mob = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Email()));
                String i_id1,i_id2;
                // An empty device id is replaced by "0" before encryption, so both device keys
                // always carry a value. A null Utils.IMEI1 or IMEI2 would throw here and be caught
                // by the generic handler.
                if (!Utils.IMEI1.equals("")) {
                    i_id1 = MyEncrypt.bytesToHex(myEncrypt.encrypt(Utils.IMEI1));
                }else{
                    i_id1 = MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                }
                if (!Utils.IMEI2.equals("")) {
                    i_id2 = MyEncrypt.bytesToHex(myEncrypt.encrypt(Utils.IMEI2));
                }else{
                    i_id2 = MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                }

                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put(login_type, type);
                    paramObject.put(user,usr);
                    paramObject.put(social_id,i_id);
                    paramObject.put(mobile_no,mob);
                    paramObject.put(imei_1,i_id1);
                    paramObject.put(imei_2,i_id2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The call returns at once; the loader stays up until onResponse or onError stops
                // it.
                AndroidNetworking.post(InitAPI.Login)
                        .addJSONObjectBody(paramObject) // posting json
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Utils.stopLoader(progressDialog);
                                // An empty response stops the loader and leaves the user on this
                                // screen with no message.
                                if (response==null || response=="") {
                                    //No Response
                                } else {
                                    try {

                                        JSONObject responseJson = new JSONObject(response);

                                        String code = responseJson.getString("code");
                                        String message = responseJson.getString("message");

                                        // The code is compared as a string. "4" means a known
                                        // user, "2" means the user still has to register.
                                        if (code=="4" || code.equalsIgnoreCase("4")) {
                                            // Subscribes this device to the push topic only once
                                            // the login has succeeded.
                                            FirebaseMessaging.getInstance().subscribeToTopic(Constants.topic);

                                            JSONObject objData = responseJson.getJSONObject("data");

                                            String token = objData.getString("token");
                                            preferences.setPRE_Token(token);

                                            JSONObject objUserData = objData.getJSONObject("detail");

                                            String id = objUserData.getString("id");
                                            // The server's user id overwrites the Google id stored
                                            // earlier under the same preference.
                                            preferences.setPRE_Id(id);

                                            String balance = objUserData.getString("balance");
                                            preferences.setPRE_Balance(balance);

                                            String impressionSecond = objUserData.getString("impression_sec");
                                            preferences.setPRE_ImpressionSecound(impressionSecond);

                                            // Read here but stored only after the ad settings,
                                            // further down.
                                            String maxClick = objUserData.getString("max_click");

                                            String referralCode = objUserData.getString("referral_code");
                                            preferences.setPRE_Referral(referralCode);

                                            String user = objUserData.getString("user");
                                            preferences.setPRE_Name(user);

                                            String telegramLink = objUserData.getString("telegram_link");
                                            preferences.setPRE_TelegramLink(telegramLink);

                                            String youtubeLink = objUserData.getString("youtube_link");
                                            preferences.setPRE_YoutubLink(youtubeLink);

                                            // Each of the three ad slots is chosen on its own:
                                            // "google" in any letter case loads Google ad ids from
                                            // objData, and any other value loads the _fb ids. For
                                            // example, ad_type1 "Google" and ad_type2 "fb" give
                                            // Google ids for slot 1 and _fb ids for slot 2.
                                            String ad_type1 = objUserData.getString("ad_type1");

                                            if (ad_type1.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance(objData);
                                            } else {
                                                Utils.setAdsIdInPreferance_fb(objData);
                                            }

                                            String ad_type2 = objUserData.getString("ad_type2");
                                            if (ad_type2.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance2(objData);
                                            } else {
                                                Utils.setAdsIdInPreferance2_fb(objData);
                                            }

                                            String ad_type3 = objUserData.getString("ad_type3");
                                            if (ad_type3.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance3(objData);
                                            } else {
                                                Utils.setAdsIdInPreferance3_fb(objData);
                                            }
                                            preferences.setPRE_add_type1(ad_type1);
                                            preferences.setPRE_add_type2(ad_type2);
                                            preferences.setPRE_add_type3(ad_type3);

                                            preferences.setPRE_max_click(maxClick);

                                            String mobileno = objUserData.getString("mobile_no");
                                            preferences.setPRE_Mobile(mobileno);

                                            Intent intent = new Intent(ctx, MainActivity.class);
                                            startActivity(intent);
                                            // Finishing removes the login screen, so Back from
                                            // MainActivity does not return here.
                                            finish();

                                        } else if(code=="2" || code.equalsIgnoreCase("2")) {

                                            Intent intent = new Intent(ctx, RegisterActivity.class);
                                            // CLEAR_TOP removes any activities above an existing
                                            // RegisterActivity in the task before it is shown.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                        else {
                                            // After access is revoked, getLastSignedInAccount
                                            // returns null, so the next tap shows the Google
                                            // chooser again instead of reusing this account.
                                            mGoogleApiClient.revokeAccess();
                                            Utils.showToast(message);
                                        }
                                    } catch (JSONException e) {
                                        // A malformed body or a missing key ends here after the
                                        // loader has already stopped, and the user stays on this
                                        // screen with no message.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                Utils.stopLoader(progressDialog);
                                Log.d("API",error.toString());
                            }
                        });
            } catch (JSONException e) {
                // Catches a parse failure of the native string or the six field names before any
                // request is sent.
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            } catch (Exception e) {
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            }
        }
        else
        {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Implemented in native-lib, which the static block below loads.
     */
    public native String LoginJNI();


    static {
        // Runs when the class is initialised, so the library is loaded before any LoginJNI call.
        // If the library is missing, this class fails to load.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen, rather than returning to whatever
        // screen came before.
        Intent intent = new Intent(ctx, MainActivity.class);
        ctx.startActivity(intent);
        finish();
    }
}
