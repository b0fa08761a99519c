/*
 * Fetches the user's notifications and shows them in a list. onCreateView stores the context and
 * views in static fields, loads banner ads for placement "3" and calls requestNotificationAPI.
 * That method sends a GET with the stored token as a bearer header while a loader dialog is shown.
 * A "false" flag shows the error view; otherwise each entry of "data" becomes a ModelNotification,
 * and NotificationAdapter renders it as a text, image or video row. Because the statics hold the
 * views of the last created fragment, requestNotificationAPI depends on onCreateView having run.
 */
package com.lantenix.shayrihnd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lantenix.shayrihnd.Activity.ImageViewerActivity;
import com.lantenix.shayrihnd.Model.ModelNotification;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notify_fragment extends Fragment {

    /**
     * Static so the static request method and the nested adapter can reach them; each onCreateView
     * overwrites them.
     */
    static RecyclerView recyclerView;
    static Context ctx;
    static View llError;
    /**
     * Shown before the request is sent and dismissed in both the success and the error callback.
     */
    static Dialog progressDialog;


    public Notify_fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notify, container, false);
        ctx = getActivity();
        llError = rootView.findViewById(R.id.llError);

        LinearLayout linear_Banner = rootView.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = rootView.findViewById(R.id.llBannerTop);
        // The same placement "3" is passed again in onResume.
        Ads.adLoad2(ctx, linear_Banner, llBannerTop, "3");

        recyclerView = rootView.findViewById(R.id.recycler_view);

        requestNotificationAPI();

        return rootView;
    }

    public static void requestNotificationAPI() {
        // When offline, only a toast is shown: no loader appears, and the list keeps whatever it
        // displayed before.
        if (Utils.isOnline(ctx)) {

            progressDialog = Utils.startLoader(ctx);

            Preferences pref = new Preferences(ctx);

            // A fresh list for each request; on success a new adapter replaces the old one rather
            // than appending to it.
            final ArrayList<ModelNotification> arrayList = new ArrayList<>();

            AndroidNetworking.get(InitAPI.Notification)
                    .addHeaders("Authorization", "Bearer " + pref.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Utils.stopLoader(progressDialog);

                            // A null response is skipped; text that does not parse ends in the
                            // JSONException handler, and the views stay unchanged.
                            if (response != null && response != "") {

                                try {
                                    JSONObject obj = new JSONObject(response);

                                    String flag = obj.getString("flag");
                                    // The value is discarded, but getString throws if "message" is
                                    // missing, so a response without it shows nothing.
                                    obj.getString("message");

                                    // The comparison ignores case, so "False" or "FALSE" also
                                    // shows the error view.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        llError.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {

                                        // All eight keys are required on every entry; one missing
                                        // key throws before the adapter is set, so the whole list
                                        // is dropped.
                                        JSONArray data = obj.getJSONArray("data");
                                        for (int i = 0; i < data.length(); i++) {

                                            ModelNotification modelNotification = new ModelNotification();
                                            modelNotification.id = data.getJSONObject(i).getString("id");
                                            modelNotification.type = data.getJSONObject(i).getString("type");
                                            modelNotification.title = data.getJSONObject(i).getString("title");
                                            modelNotification.message = data.getJSONObject(i).getString("message");
                                            modelNotification.status = data.getJSONObject(i).getString("status");
                                            modelNotification.date = data.getJSONObject(i).getString("date");
                                            modelNotification.day = data.getJSONObject(i).getString("day");
                                            modelNotification.month = data.getJSONObject(i).getString("month");

                                            arrayList.add(modelNotification);
                                        }

                                        llError.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
                                        NotificationAdapter adapter = new NotificationAdapter(arrayList);
                                        recyclerView.setAdapter(adapter);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network error the loader closes and the error is only logged;
                            // the list and the error view are left as they were.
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
     * Binds each notification to a row according to its type: "text", "image" or "video". Any
     * other type shows only the title.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        private ArrayList<ModelNotification> arrayList;
        /**
         * Holds the item bound most recently; it is overwritten on every onBindViewHolder call.
         */
        ModelNotification modelNotification;
        /**
         * Holds the message of the most recently bound video row.
         */
        public String videoURL = "";

        public NotificationAdapter(ArrayList<ModelNotification> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_notification, parent, false);

            return new MyViewHolder(view);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            modelNotification = arrayList.get(position);

            // Holders are recycled, so every optional view is hidden first, and each type then
            // reveals only its own views.
            holder.tvMsg.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.progressBar1.setVisibility(View.GONE);
            holder.imgVideo.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.progressBarV.setVisibility(View.GONE);

            holder.tvTitle.setText(modelNotification.title);

            if (modelNotification.type.equals("text")) {
                holder.tvMsg.setText(modelNotification.message);
                holder.tvMsg.setVisibility(View.VISIBLE);
            } else if (modelNotification.type.equals("image")) {
                // For images, the message is a path relative to InitAPI.MainUrl; for example,
                // "uploads/a.jpg" becomes MainUrl + "/uploads/a.jpg".
                final String imageURL = InitAPI.MainUrl + "/" + modelNotification.message;
                Utils.setImageGlide(ctx, imageURL, holder.progressBar1, holder.img);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ctx, ImageViewerActivity.class);
                        i.putExtra("IMAGE", imageURL);
                        ctx.startActivity(i);
                    }
                });
            } else if (modelNotification.type.equals("video")) {
                videoURL = modelNotification.message;

                // The id is the text after the last "="; for example, "watch?v=abc123" gives
                // "abc123". A URL with no "=" is used whole.
                String videoID = videoURL.split("=")[videoURL.split("=").length - 1];
                String imageURL = "http://img.youtube.com/vi/" + videoID + "/mqdefault.jpg";

                Utils.setImageGlide(ctx, imageURL, holder.progressBarV, holder.imgVideo);
                holder.imgVideo.setVisibility(View.VISIBLE);
                holder.imgPlay.setVisibility(View.VISIBLE);
            }

            // keep the URL of this item, the field is overwritten by later bindings
            final String itemVideoURL = videoURL;
            // The listener is set on every row, but imgVideo is visible, and so clickable, only on
            // video rows.
            holder.imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoID = itemVideoURL;
                    // The full message URL is handed to an ACTION_VIEW intent, so whichever app
                    // handles the link opens it.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(videoID));
                    ctx.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tvTitle, tvMsg, tv_date;
            public ImageView img, img_bell, imgVideo, imgPlay;
            public CardView ll_card;
            public ProgressBar progressBar1, progressBarV;

            public MyViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                tvMsg = itemLayoutView.findViewById(R.id.txtMsg);
                tvTitle = itemLayoutView.findViewById(R.id.txtTitle);
                img = itemLayoutView.findViewById(R.id.img);
                progressBar1 = itemLayoutView.findViewById(R.id.progressBar1);
                imgVideo = itemLayoutView.findViewById(R.id.imgVideo);
                imgPlay = itemLayoutView.findViewById(R.id.imgPlay);
                progressBarV = itemLayoutView.findViewById(R.id.progressBarV);
                img_bell = itemLayoutView.findViewById(R.id.img_bell);
            }
        }
    }

}
