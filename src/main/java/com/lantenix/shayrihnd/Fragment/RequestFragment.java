/*
 * Shows the user's stored mobile number and earnings summary, and lets them submit a withdrawal
 * amount to the server. When the view is created it binds the views, requests banner ads and sends
 * a GET for the earning report, whose reply fills the balance, income and withdraw labels. Tapping
 * the transfer card checks the amount and then posts a JSON body. The body's field names are read
 * from a JSON string returned by the native WalletJNI method, and its values are encrypted and
 * hex-encoded. Both requests share the progressDialog field: each opens a loader there, and each
 * callback stops whatever dialog the field holds when it runs.
 */
package com.lantenix.shayrihnd.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.MyEncrypt;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestFragment extends Fragment implements View.OnClickListener {

    EditText edAmount;
    TextView tvMobile, tvBalance, tvIncome, tvWithdraw;
    CardView cvTransfer;
    Preferences preferences;
    Context ctx;
    /**
     * Both requests write to this field when they start, so it always refers to the loader opened
     * most recently.
     */
    Dialog progressDialog = null;

    static {
        // Runs once when the class is loaded, so WalletJNI can be called. If the library cannot be
        // found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request, container, false);
        // ctx must be set before Preferences, Ads and findView run, since all of them receive it.
        ctx = getActivity();
        preferences = new Preferences(ctx);

        LinearLayout llBannerBottom = rootView.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = rootView.findViewById(R.id.llBannerTop);
        Ads.adLoad2(ctx, llBannerBottom, llBannerTop, "3");
        // findView must run before the tvMobile text is set and before the earnings callback
        // writes to the balance labels, or those fields would still be null.
        findView(rootView);

        tvMobile.setText(preferences.getPRE_Mobile());
        // Called on every view creation, so coming back to this fragment reloads the figures from
        // the server.
        getEarningBalance(ctx);

        return rootView;
    }

    /**
     * Binds the six views to fields and makes this fragment the click listener of the transfer
     * card.
     */
    private void findView(View view) {

        tvMobile = view.findViewById(R.id.tvMobile);
        edAmount = view.findViewById(R.id.edAmount);
        cvTransfer = view.findViewById(R.id.cvTransfer);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvIncome = view.findViewById(R.id.tvIncome);
        tvWithdraw = view.findViewById(R.id.tvWithdraw);

        edAmount.setTypeface(Utils.customTypeface(ctx));
        cvTransfer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The pop-up animation runs for any clicked view before its id is checked.
        Utils.animationPopUp(view);
        switch (view.getId()) {
            case R.id.cvTransfer:
                requestForTrasfer();
                break;
        }
    }

    /**
     * Only checks that the trimmed amount is not empty. No numeric check happens here, so any
     * non-blank text is encrypted and sent.
     */
    private void requestForTrasfer() {
        if (edAmount.getText().toString().trim().isEmpty()) {
            edAmount.setError("Required");
        } else {
            requestTransferAPI();
        }
    }

    /**
     * When offline, only a toast is shown and nothing is sent. When online, the loader opens
     * before any step that can throw, which is why each outer catch stops it again.
     */
    public void requestTransferAPI() {
        if (Utils.isOnline(ctx)) {
            progressDialog = Utils.startLoader(ctx);
            Preferences preferences = new Preferences(ctx);

            Log.e("JSON", WalletJNI());
            JSONObject objectWallet = null;
            try {
                // Request field names come from the native library
                objectWallet = new JSONObject(WalletJNI());
                // The "Wallet" array must hold at least three entries, in the order type, mobile,
                // amount. With fewer, get throws JSONException, which is caught below: the loader
                // closes and nothing is sent.
                JSONArray jsonAry = objectWallet.getJSONArray("Wallet");
                String KEY_TYPE = jsonAry.get(0).toString();
                String KEY_MOBILE = jsonAry.get(1).toString();
                String KEY_AMOUNT = jsonAry.get(2).toString();


                // Each value is encrypted with MyEncrypt and turned into a hex string before it
                // goes into the body. The type value is always the constant "2".
                MyEncrypt encryptUtils = new MyEncrypt();

                String strMobile = MyEncrypt.bytesToHex(encryptUtils.encrypt(preferences.getPRE_Mobile()));
                String strAmount = MyEncrypt.bytesToHex(encryptUtils.encrypt(edAmount.getText().toString().trim()));
                String type = MyEncrypt.bytesToHex(encryptUtils.encrypt("2"));

                final JSONObject object = new JSONObject();
                // A failed put only prints the stack trace, and the request is still sent with
                // whatever fields were added.
                try {
                    object.put(KEY_TYPE, type);
                    object.put(KEY_MOBILE, strMobile);
                    object.put(KEY_AMOUNT, strAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the stored token as a Bearer Authorization header and reads the reply as a
                // plain string, which is parsed by hand below.
                AndroidNetworking.post(InitAPI.WalletCreate)
                        .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                        .addJSONObjectBody(object)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Utils.stopLoader(progressDialog);
                                if (response != null && response != "") {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        String flag = object.getString("flag");
                                        String message = object.getString("message");
                                        // The server message is shown whatever the flag says. The
                                        // amount field is cleared only when the flag is not
                                        // "false" in any letter case, so a rejected request keeps
                                        // the typed amount on screen.
                                        Utils.showToast(message);
                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                            return;
                                        } else {
                                            edAmount.setText("");
                                        }
                                    } catch (JSONException e) {
                                        // Reached when the reply is not JSON or lacks "flag" or
                                        // "message". The loader has already been stopped, and no
                                        // toast appears.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // A network or HTTP failure only stops the loader and logs the
                                // error; the user gets no message.
                                Utils.stopLoader(progressDialog);
                                Log.d("API", error.toString());
                            }
                        });

            } catch (JSONException e) {
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            } catch (Exception e) {
                Utils.stopLoader(progressDialog);
                e.printStackTrace();
            }
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * The ctx parameter shadows the field. The GET sends the same Bearer token header as the
     * transfer request.
     */
    public void getEarningBalance(Context ctx) {
        if (Utils.isOnline(ctx)) {
            progressDialog = Utils.startLoader(ctx);
            final Preferences preferences = new Preferences(ctx);
            AndroidNetworking.get(InitAPI.EarningReport)
                    .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Utils.stopLoader(progressDialog);
                            if (response != null && response != "") {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String flag = object.getString("flag");
                                    String message = object.getString("message");
                                    // When the flag is "false", only the message is shown, and the
                                    // three labels keep their previous text.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showToast(message);
                                        return;
                                    } else {
                                        JSONObject object1 = object.getJSONObject("data");
                                        String balance = object1.getString("balance");
                                        String expense = object1.getString("expense");
                                        String income = object1.getString("income");
                                        // getString on a JSON null returns the text "null", so
                                        // each such figure is replaced by "0". For example,
                                        // {"balance":null} is shown as "₹ 0".
                                        if (balance.equals("null"))
                                            balance = "0";
                                        if (expense.equals("null"))
                                            expense = "0";
                                        if (income.equals("null"))
                                            income = "0";
                                        tvBalance.setText("\u20B9 " + balance);
                                        tvIncome.setText("\u20B9 " + income);
                                        // The withdraw label shows the "expense" value from the
                                        // reply.
                                        tvWithdraw.setText("\u20B9 " + expense);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            Utils.stopLoader(progressDialog);
                            Log.d("API", error.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    @Override
    public void onResume() {
        // Passes the same "3" argument that onCreateView gives to Ads, and runs before
        // super.onResume.
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Implemented in the library loaded above. requestTransferAPI expects it to return JSON object
     * text that holds a "Wallet" array.
     */
    public native String WalletJNI();
}
