/*
 * Shows the user's wallet transfer history. On creation it loads banner ads, binds the
 * RecyclerView and the error view in init, then fetches GetWallets with the stored bearer token
 * while a loader dialog is shown. The reply's data array becomes ModelHistory rows displayed
 * through HistoryAdapter; a false flag shows the error view instead. init must run before
 * requestHistoryAPI because the response handler writes to both views.
 */
package com.lantenix.shayrihnd.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lantenix.shayrihnd.Model.ModelHistory;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment {

    public static String ALL = "all";
    public static String PENDING = "pending";
    public static String TRANSFER = "transfer";
    RecyclerView recyclerView;
    View llError;
    /**
     * Holds the loader for the current request, so both the success and error callbacks can
     * dismiss it.
     */
    Dialog progressDialog = null;
    Context ctx;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        ctx = getActivity();
        Preferences preferences = new Preferences(ctx);

        LinearLayout llBanner = (LinearLayout) view.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = (LinearLayout) view.findViewById(R.id.llBannerTop);
        Ads.adLoad2(ctx, llBanner, llBannerTop, "3");

        // Binds the views before the request starts, since the callback toggles llError and
        // recyclerView.
        init(view);

        requestHistoryAPI(ctx);

        return view;
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.lvData);
        llError = view.findViewById(R.id.llError);
    }

    /**
     * Each call fills a fresh list, so results are never appended to an earlier load. When
     * offline, only a toast is shown and no loader starts.
     */
    public void requestHistoryAPI(final Context ctx) {
        if (Utils.isOnline(ctx)) {
            // The loader is stopped in both onResponse and onError.
            progressDialog = Utils.startLoader(ctx);
            final Preferences preferences = new Preferences(ctx);
            final List<ModelHistory> modelHistories = new ArrayList<ModelHistory>();


            AndroidNetworking.get(InitAPI.GetWallets)
                    .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Utils.stopLoader(progressDialog);
                            if (response != null && response != "") {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String flag = jsonObject.getString("flag");
                                    String message = jsonObject.getString("message");
                                    // A false flag shows the error view and hides the list.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {

                                        llError.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        return;
                                    }
                                    // Every listed field must be present in each entry. A missing
                                    // one makes getString throw, which is caught below; the loader
                                    // is already closed, but neither view is updated.
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        ModelHistory modelHistory = new ModelHistory();
                                        modelHistory.wallet_name = data.getJSONObject(i).getString("wallet_name");
                                        modelHistory.mobile_no = data.getJSONObject(i).getString("mobile_no");
                                        modelHistory.amount = data.getJSONObject(i).getString("amount");
                                        modelHistory.status = data.getJSONObject(i).getString("status");
                                        modelHistory.date = data.getJSONObject(i).getString("date");
                                        modelHistory.transaction_date = data.getJSONObject(i).getString("transaction_date");
                                        modelHistories.add(modelHistory);
                                    }

                                    llError.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // The layout manager and animator are set on each successful
                                    // reply, after the views are made visible.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());


                                    // The adapter keeps a reference to modelHistories, not a copy.
                                    HistoryAdapter adapter = new HistoryAdapter(modelHistories);
                                    recyclerView.setAdapter(adapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Utils.stopLoader(progressDialog);
                            Log.d("API", anError.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Binds ModelHistory rows to cell_history views, one row per list entry.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private List<ModelHistory> historyList;

        public HistoryAdapter(List<ModelHistory> modelHistories) {
            this.historyList = modelHistories;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvMobile, tvDate, tvAmount, tvStatus, tv_remark;
            public LinearLayout llMain;
            public CardView card_mainn;
            public ImageView iv_pending;

            public MyViewHolder(View view) {
                super(view);

                tvMobile = view.findViewById(R.id.tvMobile);
                tvDate = view.findViewById(R.id.tvDate);
                tvAmount = view.findViewById(R.id.tvAmount);
                llMain = view.findViewById(R.id.llMain);
                tvStatus = view.findViewById(R.id.tvStatus);
                tv_remark = view.findViewById(R.id.tv_remark);
                iv_pending = view.findViewById(R.id.iv_pending);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_history, parent, false);

            return new MyViewHolder(itemView);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ModelHistory modelHistory = historyList.get(position);

            String mobile_no = modelHistory.mobile_no;
            // Puts the rupee sign before the raw amount; for example, "250" shows as "₹ 250".
            String amount = "\u20b9 " + modelHistory.amount;
            String date = modelHistory.date;
            String status = modelHistory.status;
            String trans_date = modelHistory.transaction_date;

            holder.tvMobile.setText(mobile_no);
            holder.tvDate.setText(date);
            holder.tvAmount.setText(amount);

            // status codes: 1 = completed, 0 = pending, 2 = cancelled
            if (status.equalsIgnoreCase("1")) {
                holder.tvStatus.setText("Completed");
                holder.tv_remark.setText("Transfer to Paytm Wallet.");
            } else if (status.equalsIgnoreCase("0")) {
                holder.tvStatus.setText("Pending");
                holder.tv_remark.setText("Paytm transfer Request Accepted.");
            } else if (status.equalsIgnoreCase("2")) {
                holder.tvStatus.setText("Cancel");
                holder.tv_remark.setText("Refund & Added to Balance.");
            }
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }
    }
}
