/*
 * Shows the user's notifications from the server as a list, with banner ads at the top and bottom.
 * Each time the screen resumes it calls requestNotificationAPI, which sends the stored token as a
 * Bearer header. On success it builds ModelNotification items and binds them through
 * NotificationAdapter; a "false" flag shows the error view instead. The context, loader and views
 * are static fields so the static request method can reach them, and they hold whichever instance
 * was created last. Utils.isNotificationFragmentOpen tracks whether the screen is in front and
 * decides whether the loader is shown.
 */
package com.lantenix.shayrihnd.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lantenix.shayrihnd.MainActivity;
import com.lantenix.shayrihnd.Model.ModelNotification;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so requestNotificationAPI and the adapter need an instance to have been
     * created first.
     */
    static Context ctx;
    static Dialog progressDialog=null;
    LinearLayout cvStart;

    static View llError;
    static RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ctx = this;

        LinearLayout banner = (LinearLayout) findViewById(R.id.llBanner);
        LinearLayout bannerTop = (LinearLayout) findViewById(R.id.llBannerTop);
        // Passed unchanged to Ads.adLoad2 along with both banner containers.
        String banner_status = "3";
        Ads.adLoad2(ctx, banner, bannerTop, banner_status);

        cvStart = (LinearLayout) findViewById(R.id.cvStart);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llError = findViewById(R.id.llError);

        // Set true before the first onResume, so the first load shows the loader.
        Utils.isNotificationFragmentOpen = true;

        // Opens MainActivity without finishing this screen, so Back from there returns here.
        cvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.animationPopUp(cvStart);

                Intent intent = new Intent(ctx, MainActivity.class);
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * Armed by the first Back press and cleared again 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, presses at 0 ms and 1500 ms exit, but
        // presses at 0 ms and 2500 ms only show the toast twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
        }
        else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground, so a request started elsewhere while it
        // is hidden shows no loader.
        Utils.isNotificationFragmentOpen = false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refetches the whole list on every resume. The flag is set after this call, so on a
        // return from onPause it is still false and no loader is shown.
        requestNotificationAPI();

        Utils.isNotificationFragmentOpen = true;
    }


    public static void requestNotificationAPI(){
        if (Utils.isOnline(ctx)) {
            // The loader appears only while the screen is marked open, but both callbacks stop it
            // either way.
            if(Utils.isNotificationFragmentOpen) {
                progressDialog = Utils.startLoader(ctx);
            }

            Preferences preferences = new Preferences(ctx);

            // A fresh list is made for each call, so a response replaces the shown items rather
            // than adding to them.
            final ArrayList<ModelNotification> arrayList = new ArrayList<>();

            AndroidNetworking.get(InitAPI.Notification)
                    .addHeaders("Authorization", "Bearer "+preferences.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            Utils.stopLoader(progressDialog);
                            // An empty response stops the loader and leaves the current list or
                            // error view as it was.
                            if (response==null || response=="") {

                                //No Response
                            } else {
                                try {
                                    JSONObject responseJson = new JSONObject(response);
                                    String flag = responseJson.getString("flag");
                                    String message = responseJson.getString("message");
                                    // The flag is compared ignoring case, so "False" also shows
                                    // the error view.
                                    if (flag=="false" || flag.equalsIgnoreCase("false")) {
                                        llError.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        JSONArray arr = responseJson.getJSONArray("data");
                                        // Every entry must have all eight keys. One missing key
                                        // throws JSONException, drops the whole response and
                                        // leaves the previous views unchanged.
                                        for (int i = 0; i < arr.length(); i++) {
                                            ModelNotification obj=new ModelNotification();
                                            obj.id=arr.getJSONObject(i).getString("id");
                                            obj.type=arr.getJSONObject(i).getString("type");
                                            obj.title=arr.getJSONObject(i).getString("title");
                                            obj.message=arr.getJSONObject(i).getString("message");
                                            obj.status=arr.getJSONObject(i).getString("status");
                                            obj.date=arr.getJSONObject(i).getString("date");
                                            obj.day=arr.getJSONObject(i).getString("day");
                                            obj.month=arr.getJSONObject(i).getString("month");

                                            arrayList.add(obj);
                                        }

                                        llError.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // A new layout manager and a new adapter are attached for
                                        // each successful response.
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
                        public void onError(ANError error) {
                            Utils.stopLoader(progressDialog);
                            Log.d("API",error.toString());
                        }
                    });
        }
        else
        {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Static, so it reaches the activity through the static ctx field instead of holding its own
     * reference.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        private ArrayList<ModelNotification> arrayList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView ll_card;
            public TextView tvMsg, tvTitle;
            public ImageView img, imgVideo, imgPlay, img_bell;
            public ProgressBar progressBar1, progressBarV;

            public MyViewHolder(View view) {
                super(view);
                tvMsg = (TextView) view.findViewById(R.id.txtMsg);
                tvTitle = (TextView) view.findViewById(R.id.txtTitle);
                img = (ImageView) view.findViewById(R.id.img);
                progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
                imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
                imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
                progressBarV = (ProgressBar) view.findViewById(R.id.progressBarV);
                img_bell = (ImageView) view.findViewById(R.id.img_bell);
            }
        }

        public NotificationAdapter(ArrayList<ModelNotification> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Set only while binding a video row and read into a local for that row's click listener.
         */
        public String videoURL = "";

        ModelNotification modelNotification;
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;

            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_notification, parent, false);

            return new MyViewHolder(itemView);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Overwritten on every bind, so it holds only the row bound most recently.
            modelNotification = arrayList.get(position);

            // Holders are recycled, so every optional view is hidden first. Without this, a text
            // row reusing an image row's holder would still show the old image.
            holder.tvMsg.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.progressBar1.setVisibility(View.GONE);
            holder.imgVideo.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.progressBarV.setVisibility(View.GONE);

            holder.tvTitle.setText(modelNotification.title);
            // The type decides how the message is read: "text" shows it as text, "image" treats it
            // as a server path, and "video" treats it as a YouTube link. Any other type shows only
            // the title.
            if(modelNotification.type.equals("text")) {
                holder.tvMsg.setText(modelNotification.message);
                holder.tvMsg.setVisibility(View.VISIBLE);
            }
            else{
                if(modelNotification.type.equals("image")) {

                    // The message is taken as a path relative to the server, so "uploads/a.jpg"
                    // becomes MainUrl + "/uploads/a.jpg".
                    final String imageURL = InitAPI.MainUrl+"/"+modelNotification.message;
                    Utils.setImageGlide(ctx,imageURL, holder.progressBar1,holder.img);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ImageViewerActivity.class);
                            intent.putExtra("IMAGE", imageURL);
                            ctx.startActivity(intent);
                        }
                    });
                }
                else {
                    if(modelNotification.type.equals("video")) {

                        videoURL = modelNotification.message;
                        String[] sp = modelNotification.message.split("=");
                        String urlYT = "http://img.youtube.com/vi/"+sp[sp.length-1]+"/mqdefault.jpg";

                        Utils.setImageGlide(ctx,urlYT, holder.progressBarV,holder.imgVideo);
                        holder.imgVideo.setVisibility(View.VISIBLE);
                        holder.imgPlay.setVisibility(View.VISIBLE);
                    }
                }
            }

            // keep the URL bound to this row, not the last bound video
            final String itemVideoURL = videoURL;
            // Attached on every row, but imgVideo is visible only on video rows, so other rows
            // cannot be tapped here.
            holder.imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = itemVideoURL;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW hands the link to whichever installed app handles it.
                    i.setData(Uri.parse(url));
                    ctx.startActivity(i);
                }
            });
        }

        /**
         * Converts dp to pixels with the screen density, e.g. 16 dp at density 2.0 gives 32 px.
         */
        private int getPixelsFromDPs(int dps){
            Resources r = ctx.getResources();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
        }

        @Override
        public int getItemCount() {
            // Counts all fetched notifications, so an empty "data" array gives an empty list with
            // the error view hidden.
            return arrayList.size();
        }

    }
}
