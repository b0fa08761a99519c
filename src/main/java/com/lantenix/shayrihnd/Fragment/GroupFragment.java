/*
 * Shows a two-level down-line list. On creation it asks the getDownLine endpoint for the current
 * user's joinings (status "0") to fill the main list. Tapping a member who has joinings of their
 * own asks for that member's joinings (status "1") and switches to the second list.
 * requestGroupAPI posts a JSON body with the status and id, parses the reply into ModelGroup rows
 * and swaps which ListView is visible. The two ListViews and flagDownJoining are static, so they
 * outlive a single fragment instance.
 */
package com.lantenix.shayrihnd.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lantenix.shayrihnd.Model.ModelGroup;
import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.InitAPI;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends Fragment {

    /**
     * Static, so they point at the views of the most recently created fragment and can be reached
     * without an instance.
     */
    public static ListView lvJoining, lvSubJoining;
    /**
     * Set to true once the second level has been shown; nothing in this class sets it back to
     * false.
     */
    public static boolean flagDownJoining;
    /**
     * The user's direct joinings, filled by status "0" replies; the item click handler reads it by
     * row position.
     */
    ArrayList<ModelGroup> mainArrayList;
    /**
     * The tapped member's joinings; cleared before each status "1" reply is added, so only one
     * member's down line is held at a time.
     */
    ArrayList<ModelGroup> subArrayList;
    Dialog progressDialog = null;
    Context ctx;
    Preferences preferences;

    public GroupFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_group,
                container, false);
        ctx = getActivity();
        preferences = new Preferences(ctx);

        LinearLayout llBanner = (LinearLayout) view.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = (LinearLayout) view.findViewById(R.id.llBannerTop);
        Ads.adLoad(ctx, llBanner, llBannerTop, "3");

        mainArrayList = new ArrayList<>();
        subArrayList = new ArrayList<>();
        lvJoining = (ListView) view.findViewById(R.id.lvJoining);
        lvSubJoining = (ListView) view.findViewById(R.id.lvSubJoining);

        View llError = view.findViewById(R.id.llError);

        // Both lists use the same error view as their empty view.
        lvJoining.setEmptyView(llError);
        lvSubJoining.setEmptyView(llError);


        String user_Id = preferences.getPRE_Id();

        // The initial load uses the signed-in user's own id. The reply arrives asynchronously, so
        // the visibility set below only holds until it lands.
        requestGroupAPI(getActivity(), "0", user_Id);
        lvSubJoining.setVisibility(View.GONE);
        lvJoining.setVisibility(View.VISIBLE);


        // open the down line of a member that has joinings of their own
        lvJoining.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // total_joining arrives as a string; a member with 0 has no down line, so nothing
                // is requested.
                int total_level = Integer.parseInt(mainArrayList.get(position).total_joining);

                if (total_level > 0) {
                    // unique_id holds the server's auto_inc value, which is sent as user_id in the
                    // next request.
                    String unique_id = mainArrayList.get(position).unique_id;
                    requestGroupAPI(getActivity(), "1", unique_id);
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Status "0" loads the top level into mainArrayList and any other status loads a member's down
     * line into subArrayList; id is sent as the user_id field. When offline, only a toast is shown
     * and no request is made.
     */
    public void requestGroupAPI(Activity mActivity, final String Status, String id) {
        if (Utils.isOnline(mActivity)) {

            final Activity ctx = mActivity;

            final Preferences preferences = new Preferences(mActivity);

            JSONObject objects = new JSONObject();
            try {

                objects.put(Constants.status, Status);
                objects.put(Constants.user_id, id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The bearer token from preferences authenticates the request; the reply is handled on
            // the callbacks below.
            AndroidNetworking.post(InitAPI.getDownLine)
                    .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                    .addJSONObjectBody(objects)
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

                                    // A false flag hides both lists and leaves the data already
                                    // held untouched.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        lvSubJoining.setVisibility(View.GONE);
                                        lvJoining.setVisibility(View.GONE);
                                        return;
                                    }


                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The second level shows only the tapped member's joinings.
                                    if (!Status.equals("0")) {
                                        subArrayList.clear();
                                    }

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ModelGroup obj = new ModelGroup();

                                        obj.unique_id = jsonArray.getJSONObject(i).getString("auto_inc");
                                        obj.user_name = jsonArray.getJSONObject(i).getString("user_name");
                                        obj.total_joining = jsonArray.getJSONObject(i).getString("total_joining");


                                        // mobile_no is read only for top-level rows. A missing
                                        // field in any row makes getString throw, which ends
                                        // parsing before the adapter is set.
                                        if (Status.equalsIgnoreCase("0")) {
                                            obj.mobile_no = jsonArray.getJSONObject(i).getString("mobile_no");
                                            mainArrayList.add(obj);
                                        } else {
                                            subArrayList.add(obj);
                                        }

                                    }


                                    if (Status.equals("0")) {
                                        lvSubJoining.setVisibility(View.GONE);
                                        lvJoining.setVisibility(View.VISIBLE);
                                        // A new adapter is set after each reply rather than the
                                        // old one being notified.
                                        lvJoining.setAdapter(new DownJoiningAdapter(ctx, mainArrayList, Status));
                                    } else {
                                        flagDownJoining = true;
                                        lvJoining.setVisibility(View.GONE);
                                        lvSubJoining.setVisibility(View.VISIBLE);
                                        lvSubJoining.setAdapter(new DownJoiningAdapter(ctx, subArrayList, "1"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On a network error only a log line is written, and the lists keep
                            // their current state.
                            Log.d("API", anError.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Binds ModelGroup rows to cell_group views, showing each member's name and row number.
     */
    public class DownJoiningAdapter extends BaseAdapter implements ListAdapter {
        private List<ModelGroup> CategoryLists;
        private Context context;
        private String Status;

        public DownJoiningAdapter(Context context, List<ModelGroup> list, String status) {
            this.CategoryLists = list;
            this.context = context;
            this.Status = status;
        }

        @Override
        public int getCount() {
            return CategoryLists.size();
        }

        @Override
        public Object getItem(int position) {
            return CategoryLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must work by position, as the click handler does.
            return 0;
        }

        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent, so layout params on the root of cell_group are not
                // applied.
                view = layoutInflater.inflate(R.layout.cell_group, null);
            } else {
                view = convertView;
            }

            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvJoining = view.findViewById(R.id.tvJoining);
            tvName.setText(CategoryLists.get(position).user_name);
            // The second text shows the 1-based row number rather than the joining count; for
            // example, position 0 shows 1.
            tvJoining.setText(String.valueOf(position + 1));

            return view;
        }
    }
}
