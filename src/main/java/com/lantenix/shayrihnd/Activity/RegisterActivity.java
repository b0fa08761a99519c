/*
 * Collects a mobile number and a referral code, checks them, and posts them together with stored
 * profile fields and device identifiers to InitAPI.Login. The request field names come from the
 * native method RegisterJNI, which must return JSON holding a "Registration" array of at least
 * eight entries; each value goes through MyEncrypt.encrypt and bytesToHex before it is added. When
 * the response succeeds, the token, user detail, ad types and links are written into Preferences
 * and MainActivity replaces this screen. A progress dialog kept in a field is shown before the
 * request and stopped when the response or error arrives, or when building the request throws.
 */
package com.lantenix.shayrihnd.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{

    static {
    // Loads native-lib when the class is first used, so that the native RegisterJNI method is
    // bound before requestRegistrationAPI calls it.
    System.loadLibrary("native-lib");}

    /**
     * Set in onCreate before init runs, because init and the request both use this context for
     * typefaces, Preferences and the loader.
     */
    Context ctx;
    /**
     * Shared by onCreate, which reads the name and email, and by the network callback, which reads
     * profile values and then overwrites them with the server's.
     */
    Preferences preferences;
    private EditText edMobile,edRefer;
    private CardView cvSubmit;
    TextView tvName,tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registation);
        ctx = RegisterActivity.this;
        preferences = new Preferences(ctx);
        // Views must be looked up here before the setText calls below, or tvName and tvEmail would
        // still be null.
        init();
        tvName.setText(preferences.getPRE_Name());
        tvEmail.setText(preferences.getPRE_Email());
        tvName.setAlpha(0.7f);
        tvEmail.setAlpha(0.7f);
        init_action();
    }

    private void init() {
        edMobile = (EditText) findViewById(R.id.edMobile);
        edRefer = (EditText) findViewById(R.id.edRefer);
        cvSubmit = (CardView) findViewById(R.id.cvSubmit);
        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        edMobile.setTypeface(Utils.customTypeface(ctx));
        edRefer.setTypeface(Utils.customTypeface(ctx));
    }

    private void init_action() {
        cvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvSubmit:
                Utils.animationPopUp(v);
                // Runs the checks on every tap, so a request is only built once both fields pass.
                requestForRegistration();
                break;
        }
    }

    private void requestForRegistration() {
        // The checks run in order and only the first failure marks its field; for example, "12345"
        // is not empty but trims to 5 characters, which is under 10, so the mobile field gets the
        // invalid error and the referral field is not checked. Only length is tested, so there is
        // no upper limit and no digit check.
        if(edMobile.getText().toString().trim().isEmpty()){
            edMobile.setError("Requied Mobile Number");
        }else if(edMobile.getText().toString().trim().length()<10){
            edMobile.setError("Invaild Mobile Number");
        }else if(edRefer.getText().toString().trim().isEmpty()){
            edRefer.setError("Requied Reffer Code");
        }else {
            requestRegistrationAPI(ctx);
        }
    }

    /**
     * Replaced on each request; the callbacks stop whatever dialog this field holds when they run.
     */
    public Dialog progressDialog = null;
    public void requestRegistrationAPI(final Context ctx) {
        // When offline, only the toast at the else branch is shown and no loader or request is
        // started.
        if(Utils.isOnline(ctx)) {
            progressDialog = Utils.startLoader(ctx);
            Log.e("JSON",RegisterJNI());
            try {
                // The native library supplies the request field names
                JSONObject jsonObject = new JSONObject(RegisterJNI());
                // A missing "Registration" key, or fewer than eight entries for the get calls
                // below, throws JSONException, which the catch near the end of this method handles
                // by stopping the loader.
                JSONArray jsonRegister = jsonObject.getJSONArray("Registration");
                String tag1 = jsonRegister.get(0).toString();
                String tag2 = jsonRegister.get(1).toString();
                String tag3 = jsonRegister.get(2).toString();
                String tag4 = jsonRegister.get(3).toString();
                String tag5 = jsonRegister.get(4).toString();
                String tag6 = jsonRegister.get(5).toString();
                String tag7 = jsonRegister.get(6).toString();
                String tag8 = jsonRegister.get(7).toString();
                MyEncrypt myEncrypt = new MyEncrypt();
                // The first field always carries the fixed text "google" rather than anything the
                // user typed.
                String value1 = MyEncrypt.bytesToHex(myEncrypt.encrypt("google"));
                String value2 = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Name()));
                String value3 = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Id()));
                String value4 = MyEncrypt.bytesToHex(myEncrypt.encrypt(preferences.getPRE_Email()));
                // An empty identifier is sent as the text "0" run through the same encrypt and hex
                // steps, so the field is never left out.
                String value5 = !Utils.IMEI1.equals("")? MyEncrypt.bytesToHex(myEncrypt.encrypt(Utils.IMEI1)):MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                String value6 = !Utils.IMEI2.equals("")? MyEncrypt.bytesToHex(myEncrypt.encrypt(Utils.IMEI2)):MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                String value7 = MyEncrypt.bytesToHex(myEncrypt.encrypt(edMobile.getText().toString().trim()));
                String value8 = MyEncrypt.bytesToHex(myEncrypt.encrypt(edRefer.getText().toString().trim()));
                // Keys pair with values by index, tag1 with value1 and so on; if the native list
                // repeats a name, the later put replaces the earlier value.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put(tag1, value1);
                    jsonObj.put(tag2, value2);
                    jsonObj.put(tag3, value3);
                    jsonObj.put(tag4, value4);
                    jsonObj.put(tag5, value5);
                    jsonObj.put(tag6, value6);
                    jsonObj.put(tag7, value7);
                    jsonObj.put(tag8, value8);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sends jsonObj as a JSON body at high priority and reads the reply as a plain
                // string, which is parsed by hand below.
                AndroidNetworking.post(InitAPI.Login)
                        .addJSONObjectBody(jsonObj)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // Stopped before parsing, so a malformed reply cannot leave the
                                // loader on screen.
                                Utils.stopLoader(progressDialog);
                                if (response != null && response != "") {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A reply without "flag" or "message" throws
                                        // JSONException, which goes to the catch below that only
                                        // prints the trace.
                                        String flag = jsonObject.getString("flag");
                                        String message = jsonObject.getString("message");
                                        // Only "false", in any letter case, counts as failure and
                                        // shows the server message; any other flag, such as
                                        // "true", takes the success branch.
                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                            Utils.showToast(message);
                                        } else {
                                            // The number stored is taken from the input field, not
                                            // from the response.
                                            preferences.setPRE_Mobile(edMobile.getText().toString().trim());
                                            FirebaseMessaging.getInstance().subscribeToTopic(Constants.topic);
                                            // "detail" sits inside "data", so a missing "data"
                                            // object stops the rest of this branch before any of
                                            // these preferences are saved.
                                            JSONObject jsonData = jsonObject.getJSONObject("data");
                                            preferences.setPRE_Token(jsonData.getString("token"));
                                            JSONObject jsonDetail = jsonData.getJSONObject("detail");
                                            preferences.setPRE_Id(jsonDetail.getString("id"));
                                            preferences.setPRE_Balance(jsonDetail.getString("balance"));
                                            preferences.setPRE_ImpressionSecound(jsonDetail.getString("impression_sec"));
                                            // Read here but stored only at the end, together with
                                            // the ad types.
                                            String max_click = jsonDetail.getString("max_click");
                                            preferences.setPRE_Referral(jsonDetail.getString("referral_code"));
                                            preferences.setPRE_Name(jsonDetail.getString("user"));
                                            preferences.setPRE_TelegramLink(jsonDetail.getString("telegram_link"));
                                            preferences.setPRE_YoutubLink(jsonDetail.getString("youtube_link"));

                                            // Any value other than "google", in any letter case,
                                            // goes to the _fb setter; both setters receive the
                                            // whole data object, and the same rule is applied to
                                            // ad_type2 and ad_type3.
                                            String type1 = jsonDetail.getString("ad_type1");
                                            if(type1.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance(jsonData);
                                            }else{
                                                Utils.setAdsIdInPreferance_fb(jsonData);
                                            }

                                            String type2 = jsonDetail.getString("ad_type2");
                                            if(type2.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance2(jsonData);
                                            }else{
                                                Utils.setAdsIdInPreferance2_fb(jsonData);
                                            }
                                            String type3 = jsonDetail.getString("ad_type3");
                                            if(type3.equalsIgnoreCase("google")) {
                                                Utils.setAdsIdInPreferance3(jsonData);
                                            }else{
                                                Utils.setAdsIdInPreferance3_fb(jsonData);
                                            }

                                            // The ad types are stored only after all three ad-id
                                            // setters have run.
                                            preferences.setPRE_add_type1(type1);
                                            preferences.setPRE_add_type2(type2);
                                            preferences.setPRE_add_type3(type3);
                                            preferences.setPRE_max_click(max_click);
                                            // Finishing before starting MainActivity removes this
                                            // screen from the back stack, so Back does not return
                                            // to registration.
                                            finish();
                                            startActivity(new Intent(ctx, MainActivity.class));

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // On a network or HTTP error the loader is closed and the error is
                                // only logged; the user sees no message.
                                Utils.stopLoader(progressDialog);
                                Log.d("API",error.toString());
                            }
                        });



            } catch (JSONException e) {
                // Covers a bad JSON string from the native method or a short array; the general
                // catch below covers other failures while building the request, such as in
                // encryption.
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            } catch (Exception e) {
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            }
        }else {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by Back or by touching outside, so the OK button is
     * the only way to close it.
     */
    public void dialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Applied after setContentView so that the window fills the screen width while its height
        // wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Implemented in native-lib; returns the JSON text that requestRegistrationAPI both logs and
     * parses for field names.
     */
    public native String RegisterJNI();

}
