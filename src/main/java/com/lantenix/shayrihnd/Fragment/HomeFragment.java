/*
 * Shows the home category list. It loads banner ads, shows a touch-blocking overlay depending on
 * the stored block settings, and reads the categories from the local database through DbHelper.
 * When a row is tapped, it opens Stutus_collection with that category's id and name. Ad state is
 * refreshed each time the fragment resumes.
 */
package com.lantenix.shayrihnd.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Status.DbHelper;
import com.lantenix.shayrihnd.Status.Stutas_model;
import com.lantenix.shayrihnd.Status.Stutus_collection;
import com.lantenix.shayrihnd.Status.categarylist_adapter;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Preferences;

import java.util.ArrayList;

/**
 * Suppresses the lint check on fragment validity; the class still provides the public no-argument
 * constructor the framework needs.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {

    Context ctx;
    ListView listview_main;
    DbHelper dbHelper;
    categarylist_adapter adapter;
    /**
     * Static, so creating a newer HomeFragment view replaces the list that earlier click handlers
     * also read.
     */
    public static ArrayList<Stutas_model> arrayList;

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home,
                container, false);
        ctx = getActivity();


        Preferences preferences = new Preferences(ctx);

        LinearLayout llb_visible = (LinearLayout) view.findViewById(R.id.ll_block_visible);
        // swallows touches so the content underneath can't be used while blocked
        llb_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llBanner = (LinearLayout) view.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = (LinearLayout) view.findViewById(R.id.llBannerTop);
        Ads.adLoad2(ctx, llBanner, llBannerTop, "3");

        // The overlay is made visible only when blocking is "yes" and the completed clicks are at
        // most the maximum. For example, 3 of 3 shows it, while 4 of 3 leaves the layout's default
        // visibility. Counts that are not numeric make parseInt throw.
        if (preferences.getPRE_is_block().equalsIgnoreCase("yes")) {

            int count_clicks = Integer.parseInt(preferences.getPRE_complte_click());
            final int maxclicks = Integer.parseInt(preferences.getPRE_max_click());

            if (count_clicks <= maxclicks) {

                llb_visible.setVisibility(View.VISIBLE);
            }
        } else {
            llb_visible.setVisibility(View.GONE);
        }


        listview_main = (ListView) view.findViewById(R.id.listview_main);
        // The categories are read once, when the view is created, so later changes to the database
        // show only after the view is rebuilt.
        dbHelper = new DbHelper(ctx);
        // The adapter and the click handler both use the list from the database.
        arrayList = dbHelper.getcategory_list();

        adapter = new categarylist_adapter(ctx, arrayList);
        listview_main.setAdapter(adapter);

        listview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // "name_cat" carries the category id and "name_cat1" carries its display name.
                String cat_id = arrayList.get(i).cat_id;
                String cat_name = arrayList.get(i).cat_name;
                // The row position i indexes arrayList directly, which lines up only while the
                // adapter shows that same list in the same order.
                Intent intent = new Intent(ctx, Stutus_collection.class);
                intent.putExtra("name_cat", cat_id);
                intent.putExtra("name_cat1", cat_name);
                startActivity(intent);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

}
